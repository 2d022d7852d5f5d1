package ng.jiji.app.ui.advert

import android.util.Range
import androidx.lifecycle.LiveData
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.analytics.events.AdInfoImp
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.AdvertResponse.Advert
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.ui.followers.FollowersViewModel
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.networking.base.INetworkRequestCallback

class AdvertViewModel : BaseViewModel() {

    lateinit var uiState: LiveData<UiState>
        private set

    private lateinit var api: Api
    private lateinit var profileManager: ProfileManager
    private lateinit var appPreferences: AppPreferences

    private lateinit var ctrTracker: ListingCTRTracker
    private lateinit var sponsoredAdsManager: SponsoredAdsManager

    private lateinit var _uiState: MutableStateFlow<UiState>
    private var advertId: Long = 0
    private var xListingID: String? = null
    private var cpcCampaignParams: String? = null
    private var eventParams: String? = null
    private var similarAdItems: List<AdItem>? = null
    private var categoriesAdItems: List<AdItem>? = null
    private var opinions: List<OpinionsResponse.Opinion>? = null

    private var advert: Advert? = null
    private var mediaPosition = 0

    private var myOpinionId = 0
    private var initialListPosition: Pair<Int, Int>? = null

    lateinit var advertListStyle: String
    private var columnsCount = 0
    private var showAdTopBanner = true

    private fun onViewAdsClick() {
        advert?.userId?.let {
            event(FollowersViewModel.ShowSellerFragment(it))
        }
    }

    private fun onViewAllOpinionsClick() {
        advert?.let {
            // The bare return leaves this method when the advert has no seller id.
            val pageRequest = RequestBuilder.makeSellerOpinions(it.userId?.toInt() ?: return, advertId, 0, "", null)
            event(OpenPage(pageRequest!!))
        }
    }

    private fun onOpinionLikeClick(id: Long) {
        // Only one opinion request may run at a time, and taps during any loading state are
        // dropped.
        if (loading != Loading.NONE) return

        if (!checkAuthorized(UserAction.LEAVE_OPINION)) {
            return
        }

        val opinion = opinions?.find { it.id == id } ?: return

        showLoading(Loading.NON_BLOCKING)
        // Sends 0 to remove an existing like and 1 to add one.
        api.opinionLike(opinion.id, if (opinion.liked) 0 else 1,
            cpcCampaignParams,

            INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response!!)) {
                    if (response.result.isSuccess) {
                        // Local state changes only after the server reports success, and the count
                        // moves with the flag so both stay consistent.
                        opinion.liked = !opinion.liked
                        if (opinion.liked) opinion.likesCount += 1 else opinion.likesCount -= 1
                        showItems()
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }
            })
    }

    private fun onOpinionReplyClick(id: Long) {
        if (!checkAuthorized(UserAction.LEAVE_OPINION)) {
            return
        }

        event(ShowOpinionReplyDialog(id))
    }

    fun onOpinionReplyResult(opinionId: Long, message: String, imageId: Long) {
        // Authorization is checked in onOpinionReplyClick before the reply dialog opens, so this
        // result follows that check.
        if (loading != Loading.NONE) return

        val opinion = opinions?.find { it.id == opinionId } ?: return

        showLoading(Loading.NON_BLOCKING)
        api.opinionReplyCreate(opinion.id, 0, message, imageId,
            cpcCampaignParams,

            INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                if (response.result.isSuccess) {
                    // Only the count is raised locally. The reply itself is shown when the replies
                    // page opens.
                    opinion.replyCount += 1
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    private fun onOpinionRepliesClick(id: Long) {
        advert?.let {
            // Passing the opinion id opens that opinion's replies, whereas onViewAllOpinionsClick
            // passes 0.
            val pageRequest = RequestBuilder.makeSellerOpinions(it.userId?.toInt() ?: return, advertId, id, "", null)
            event(OpenPage(pageRequest!!))
        }
    }

    private fun onLeaveFeedbackClick() {
        if (!checkAuthorized(UserAction.LEAVE_OPINION)) {
            return
        }

        advert?.let {
            val pageRequest = RequestBuilder.makeLeaveOpinionEdit(it.userId?.toInt() ?: return, advertId, myOpinionId, null)
            event(OpenPage(pageRequest!!))
        }
    }

    private fun onWhatsAppClick() {
        if (!checkAuthorized(UserAction.WHATS_APP)) {
            return
        }

        advert?.whatsappUrl?.let {
            event(OpenWhatsApp(it))
        }
    }

    private fun onAdvertListStyleClick(listStyle: String) {
        this.advertListStyle = listStyle
        // Persisted under "list_style" so the choice outlasts this screen.
        appPreferences.storeString("list_style", listStyle)
        event(ChangeAdvertListStyle())
        showItems()
    }

    fun onAdClick(adItem: AdvertItem) {
        val items = similarAdItems.orEmpty() + categoriesAdItems.orEmpty()
        // The position is counted across similar ads followed by category ads, the same order used
        // when they are listed. It is -1 if the ad is in neither list.
        val adPosition = items.indexOfFirst { it.id == adItem.ad.id }

        ctrTracker.trackAdClick(adItem.ad)
        
        val pageRequest = AdvertFragment.makePageRequest(
            id = adItem.ad.id,
            imageUrl = "",
            pageID = "SIMILAR",
            position = adPosition,
            xListingID = adItem.ad.xListingID,
            cpcCampaignParams = adItem.ad.cpcCampaignParams(),
            eventParams = adItem.ad.eventParams)

        event(OpenPage(pageRequest))
    }

    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        when (item) {
            is SponsoredAdItem.AdMobItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.FacebookAdItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.AdMobWebItem -> {}
            else -> {}
        }
    }

    /**
     * Once the top banner fails, it stays hidden for the life of this view model and the list is
     * rebuilt without it.
     */
    fun onAdTopBannerFailedToLoad() {
        showAdTopBanner = false
        showItems()
    }

    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        // The visible range is inclusive at both ends, so a range that starts below zero or ends
        // at or past the last item is ignored rather than clipped.
        if (visibleRange.lower < 0 || visibleRange.upper >= items.size) {
            return
        }

        // subList excludes its end index, hence the +1. For example, range [2, 4] over 10 items
        // gives subList(2, 5), which is items 2, 3 and 4.
        val visibleItems = items.subList(visibleRange.lower, visibleRange.upper + 1)
        val visibleAds = visibleItems.filterIsInstance<AdvertItem>().map { it.ad }
        ctrTracker.trackVisibleAds(visibleAds, scrollControlledByUser)
    }

    fun onNavigateToNextPage() {
        // Sponsored ads and the CTR listing are closed here, before the next page opens.
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    fun onLoanSubmitSuccess() {
        loadAdvert()

        // The success dialog needs a phone to show. Without one, only the advert reload happens.
        profileManager.profile?.phone?.let {
            JijiApp.app().globalScreenViewsTracker.trackPopupView(
                "ApplyForLoanSubmitSuccess"
            )
            event(ShowLoanSubmitSuccessDialog(it))
        }
    }

    fun onAddPhoneResult(phone: String) {
        // The phone is stored on the cached profile before confirmation, so later steps can read
        // it.
        profileManager.profile?.phone = phone
        event(PhoneNumbersViewModel.ShowPhoneConfirmFragment(phone))
    }

    fun onConfirmPhoneResult(phone: String) {
        // Marks the phone confirmed locally and then resumes the loan application that required
        // it.
        profileManager.profile?.isPhoneConfirmed = true
        onApplyForLoanClick()
    }

    /**
     * Missing fields fall back to an empty title, price 0 and category 0.
     */
    private fun toAdInfo(advert: Advert): AdInfoImp {
        return AdInfoImp(
            id = advert.id,
            guid = advert.guid,
            title = advert.title ?: "",
            price = advert.priceObj?.value ?: 0L,
            categoryId = advert.categoryId ?: 0,
            xListingID = xListingID,
            eventParams = eventParams,
            disableFbEvents = advert.trackingParams?.disableFbEvents,
        )
    }

    private fun onMediaPositionChanged(position: Int) {
        mediaPosition = position
    }

    fun setColumnsCount(columnsCount: Int) {
        this.columnsCount = columnsCount
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>) {
        initialListPosition = exactPosition
    }

    companion object

    // Events
    // -------------------------------------------------------------------------------------------

    class ChangeAdvertListStyle : Event
    class CopyPhone(val phone: String) : Event
    class OpenCallPanel(val phone: String) : Event
    class OpenPdf(val pdfFile: File) : Event
    class OpenWhatsApp(val whatsappUrl: String) : Event
    class ShowAddPhoneDialog(val advertId: Long) : Event
    class ShowOpinionReplyDialog(val opinionId: Long) : Event
    class ShowAuctionPriceDialog(val auctionPrice: String, val auctionEnabled: Boolean) : Event
    class ShowAdvertActionsDialog(val items: List<AdvertToolbarItem>) : Event

    class ShowAdvertGalleryFragment(
        val advert: Advert? = null,
        val position: Int
    ) : Event

    class ShowAdvertLoanFragment(val advertId: Long) : Event
    class ShowChatDialog(val advert: Advert, val message: String?, val messageResId: Int?, val listingId: String?, val cpcCampaignParams: String?, val eventParams: String?) : Event
    class ShowLoanSubmitSuccessDialog(val phone: String) : Event

}
