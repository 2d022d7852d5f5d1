/*
 * Builds the list of page items for one auction from three requests (details, lot state and
 * bidding settings) and rebuilds it as things change. onCreateViewModel reads the guid and title,
 * then load runs the requests in parallel and stores the results in private fields. Socket
 * messages and timer refreshes merge new lot state through applyState. showItems turns all the
 * fields into a fresh UiState. User actions do one of three things: flip a display flag and
 * redraw, send an Event for the screen to handle, or call the API and redraw on success. A change
 * to a field is not visible until showItems runs again.
 */
package ng.jiji.app.ui.auction

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.AuctionBidRequest
import ng.jiji.app.api.model.request.AuctionSubscribeRequest
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.client.AuctionWebSocketClient
import ng.jiji.app.model.AuctionWebSocketMessage
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.advert.MediaItem
import ng.jiji.app.ui.advert.MediaItemsAdapter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.auctions.AuctionBidResult
import ng.jiji.app.ui.auctions.AuctionPrefs
import ng.jiji.app.ui.auctions.BidAuctionFinished
import ng.jiji.app.ui.auctions.BidChanged
import ng.jiji.app.ui.auctions.BidError
import ng.jiji.app.ui.auctions.BidRechargeBalance
import ng.jiji.app.ui.auctions.BidSuccess
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.RetryClick
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment

/**
 * One auction: its photos and details, its live state and bids (kept up to date by the auctions
 * socket), placing a bid, and following the auction or similar ones.
 */
class AuctionViewModel @Inject constructor(
    private val api: JijiApi,
    private val eventLogger: IEventsLogger,
    private val auctionPrefs: AuctionPrefs,
    private val webSocketClient: AuctionWebSocketClient,
) : BaseViewModel() {

    /**
     * Keys read from the arguments map in onCreateViewModel.
     */
    companion object {
        const val ARG_GUID = "ARG_GUID"
        const val ARG_TITLE = "ARG_TITLE"
    }

    /**
     * favCount: the count of the saved-adverts badge; this page has none to show.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val favCount: Int = 0,
        val title: String? = null,
    )

    /**
     * The one holder of screen state; updates copy it, so the title survives when items are
     * replaced.
     */
    private val _uiState = MutableStateFlow(UiState())

    /**
     * Each call wraps the flow in a new LiveData that delivers the latest UiState.
     */
    fun getUiState(): LiveData<UiState> = _uiState.asLiveData()

    /**
     * Set in onCreateViewModel; load returns at once while it is empty, and socket messages are
     * matched against it.
     */
    private var guid: String = ""
    /**
     * Null until a details request succeeds; while null, showItems adds only the state view, and
     * actions that need the ad return early.
     */
    private var details: AuctionDetails? = null
    /**
     * Latest lot state; applyState replaces it only with non-null values.
     */
    private var state: Auction.State? = null
    /**
     * A message without bids keeps the previous bids, because only non-null values replace them.
     */
    private var bids: AuctionLotStateApiResponse.BidsInfo? = null
    /**
     * While null, the bid form is left out of the list.
     */
    private var settings: AuctionSettingsResponse.AuctionBiddingSettings? = null
    /**
     * Set to true when an active lot's end moves later; no code here sets it back to false.
     */
    private var timeExtended = false
    /**
     * Reset to NONE at the start of each load; any other value adds the state view item.
     */
    private var error: Error = Error.NONE
    /**
     * Scroll target passed to ScrollToPosition on the next onShow, then cleared.
     */
    private var exactPosition: Pair<Int, Int>? = null

    private var mediaPosition = 0
    private var damagePhotoPosition = 0
    /**
     * Expand flags for page sections, kept here so that each redraw keeps what the user opened.
     */
    private var showDamages = false
    private var showDamagesInfo = false
    private var showBids = false
    private var showFeatures = false
    private var showComments = false
    /**
     * Feature groups are matched by title, so groups that share a title expand together.
     */
    private val expandedFeatures = mutableSetOf<String>()
    /**
     * Null when the typed amount is zero or less; passed to the probability estimate.
     */
    private var bidAmount: BigDecimal? = null
    /**
     * Text of the last refused bid; cleared when the amount is edited or a bid succeeds.
     */
    private var bidError: String? = null

    /**
     * Collection starts at construction, before guid is known; onSocketMessage checks each
     * message's guid.
     */
    init {
        launch {
            webSocketClient.messages.collect { onSocketMessage(it) }
        }
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        guid = arguments?.get(ARG_GUID).orEmpty()
        // The title from the arguments shows at once; showItems keeps it and uses the ad title
        // only when this is null.
        _uiState.update { it.copy(title = arguments?.get(ARG_TITLE)) }
        load()
    }

    override fun onShow() {
        // A connection is requested on every show.
        webSocketClient.connectIfNeeded()
        // The saved scroll position is sent once and then cleared, so later shows do not jump
        // again.
        exactPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            exactPosition = null
        }
    }

    fun setExactPosition(position: Pair<Int, Int>?) {
        exactPosition = position
    }

    fun onRefresh() = load()

    override fun onRetry() = load()

    // LOADING

    private fun load() {
        // With no guid there is nothing to fetch.
        if (guid.isEmpty()) return
        error = Error.NONE
        // Drawing before the requests puts the loading state view under any items already loaded.
        showLoading(Loading.LIST)
        showItems()
        launch {
            // Details, state and settings are requested at the same time and awaited separately,
            // so one failure does not discard the others.
            val detailsRequest = async { api.auctionDetails(guid) }
            val stateRequest = async { api.auctionLotState(guid) }
            val settingsRequest = async { settings?.let { null } ?: api.auctionSettings() }
            val detailsResult = detailsRequest.await()
            val stateResult = stateRequest.await()
            (settingsRequest.await() as? NetworkResult.Success)?.result?.bidding?.let { settings = it }
            // Loading is cleared before showItems, so the state view stays only if an error was
            // set.
            showLoading(Loading.NONE)
            // A failed details request keeps the previously stored details and adds the error view
            // below them.
            when (detailsResult) {
                is NetworkResult.Success -> details = detailsResult.result.advert
                is NetworkResult.Error -> {
                    error = Error.BAD_REQUEST
                    detailsResult.handleErrors(onError = {})
                }
                is NetworkResult.NoConnection -> error = Error.NO_CONNECTION
            }
            // State is applied whether or not details loaded; a failed state request keeps the
            // previous state and bids.
            if (stateResult is NetworkResult.Success) {
                applyState(stateResult.result.auction, stateResult.result.bids)
            }
            showItems()
        }
    }

    /**
     * Detecting extra time needs an earlier state. For example, with old end 1000 and new end 1060
     * on an ACTIVE lot, timeExtended becomes true; an equal or earlier end leaves it as it was.
     * The first state received never counts.
     */
    private fun applyState(newState: Auction.State?, newBids: AuctionLotStateApiResponse.BidsInfo?) {
        val old = state
        if (newState != null && old != null && newState.status == Auction.ACTIVE && newState.end > old.end) {
            // A bid in the last minutes moved the end: the auction runs in extra time.
            timeExtended = true
        }
        newState?.let { state = it }
        newBids?.let { bids = it }
    }

    /**
     * Messages for other auctions are dropped; a matching message merges its state and bids and
     * redraws.
     */
    private fun onSocketMessage(message: AuctionWebSocketMessage) {
        if (message.guid != guid) return
        applyState(message.auction, message.bids)
        showItems()
    }

    /**
     * Runs when the countdown ends and after some bid outcomes. It fetches only the lot state and
     * redraws only on success.
     */
    fun onTimerFinished() {
        launch {
            val result = api.auctionLotState(guid)
            if (result is NetworkResult.Success) {
                applyState(result.result.auction, result.result.bids)
                showItems()
            }
        }
    }

    /**
     * Rebuilds the whole list from the fields in a fixed order: main info, status, bid form, bid
     * history, market price, attributes, damages, features and similar. The state view goes last.
     */
    private fun showItems() {
        val items = mutableListOf<Item>()
        val ad = details
        if (ad != null) {
            items += AuctionItem.MainInfo(
                ad,
                ad.photos.map { MediaItem.Image(it.id, it.url) },
                ad.photos.mapIndexed { i, photo -> PreviewItem(photo.url, i == mediaPosition) },
                mediaPosition,
            )
            val state = state
            // Missing bids become an empty BidsInfo, so the status and bid items always get a
            // value.
            val bids = bids ?: AuctionLotStateApiResponse.BidsInfo(0, false, null, 0, emptyList())
            if (state != null) {
                items += AuctionItem.Status(ad, state, bids, timeExtended, ad.isSubscribed == true)
                val settings = settings
                // The bid form appears only for active lots of other users once settings are
                // loaded. The estimate uses the typed amount, the highest bid, the ad price and
                // the user's own highest bid, if there is one.
                if (state.status == Auction.ACTIVE && !ad.isOwner && settings != null) {
                    items += AuctionItem.PlaceBid(
                        ad, bids, settings, bidError,
                        AuctionProbabilityHelper.prepareProbability(
                            bidAmount, settings, bids.maxBid?.value?.toLong(), ad.price,
                            bids.items?.filter { it.isMy }?.maxOfOrNull { it.amount }?.toBigDecimal()
                        )
                    )
                }
                // Bid history is hidden only while the lot is WAITING.
                if (state.status != Auction.WAITING) {
                    val bidItems = bids.items.orEmpty()
                    items += AuctionItem.Bids(
                        state, bids,
                        bidItems.mapIndexed { i, bid -> AuctionItem.BidItem(bid, i < bidItems.size - 1) },
                        showBids
                    )
                }
            }
            if (ad.priceValuation != null || ad.avgSpeedOfSale != null) {
                items += AuctionItem.MarketPrice(ad.priceValuation, ad.avgSpeedOfSale)
            }
            if (ad.attrs.isNotEmpty()) {
                items += AuctionItem.Attributes(ad.attrs.map { AuctionItem.AttributeItem(it) })
            }
            // Damage photos are the images of all feature groups, flattened in group order; each
            // photo's id is its index.
            val damages = ad.features.flatMap { it.allFeaturesImages }
            if (damages.isNotEmpty()) {
                items += AuctionItem.Damages(
                    ad.title,
                    damages.mapIndexed { i, image -> MediaItem.Image(i.toLong(), image.imageUrl) },
                    damages.mapIndexed { i, image -> PreviewItem(image.thumbUrl ?: image.imageUrl, i == damagePhotoPosition) },
                    damagePhotoPosition,
                    showDamages
                )
                // The damages info toggle is shown only when there are damage photos.
                items += AuctionItem.DamagesInfo(showDamagesInfo)
            }
            if (ad.features.isNotEmpty()) {
                items += AuctionItem.FeatureGroup(
                    ad.features.mapIndexed { index, group ->
                        AuctionItem.FeatureGroupItem(
                            group,
                            group.features.orEmpty().mapIndexed { i, feature ->
                                AuctionItem.FeatureItem(feature, i < group.features.orEmpty().size - 1)
                            },
                            index,
                            group.title in expandedFeatures
                        )
                    },
                    showFeatures
                )
            }
            // Owners are not offered to follow similar auctions.
            if (!ad.isOwner) {
                items += AuctionItem.SubscribeSimilar(ad.guid, ad, ad.isSubscribedToSimilars == true)
            }
        }
        // The state view is added while the list is loading or after an error.
        if (loading == Loading.LIST || error != Error.NONE) {
            items += StateViewItem(loading, error)
        }
        _uiState.update {
            // A title from the arguments wins; the ad title fills in only when none was given.
            it.copy(items = items, title = it.title ?: ad?.title)
        }
    }

    // ACTIONS

    fun onAction(action: Action) {
        when (action) {
            is RetryClick -> load()
            is MediaItemsAdapter.OnMediaClick -> openGallery(mediaPosition, true)
            is AuctionItemsAdapter.OnMediaPositionChanged -> mediaPosition = action.position
            is AuctionItemsAdapter.OnPreviewClick -> {
                // A preview click redraws, so the highlighted preview and the shown page follow
                // the new index.
                mediaPosition = action.position
                showItems()
            }
            is AuctionItemsAdapter.OnSubscribeClick -> setSubscribed(action.subscribe)
            is AuctionItemsAdapter.OnSubscribeSimilarClick -> setSubscribedToSimilars(action.subscribe)
            is AuctionItemsAdapter.OnDamagesExpandClick -> {
                showDamages = !showDamages
                showItems()
            }
            is AuctionItemsAdapter.OnDamagePhotoPositionChanged -> damagePhotoPosition = action.position
            is AuctionItemsAdapter.OnDamagePhotoClick -> openDamagesGallery()
            is AuctionItemsAdapter.OnDamagesInfoClick -> {
                showDamagesInfo = !showDamagesInfo
                showItems()
            }
            is AuctionItemsAdapter.OnFeaturesExpandClick -> {
                showFeatures = !showFeatures
                showItems()
            }
            is AuctionItemsAdapter.OnMarketPriceClick -> event(ShowConfirmShowCarsDialog(action.url))
            is AuctionItemsAdapter.OnPlaceBidClick -> focusBid()
        }
    }

    private fun openGallery(position: Int, showCTA: Boolean) {
        val ad = details ?: return
        // The gallery offers the bid button only when the caller asks for it, the lot is active
        // and the user is not the owner.
        event(ShowAuctionGalleryFragment(ad, position, showCTA && state?.status == Auction.ACTIVE && !ad.isOwner))
    }

    private fun openDamagesGallery() {
        // Uses the same flattening as showItems, so damagePhotoPosition indexes the same list.
        val images = details?.features?.flatMap { it.allFeaturesImages }?.map { it.imageUrl } ?: return
        event(ShowGalleryFragment(AuctionFragment.TYPE_DAMAGES, images, damagePhotoPosition))
    }

    private fun focusBid() {
        // Searches the last emitted list. When the bid form is absent (inactive lot, owner, or no
        // settings) no event is sent.
        val position = _uiState.value.items.indexOfFirst { it is AuctionItem.PlaceBid }
        if (position >= 0) event(FocusBidInput(position))
    }

    fun onAuctionGalleryResult(action: String, position: Int) {
        when (action) {
            // Both gallery actions set the main photo to the gallery's position.
            AuctionGalleryFragment.ACTION_CHANGE_POSITION -> {
                mediaPosition = position
                showItems()
            }
            AuctionGalleryFragment.ACTION_AUCTION_PLACE_BID -> {
                mediaPosition = position
                showItems()
                // Runs after showItems, so the search sees the updated list.
                focusBid()
            }
        }
    }

    fun onGalleryResult(resultType: String, position: Int) {
        // Only damage gallery results move the damage position; results of feature galleries
        // change nothing.
        if (resultType == AuctionFragment.TYPE_DAMAGES) {
            damagePhotoPosition = position
            showItems()
        }
    }

    fun onFeatureExpanded(title: String, expand: Boolean) {
        // Adding a title twice has no effect, because the set keeps one copy.
        if (expand) expandedFeatures += title else expandedFeatures -= title
        showItems()
    }

    fun onFeaturePhotosIconClick(group: AdFeatureGroup) {
        // This gallery always opens at the first image of the group.
        event(ShowGalleryFragment(AuctionFragment.TYPE_FEATURES, group.allFeaturesImages.map { it.imageUrl }, 0))
    }

    fun onFeaturePhotoClick(image: AdFeatureImage?, images: List<AdFeatureImage>?) {
        val urls = images.orEmpty().map { it.imageUrl }
        // Opens at the index of the clicked image; when the image is not found (-1) or the list is
        // null, it opens at 0.
        event(ShowGalleryFragment(AuctionFragment.TYPE_FEATURES, urls, images?.indexOf(image)?.coerceAtLeast(0) ?: 0))
    }

    fun onBidHistoryExpanded(auctionId: Long, expand: Boolean) {
        // The flag is stored, so later redraws keep the history open or closed.
        showBids = expand
        showItems()
    }

    private fun setSubscribed(subscribe: Boolean) {
        val ad = details ?: return
        launch {
            val body = AuctionSubscribeRequest(ad.guid)
            // The local flag changes only after the server confirms. A refused request shows its
            // message, and any other result ends with no change.
            val result = (if (subscribe) api.auctionSubscribe(body) else api.auctionUnsubscribe(body)).handleErrors()
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            if (response.isSuccess) {
                // The ad is changed in place, so the next showItems reads the new flag.
                ad.isSubscribed = subscribe
                showItems()
            } else {
                response.message?.let { showMessage(it) }
            }
        }
    }

    /**
     * Similar auctions are followed through the auction's notification of similars.
     */
    private fun setSubscribedToSimilars(subscribe: Boolean) {
        val ad = details ?: return
        launch {
            val body = AuctionSubscribeRequest(ad.guid)
            // Same flow as setSubscribed, using the similar-auction endpoints and flag.
            val result = (if (subscribe) api.auctionSubscribeSimilar(body) else api.auctionUnsubscribeSimilar(body)).handleErrors()
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            if (response.isSuccess) {
                ad.isSubscribedToSimilars = subscribe
                showItems()
            } else {
                response.message?.let { showMessage(it) }
            }
        }
    }

    // BIDS

    fun onBidValueChanged(amount: BigDecimal) {
        // A zero or negative amount counts as no amount for the estimate; any edit clears the
        // previous bid error.
        bidAmount = amount.takeIf { it > BigDecimal.ZERO }
        bidError = null
        showItems()
    }

    fun onMakeBidClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        // The dialog event carries the same three values that onConfirmBidAmountClick takes.
        event(ShowConfirmBidAmountDialog(guid, amount, suggestedAmount))
    }

    fun onConfirmBidAmountClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        val ad = details ?: return
        launch {
            // The request runs under the blocking loader, which is cleared before the result is
            // checked, so it also ends when the request fails.
            showLoading(Loading.BLOCKING)
            val result = api.auctionBid(guid, AuctionBidRequest(amount.toLong())).handleErrors()
            showLoading(Loading.NONE)
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            // Server status strings map to outcomes, and missing numbers become 0. Any other
            // status becomes a BidError with the server's text, or empty text when there is none.
            val bidResult: AuctionBidResult = when (response.status) {
                "ok" -> BidSuccess
                "not_enough_balance" -> BidRechargeBalance(
                    response.balanceAmount ?: 0, amount, response.bidRequiredAmount ?: 0, response.percent ?: 0
                )
                "max_bid_changed" -> BidChanged(response.maxBid ?: 0)
                "finished" -> BidAuctionFinished
                else -> BidError(response.error.orEmpty())
            }
            when (bidResult) {
                is BidSuccess -> {
                    // The tag records whether the amount was the suggested one or typed.
                    eventLogger.log(AnalyticsEvent.SimpleTagEvent("auction_bid", ad.id.toString(), if (suggestedAmount) "suggested" else "typed"))
                    bidError = null
                    // Success, a changed highest bid and a finished lot all refetch the lot state
                    // rather than reading it from the response.
                    onTimerFinished()
                }
                is BidRechargeBalance -> auctionPrefs.lotBid = AuctionPrefs.LotBid(ad.id, ad.guid, amount)
                is BidError -> {
                    bidError = bidResult.error
                    showItems()
                }
                is BidAuctionFinished -> onTimerFinished()
                is BidChanged -> onTimerFinished()
            }
            // The result event is sent for every outcome, after local state has been updated.
            event(ShowBidResults(bidResult))
        }
    }

    /**
     * The user goes to recharge the balance for this lot.
     */
    fun onRechargeBalanceClick() {
        val ad = details ?: return
        // Logged with an empty third value.
        eventLogger.log(AnalyticsEvent.SimpleTagEvent("auction_recharge_balance", ad.id.toString(), ""))
    }

    // EVENTS

    class ShowBidResults(val bidResult: AuctionBidResult) : Event

    /**
     * Sent for the screen to handle; the values come back through onConfirmBidAmountClick.
     */
    class ShowConfirmBidAmountDialog(val guid: String, val amount: BigDecimal, val suggestedAmount: Boolean) : Event

    /**
     * showCTA already combines the caller's flag with the lot status and ownership.
     */
    class ShowAuctionGalleryFragment(val auction: AuctionDetails?, val position: Int, val showCTA: Boolean) : Event

    /**
     * type tells galleries apart: onGalleryResult acts only on TYPE_DAMAGES.
     */
    class ShowGalleryFragment(val type: String, val images: List<String>?, val position: Int) : Event

    /**
     * Position of the bid form in the current item list.
     */
    class FocusBidInput(val position: Int) : Event

    class ShowConfirmShowCarsDialog(val url: String) : Event
}
