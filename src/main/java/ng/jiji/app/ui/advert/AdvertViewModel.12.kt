package ng.jiji.app.ui.advert

import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.base.adapter.Item

class AdvertViewModel : BaseViewModel() {
    /**
     * Because this is a data class, equals(), hashCode() and copy() use all five fields, including
     * the var ones. Changing title, referral or items in place changes how the state compares.
     */
    data class UiState(
        var title: String = "",
        var referral: String = "",
        val favCount: Int = 0,
        val isFavorite: Boolean? = null,
        var items: List<Item> = emptyList()
    )

    /**
     * Events without data are singletons, so every time one is sent it is the same instance.
     */
    object ShowPhoneNumbersFragment : Event
    class ShowGalleryFragment(
        val images: List<String>,
        val position: Int
    ) : Event

    class ShowOpinionReplyDialog(val opinionId: Long) : Event
    class ShowFeedbackReportDialog(val opinion: OpinionsResponse.Opinion) : Event

    class ShowPriceValuationDialog(
        val advertTitle: String,
        val priceValuation: AdvertResponse.Advert.PriceValuation,
        val lowPrice: Boolean,
        val isFav: Boolean,
        val hasProfile: Boolean,
    ) : Event

    class ShowChooseCvDialog(val idToTitleMap: Map<Long, String>) : Event
    class ShowLoanSubmitSuccessDialog(val phone: String) : Event

    data class ShowContactSellerDialog(
        val phones: List<String>,
        val isJob: Boolean,

        val userAvatarUrl: String?,
        val userName: String,
        val userRegistered: String,
        val lastSeen: String,
        val ads: Int? = null
    ) : Event

    object ShowHomeFragment : Event
    /**
     * As a data class, two of these with the same categoryId are equal. The plain-class events
     * compare by identity instead.
     */
    data class ShowPostAdFragment(val categoryId: Int?) : Event
    class ShowMakeOfferDialog(
        val price: Long?,
        val minPrice: Long?,
        val maxPrice: Long?
    ) : Event
    class ShowRequestCallbackDialog(val name: String, val phone: String) : Event
    class ShowReportAbuseDialog(
        val abuseTypes: List<AbuseTypesResponse.AbuseType>,
        val reportAdvert: Boolean, val advertTitle: String? = null
    ) : Event

    class ShowReportAbuseDescriptionDialog(
        val abuseType: AbuseTypesResponse.AbuseType,
        val reportAdvert: Boolean,
        val description: String? = null, val error: String? = null
    ) : Event

    class ShowConfirmPhoneDialog(val advertId: Long, val phone: String) : Event
    class ShowConfirmCloseAdDialog(val advert: AdvertResponse.Advert) : Event
    class ShowMarkUnavailableDialog(
        val image: String?
    ) : Event

    class ShowPriceHistoryDialog(
        val advertTitle: String,
        val priceHistory: List<PriceHistoryResponse.Price>,
        val following: Boolean,
        val hasProfile: Boolean
    ) : Event

    class ShowItems(val items: List<Item>) : Event

    object ShowRequestHelpSentDialog : Event
    object ShowSellerReportSentDialog : Event

    private var advertId = -1L
    private var advert: AdvertResponse.Advert? = null
    private var referral: String? = null
    private var priceHistory: List<PriceHistoryResponse.Price>? = null
}
