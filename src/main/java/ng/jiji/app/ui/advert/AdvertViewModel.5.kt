package ng.jiji.app.ui.advert

import android.net.Uri
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.FaqResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionItemsAdapter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.faq.FaqViewModel

class AdvertViewModel(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val globalViewsTracker: IAdvertViewsTracker,
    private val eventsManager: IEventsManager,
    private val userContentManager: UserContentManager
) : BaseViewModel() {

    class ShowFeedbackReportDialog(val opinion: OpinionsResponse.Opinion) : Event

    object ShowHomeFragment : Event

    private var referralPosition: Int? = null
    private var referral: String? = null

    private var advertId: Long = 0
    private var advert: AdvertResponse.Advert? = null
    private var cpcCampaignParams: String? = null

    fun onHideAdClick() {
        showLoading(Loading.BLOCKING)

        api.hideAdvert(advertId, cpcCampaignParams) { response ->
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(response)) {
                return@hideAdvert
            }
            if (response.result.isSuccess) {
                event(
                    ShowToastMessage(
                        messageRes = R.string.you_wont_see_this_ad_anymore
                    )
                )
                // The toast is sent before navigating away, because this advert page is left once
                // the ad is hidden.
                event(ShowHomeFragment)
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    fun onHideSellerAdsClick(hideContent: Boolean) {
        // Nothing happens until the advert is loaded, because the seller id comes from it.
        val userId = advert?.userId ?: return
        showLoading(Loading.BLOCKING)

        api.hideUserContent(userId, hideContent) { response ->
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(response)) {
                return@hideUserContent
            }
            if (response.result.isSuccess) {
                // hideContent picks the wording: all content from the user, or only this seller's
                // ads. Both cases then leave for the home screen.
                if (hideContent) {
                    event(
                        ShowMessageRes(
                            messageRes = R.string.you_wont_see_content_from_this_user,
                            iconRes = R.drawable.ic_ok
                        )
                    )
                } else {
                    event(
                        ShowMessageRes(
                            messageRes = R.string.you_wont_see_ads_from_this_seller,
                            iconRes = R.drawable.ic_ok
                        )
                    )
                }
                event(ShowHomeFragment)
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private var opinions: List<OpinionsResponse.Opinion>? = null

    private fun onOpinionMoreClick(opinionId: Long) {
        // Ids that are not in the loaded opinions list are ignored.
        val opinion = opinions?.find { it.id == opinionId } ?: return
        event(ShowFeedbackReportDialog(opinion))
    }

    fun onHideFeedbackClick(opinionId: Long) {
        showLoading(Loading.BLOCKING)
        // The response is not inspected: once the callback runs, the feedback is hidden locally
        // and the list is redrawn.
        api.hideFeedback(opinionId) {
            showLoading(Loading.NONE)
            userContentManager.hideOneFeedback(opinionId)
            event(
                ShowMessageRes(
                    messageRes = R.string.you_wont_see_this_feedback_anymore,
                    iconRes = R.drawable.ic_ok
                )
            )
            showItems()
        }
    }

    fun onHideUserFeedbacksClick(userId: Int) {
        showLoading(Loading.BLOCKING)
        api.hideUserContent(userId, true) { response ->
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(response)) {
                return@hideUserContent
            }
            // Both the transport result and the payload flag must succeed before the local state
            // is changed.
            if (response.isSuccess && response.result.isSuccess) {
                event(
                    ShowMessageRes(
                        messageRes = R.string.you_wont_see_feedback_from_this_user,
                        iconRes = R.drawable.ic_ok
                    )
                )
                // On success the seller is marked as reported and that user's opinions are dropped
                // from the cached list, so showItems() redraws without them and no reload is
                // needed.
                advert?.isSellerReported = true
                opinions = opinions?.filter { it.userId != userId }
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    private var damagePhotoPosition: Int = 0

    private var showStores: Boolean = false
    private var showDamages: Boolean = false

    fun onAction(action: Action) {
        when (action) {
            is AdvertItemsAdapter.OnContactButtonClick -> onContactButtonClick(action.type)
            is AdvertItemsAdapter.OnContactButtonLongClick -> onContactButtonLongClick(action.type)
            is AdvertItemsAdapter.OnViewAdsClick -> onViewAdsClick()
            is AdvertItemsAdapter.OnMarketPriceClick -> onMarketPriceClick()
            is AdvertItemsAdapter.OnViewAllOpinionsClick -> onViewAllOpinionsClick()
            is AdvertItemsAdapter.OnAdvertListStyleClick -> onAdvertListStyleClick(action.mode)
            is AdvertItemsAdapter.OnMoreSimilarClick -> onMoreSimilarClick()
            is AdvertItemsAdapter.OnPriceHistoryClick -> onPriceHistoryClick()
            is AdvertItemsAdapter.OnShowAuctionPriceClick -> onShowAuctionPriceClick()
            is AdvertItemsAdapter.OnLeaveFeedbackClick -> onLeaveFeedbackClick()
            is AdvertItemsAdapter.OnMarkUnavailableClick -> onMarkUnavailableClick()
            is AdvertItemsAdapter.OnReportAbuseClick -> onReportAdvertAbuseClick()
            is AdvertItemsAdapter.OnPostAdLikeThisClick -> onPostAdLikeThisClick()
            is AdvertItemsAdapter.OnMakeAnOfferClick -> onMakeOfferClick("button")
            is AdvertItemsAdapter.OnStartChatClick -> showChatDialog()
            is AdvertItemsAdapter.OnShowStoresClick -> {
                // Only the state is stored here and nothing is redrawn; the value is used the next
                // time the items are built.
                showStores = action.show
            }
            is AdvertItemsAdapter.OnOpinionLikeClick -> onOpinionLikeClick(action.id)
            is AdvertItemsAdapter.OnOpinionReplyClick -> onOpinionReplyClick(action.id)
            is AdvertItemsAdapter.OnOpinionRepliesClick -> onOpinionRepliesClick(action.id)
            is AdvertItemsAdapter.OnOpinionMoreClick -> onOpinionMoreClick(action.id)
            is AdvertItemsAdapter.OnChatSuggestionClick -> onChatSuggestionClick(action.suggest)
            is AdvertItemsAdapter.OnMyAdvertActionClick -> onMyAdvertActionClick(action.action)
            is AdvertItemsAdapter.OnDownloadCvClick -> onDownloadCvClick()
            is AdvertItemsAdapter.OnChangePhoneClick -> onChangePhoneClick()
            is AuctionItemsAdapter.OnDamagesExpandClick -> {
                // Each tap flips the expanded state of the damages section.
                showDamages = !showDamages
            }
            is AuctionItemsAdapter.OnDamagePhotoPositionChanged -> {
                damagePhotoPosition = action.position
            }
            is AuctionItemsAdapter.OnDamagePhotoClick -> onDamagePhotoClick()
            is AdvertItemsAdapter.OnTextLinkClick -> onTextLinkClick(action.link)
            is AdvertItemsAdapter.OnMediaPositionChanged -> onMediaPositionChanged(action.position)
            is MediaItemsAdapter.OnMediaClick -> onMediaClick()
            is AdvertItemsAdapter.OnLowPromotionBannerClick -> onLowPromotionBannerClick()
            else -> {
            }
        }
    }

    private fun onLowPromotionBannerClick() {
        val banner = advert?.lowPromotionBanner ?: return

        // Drops the tap while any load is running, so repeated taps can't start overlapping FAQ
        // requests. The retry passed to handleErrors calls this method again; it gets through this
        // check because loading is reset to NONE before the result is handled.
        if (loading != Loading.NONE) {
            return
        }

        launch {
            showLoading(Loading.BLOCKING, Error.NONE)
            val result = jijiApi.faq(banner.faqId)
            showLoading(Loading.NONE)

            (result.handleErrors { onLowPromotionBannerClick() } as? NetworkResult.Success<FaqResponse>)?.let { success ->
                val response = success.result
                if (response.isSuccess) {
                    event(FaqViewModel.ShowWebFragment(response.result.title, response.result.content))
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun onTextLinkClick(link: String) {
        when (Uri.parse(link).scheme) {
            "tel" -> {
                // The description-call event is logged for every tel link tapped while the advert
                // is loaded, even when there is no phone to dial.
                advert?.let {
                    toAdInfo(it)?.let { adInfo ->
                        eventsManager.log(
                            ng.jiji.analytics.events.Event.DescriptionCallContact(adInfo, referral, referralPosition?.toString())
                        )
                    }
                }

                val phones = advert?.userPhones.orEmpty()

                if (phones.isNotEmpty()) {
                    // The chooser dialog is used when there is more than one number or the flag is
                    // on; otherwise the single number is dialled straight away.
                    if (phones.size > 1 || Flags.isActive("app_19106")) {
                        showContactSellerDialog()
                    } else {
                        // The direct-dial path logs the contact view itself, because no contact
                        // dialog is shown to do it.
                        advert?.let {
                            toAdInfo(it)?.let { adInfo ->
                                eventsManager.log(
                                    ng.jiji.analytics.events.Event.ShowContact(adInfo, referral, referralPosition?.toString())
                                )
                                globalViewsTracker.trackAdvertContactsView(
                                    adInfo,
                                    referral,
                                    referralPosition?.toString()
                                )
                            }
                        }
                        onPhoneSelected(phones.first())
                    }
                }
            }
            else -> {
                // Every scheme other than tel is handed on as an in-app deep link.
                event(AdvertsViewModel.OpenDeeplink(link, DeepLinkSource.IN_APP_PAGE))
            }
        }
    }

    private fun onContactButtonClick(type: String) {
        when (type) {
            "loan" -> onApplyForLoanClick()
            "chat" -> showChatDialog()
            "apply" -> onApplyClick()
            "show_phone" -> onShowPhoneClick()
            "whatsapp" -> {
                // The WhatsApp tap is logged before the chat is opened.
                eventsManager.log(ng.jiji.analytics.events.Event.AdvertWhatsAppClick(advertId))
                onWhatsAppClick()
            }
            "make_offer" -> onMakeOfferClick("contact_button")
            "request_callback" -> onRequestCallbackClick()
            else -> {
            }
        }
    }
}
