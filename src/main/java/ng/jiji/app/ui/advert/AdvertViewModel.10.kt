package ng.jiji.app.ui.advert

import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.RegexUtils
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.ReportAdvertResponse
import ng.jiji.app.api.model.response.ReportSellerResponse
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.TemplateString

// This file shows one part of the class AdvertViewModel: the handlers for advert actions
// such as reporting, making offers, downloads, galleries and contact actions.
// Members used here but declared in other parts of the class:
//   private fun showItems()
//   private fun checkAuthorized(userAction: UserAction): Boolean
//   private fun showChatDialog(s: String? = null)
//   private fun onWhatsAppClick()
//   private fun AdvertResponse.Advert.toAdInfo(): AdInfoImp
//   class ShowChatDialog : BaseViewModel.Event
//   class ShowContactSellerDialog : BaseViewModel.Event
//   class ShowPostAdFragment : BaseViewModel.Event
//   class ShowReportAbuseDescriptionDialog : BaseViewModel.Event
//   class UiState
class AdvertViewModel(
    private val api: Api,
    private val categoriesProvider: CategoriesProvider,
    private val eventsManager: IEventsManager,
    private val fileUtils: FileUtils
) : BaseViewModel() {

    // -- Private ----------------------------------------------------------------------------------

    private val _uiState = MutableStateFlow(UiState())

    // Params...
    private var referralPosition: Int? = null
    private var topCategoryId: Int? = null

    // Data
    private var advertId = 0L
    private var advert: AdvertResponse.Advert? = null
    private var referral: String? = null
    private var chatSuggestions: List<ChatSuggest>? = null
    private var userInfo: OpinionsResponse.UserInfo? = null
    private var advertCount: Int = 0
    private var xListingID: String? = null
    private var eventParams: String? = null
    private var cpcCampaignParams: String? = null
    private var mediaPosition: Int = 0
    private var damagePhotoPosition: Int = 0

    // -- Public -----------------------------------------------------------------------------------

    object ShowSellerReportSentDialog : BaseViewModel.Event

    class ShowMakeOfferDialog(
        val price: Long?,
        val minPrice: Long?,
        val maxPrice: Long?,
    ) : BaseViewModel.Event

    class ShowGalleryFragment(
        val images: List<String?>,
        val position: Int
    ) : BaseViewModel.Event

    class ShowAdvertGalleryFragment(
        val advert: AdvertResponse.Advert? = null,
        val position: Int
    ) : BaseViewModel.Event

    object ShowPhoneNumbersFragment : BaseViewModel.Event

    class OpenPdf(val pdfFile: File): BaseViewModel.Event

    private fun reportAdvert(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        showLoading(BaseViewModel.Loading.BLOCKING)
        api.reportAdvert(
            advertId,
            abuseType.db,
            userMessage,
            cpcCampaignParams,
            INetworkRequestCallback<ReportAdvertResponse> { response ->
                showLoading(BaseViewModel.Loading.NONE)
                // The loading indicator is cleared before any check, so it is hidden on every
                // outcome. A null response throws here.
                if (checkResponseSuccess(response!!)) {
                    if (response.result.isSuccess) {
                        advert?.abuseReported = true
                        showItems()
                        event(ShowSellerReportSentDialog)
                    } else {
                        // A server message takes priority over the field error text. Only the text
                        // reopens the description dialog, with the user's message kept so it can
                        // be edited.
                        val message: String = response.result.message ?: ""
                        val text = response.result.error?.text?.firstOrNull().orEmpty()
                        if (message.isNotEmpty()) {
                            showMessage(message)
                        } else if (text.isNotEmpty()) {
                            // The true flag marks an advert report. The seller path passes false.
                            event(ShowReportAbuseDescriptionDialog(abuseType, true, userMessage, text))
                        } else {
                            showMessage(R.string.bad_request)
                        }
                    }
                }
            }
        )
    }

    private fun reportSeller(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        // Without a seller id nothing is sent and no loading is shown.
        advert?.userId?.let { userId ->
            showLoading(BaseViewModel.Loading.BLOCKING)
            api.reportSeller(
                userId,
                abuseType.db,
                userMessage,
                INetworkRequestCallback<ReportSellerResponse> { response ->
                    showLoading(BaseViewModel.Loading.NONE)
                    if (checkResponseSuccess(response!!)) {
                        if (response.result.isSuccess) {
                            // Unlike an advert report, this does not redraw the items.
                            advert?.sellerReported = true
                            event(ShowSellerReportSentDialog)
                        } else {
                            val message = response.result.message.orEmpty()
                            val text = response.result.errors?.text.orEmpty()
                            if (message.isNotEmpty()) {
                                showMessage(message)
                            } else if (text.isNotEmpty()) {
                                event(ShowReportAbuseDescriptionDialog(abuseType, false, userMessage, text))
                            } else {
                                showMessage(R.string.bad_request)
                            }
                        }
                    }
                }
            )
        }

    }

    private fun onPostAdLikeThisClick() {
        if (checkAuthorized(UserAction.POST_AD_LIKE_THIS)) {
            advert?.let { event(ShowPostAdFragment(it.categoryId)) }
        }
    }

    fun onMakeOfferClick(location: String) {
        if (checkAuthorized(UserAction.MAKE_OFFER)) {
            advert?.let {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.MakeAnOffer(
                        it.id,
                        it.toAdInfo(),
                        referral,
                        referralPosition?.toString(),
                        location
                    )
                )
                // A price of 20 or less is treated as no price, so the dialog gets null and the
                // fallback offer range below is not derived from it.
                val price = it.priceObj
                    ?.value
                    ?.let { p -> if (p <= 20) null else p }
                // The server range bound is used only when it is above zero. Otherwise it falls
                // back to half the price, for example 1000 gives 500. With no usable price it
                // stays null.
                val minPrice = it.makeOfferRange
                    ?.min
                    ?.takeIf { v -> v > 0 }
                    ?.toLong()
                    ?: price?.let { p -> (p * 0.5).toLong() }
                // Same rule as the minimum, but at one and a half times the price, for example
                // 1000 gives 1500.
                val maxPrice = it.makeOfferRange
                    ?.max
                    ?.takeIf { v -> v > 0 }
                    ?.toLong()
                    ?: price?.let { p -> (p * 1.5).toLong() }
                event(ShowMakeOfferDialog(price, minPrice, maxPrice))
            }
        }
    }

    fun onMakeOfferResult(formattedPrice: String) {
        advert?.let {
            val suggest = chatSuggestions?.find { cs -> cs.type == "make_an_offer" }
            // The template is filled only when the suggestion has exactly one field. With zero or
            // several keys singleOrNull yields null and the raw price is sent with a string
            // resource instead.
            val id = suggest?.fields?.keys?.singleOrNull()

            if (suggest != null && id != null) {
                val message = TemplateString(suggest.template)
                    .format(mapOf(id to formattedPrice))
                    .toString()
                event(
                    ShowChatDialog(
                        it,
                        message,
                        null,
                        xListingID,
                        cpcCampaignParams,
                        eventParams
                    )
                )
            } else {
                event(
                    ShowChatDialog(
                        it,
                        formattedPrice,
                        when {
                            // This category check runs before the rent check, so it wins even for
                            // a rent category. A null categoryId is checked as 0.
                            topCategoryId == 110 -> R.string.make_offer_my_salary
                            categoriesProvider.isRent(it.categoryId ?: 0) -> R.string.make_offer_rent
                            else -> R.string.make_offer_buy
                        },
                        xListingID,
                        cpcCampaignParams,
                        eventParams
                    )
                )
            }
        }
    }

    private fun onMoreSimilarClick() {
        // With no advert the listing falls back to category 0, region 0 and an empty slug.
        val slug = RegexUtils.decodeSlug(advert?.longestTag.orEmpty())
        val deepLink = DeepLinkFactory().makeAdsListing(
            advert?.categoryId ?: 0,
            null,
            null,
            slug,
            advert?.regionId ?: 0,
            null
        )
        val pageRequest = RequestBuilder.makeAdvertList(deepLink.build())
        event(BaseViewModel.OpenPage(pageRequest!!))
    }

    private fun onDownloadCvClick() {
        showLoading(BaseViewModel.Loading.BLOCKING)
        // The file name is derived from advertId. The PDF is opened only on S_OK, and any other
        // status shows the generic error.
        val fileName = FileUtils.formNewFileName(advertId.toString())
        val file = fileUtils.createFileForDownload(fileName)!!
        api.downloadCV(
            advertId,
            FileDestination(file)
        ) { _, status ->
            showLoading(BaseViewModel.Loading.NONE)
            when (status) {
                Status.S_OK -> event(OpenPdf(file))
                else -> showMessage(R.string.bad_request)
            }
        }
    }

    private fun onChangePhoneClick() {
        event(ShowPhoneNumbersFragment)
    }

    private fun onDamagePhotoClick() {
        // Images come only from the first item of the first feature styled "photos". If any step
        // is missing, the gallery opens with an empty list. Urls may be null.
        val images = advert
            ?.features
            ?.find { it.style == "photos" }
            ?.items
            ?.firstOrNull()
            ?.images
            ?.map { it.url }
            .orEmpty()
        event(ShowGalleryFragment(images, damagePhotoPosition))
    }

    fun onGalleryResult(type: String, position: Int) {
        if (type == "TYPE_DAMAGES") {
            // Items are redrawn only when the gallery returns a different damage photo position.
            if (damagePhotoPosition != position) {
                damagePhotoPosition = position
                showItems()
            }
        }
    }

    private fun onMediaClick() {
        advert?.let {
            event(ShowAdvertGalleryFragment(it, mediaPosition))
        }
    }

    /**
     * The action is dispatched first. The favourite state and position below are applied for every
     * action, including unknown ones.
     */
    fun onAdvertGalleryResult(action: String, isFav: Boolean, favCount: Int, position: Int) {
        when (action) {
            "ACTION_ADVERT_CALL" -> {
                if (checkAuthorized(UserAction.SHOW_PHONE)) {
                    // The contact dialog is shown only when the advert has at least one phone.
                    // Otherwise the call action does nothing.
                    advert?.userPhones.orEmpty().let { phones ->
                        if (phones.isNotEmpty()) {
                            event(
                                ShowContactSellerDialog(
                                    phones,
                                    topCategoryId == 47,
                                    userInfo?.userAvatarUrl ?: "",
                                    userInfo?.userName ?: "",
                                    advert?.userRegistered ?: "",
                                    "",
                                    advertCount
                                )
                            )
                        }
                    }
                }
            }
            "ACTION_ADVERT_CHAT" -> showChatDialog()
            "ACTION_ADVERT_WHATS_APP" -> onWhatsAppClick()
        }
        // The advert object and the UI state are both updated so they keep the same favourite
        // values.
        advert?.fav = isFav
        advert?.favCount = favCount
        _uiState.update {
            it.copy(isFav = isFav, favCount = favCount)
        }
        // The media position is saved so that reopening the gallery resumes there. Items are
        // redrawn only when it changed.
        if (mediaPosition != position) {
            mediaPosition = position
            showItems()
        }
    }
}
