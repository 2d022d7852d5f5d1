package ng.jiji.app.ui.advert

import javax.inject.Inject
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.saved.SavedViewModel

class AdvertViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager
) : BaseViewModel() {

    private var advertId: Long = 0
    private var advert: AdvertResponse.Advert? = null
    private var priceHistory: List<PriceHistoryResponse.Price>? = null

    class ShowPriceHistoryDialog(
        val advertTitle: String,
        val priceHistory: List<PriceHistoryResponse.Price>,
        val following: Boolean,
        val hasProfile: Boolean
    ) : BaseViewModel.Event

    class ShowAuctionPriceDialog(
        val auctionPrice: String,
        val auctionEnabled: Boolean
    ) : BaseViewModel.Event

    object ShowRequestHelpSentDialog : BaseViewModel.Event

    class ShowConfirmCloseAdDialog(
        val advert: AdvertResponse.Advert
    ) : BaseViewModel.Event

    private fun loadPriceHistory() {
        // Only one request runs at a time. A tap while any loading is active is dropped, not
        // queued.
        if (loading != Loading.NONE) return

        launch {
            showLoading(Loading.BLOCKING)
            val response = jijiApi.priceHistory(advertId)
            // Loading is reset before the response is checked, so every early return below leaves
            // the state at NONE.
            showLoading(Loading.NONE)

            // A failed call ends the coroutine after onError has shown the message. A successful
            // call whose body has isSuccess false shows the same message.
            val priceHistory: PriceHistoryResponse = (handleErrors(
                response = response,
                onError = { showMessage(R.string.bad_request) }
            ) as? NetworkResult.Success<PriceHistoryResponse>)?.result ?: return@launch

            if (priceHistory.isSuccess.not()) {
                showMessage(R.string.bad_request)
                return@launch
            }

            // Kept in the field. The dialog gets an empty list when data is null.
            this@AdvertViewModel.priceHistory = priceHistory.data
            event(
                ShowPriceHistoryDialog(
                    advert?.title ?: "",
                    this@AdvertViewModel.priceHistory ?: emptyList(),
                    advert?.isFav ?: false,
                    profileManager.hasProfile()
                )
            )
        }
    }

    private fun onShowAuctionPriceClick() {
        // Authorization is checked before the loading guard, so it runs even while a request is in
        // progress.
        if (checkAuthorized(UserAction.SHOW_AUCTION_PRICE).not()) return

        if (loading != Loading.NONE) return

        launch {
            showLoading(Loading.NON_BLOCKING)
            val response = jijiApi.profileInfo(ProfileScope.ACCOUNT.slug)
            showLoading(Loading.NONE)

            val info: ProfileInfoResponse = (handleErrors(
                response,
                onError = { showMessage(R.string.bad_request) }
            ) as? NetworkResult.Success<ProfileInfoResponse>)?.result ?: return@launch

            // An unsuccessful body ends here silently, unlike a network error, which shows a
            // message.
            if (info.isSuccess.not()) return@launch

            val auctionEnabled = info.accountInfo?.auctionEnabled ?: false
            val auctionPrice = advert?.auctionPrice ?: ""

            // Enabled shows the dialog tagged dialog_open_auction. Visible but not enabled shows
            // the same dialog with auctionEnabled false, tagged dialog_get_access. Neither shows
            // nothing.
            if (auctionEnabled) {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                        "show_auction_price",
                        advert?.id?.toString() ?: "",
                        "dialog_open_auction"
                    )
                )

                event(
                    ShowAuctionPriceDialog(
                        auctionPrice,
                        auctionEnabled
                    )
                )
            } else if (info.accountInfo?.auctionVisible == true) {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                        "show_auction_price",
                        advert?.id?.toString() ?: "",
                        "dialog_get_access"
                    )
                )

                event(
                    ShowAuctionPriceDialog(
                        auctionPrice,
                        auctionEnabled
                    )
                )
            }
        }
    }

    fun onAuctionGetAccessClick() {
        if (loading != Loading.NONE) return

        launch {
            eventsManager.log(
                ng.jiji.analytics.events.Event.SimpleTagEvent(
                    "show_auction_price",
                    advert?.id?.toString() ?: "",
                    "get_access"
                )
            )

            showLoading(Loading.BLOCKING)
            val response = jijiApi.requestHelp(
                profileManager.getProfile()?.phone,
                "8"
            )
            showLoading(Loading.NONE)

            // No onError is passed here, so any failure simply ends the coroutine.
            val result: BaseResponse = (handleErrors(response) as? NetworkResult.Success<BaseResponse>)?.result
                ?: return@launch

            if (result.isSuccess) {
                event(ShowRequestHelpSentDialog)
            } else if (result.message.isNullOrEmpty()) {
                event(BaseViewModel.ShowMessageRes(R.string.bad_request))
            } else {
                event(BaseViewModel.ShowMessage(result.message!!))
            }
        }
    }

    fun onAuctionClick() {
        eventsManager.log(
            ng.jiji.analytics.events.Event.SimpleTagEvent(
                "show_auction_price",
                advert?.id?.toString() ?: "",
                "open_auction"
            )
        )
        event(SavedViewModel.ShowAuctionsFragment)
    }

    private fun onMarketPriceClick() {
        val advert = this.advert ?: return
        val priceValuation = advert.priceValuation ?: return

        // Without a price the advert is never compared as below the valuation range
        val advertPrice = advert.priceObj?.value ?: Long.MAX_VALUE
        // priceRange must not be empty, because min() throws on an empty collection. Example:
        // price 5000 and range [6000, 9000] give lowestPrice 6000 and a true flag.
        val lowestPrice = priceValuation.priceRange.min().toInt()
        val markedAsOverpriced = advertPrice < lowestPrice


        event(
            ShowPriceValuationDialog(
                advert.title ?: "",
                priceValuation,
                markedAsOverpriced,
                advert.isFav,
                profileManager.hasProfile()
            )
        )
    }

    private fun onMyAdvertActionClick(action: String) {
        // Unknown actions are ignored. Every branch except edit does nothing while advert is null.
        when (action) {
            "top" -> advert?.let { onTopAdClick(it) }

            "publish" -> advert?.let { onPublishClick(it) }

            "reactivate" -> advert?.let { onReactivateClick(it) }

            "renew" -> advert?.let { onRenewClick(it) }

            "edit" -> {
                val advert = this.advert
                // isCfIcs takes precedence over a discount. Editing then goes through the loan
                // dialog instead.
                if (advert != null && advert.isCfIcs == true) {
                    event(MyAdsViewModel.ShowAdOffersLoanDialog(advert.id))
                } else if (this.advert?.discount != null) {
                    event(MyAdsViewModel.ShowConfirmLoseDiscountDialog(advertId))
                } else {
                    event(MyAdsViewModel.ShowPostAdFragment(advertId))
                }
            }

            "discount_apply" -> advert?.let { onDiscountClick(it) }

            "close" -> advert?.let { event(ShowConfirmCloseAdDialog(it)) }
        }
    }

    /**
     * Called after the user accepts losing the discount, so the editor opens without asking again.
     */
    fun onConfirmLoseDiscountClick(advertId: Long) {
        event(MyAdsViewModel.ShowPostAdFragment(advertId))
    }
}
