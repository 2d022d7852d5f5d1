/*
 * Holds the state of the auctions list screen and turns user actions, server responses and socket
 * messages into a UiState and one-off events. Pages are fetched by loadFirstPage and loadPage into
 * the auctions list, and a first-page response also fills the tabs, filters, saved-search and
 * notify fields. Every change reaches the view through showItems, which rebuilds the whole item
 * list from these fields. Socket messages and lot-state refreshes replace single auctions by guid
 * and keep their page, position and listingId. A change of tab, filter or search text resets
 * paging through loadFirstPage, and nothing loads until the first onShow.
 */
package ng.jiji.app.ui.auctions

import android.net.Uri
import android.util.Range
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.request.AuctionBidRequest
import ng.jiji.app.api.model.request.AuctionFavoriteSaveRequest
import ng.jiji.app.api.model.request.AuctionSubscribeRequest
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.client.AuctionWebSocketClient
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.model.AuctionWebSocketMessage
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.net.time.TimeProvider
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.auction.AuctionViewModel
import ng.jiji.app.ui.auctions.adapter.AuctionFinishedItemViewHolder
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.RetryClick
import ng.jiji.regions.providers.IRegionsProvider
import org.json.JSONArray

/**
 * The car auctions list: tabs, filters and search, auctions kept live by the auctions socket,
 * bids, the auctions a user follows and the saved search of the filters.
 */
class AuctionsViewModel @Inject constructor(
    private val auctionSocket: AuctionWebSocketClient,
    private val converter: AuctionConverter,
    private val api: JijiApi,
    private val userPreferences: UserPreferences,
    private val gsonProvider: GsonProvider,
    private val globalScreenViewsTracker: IScreenViewsTracker,
    private val ctrTracker: ListingCTRTracker,
    private val regionsProvider: IRegionsProvider,
    private val eventsLogger: IEventsLogger,
    private val configProvider: ConfigProvider,
    private val auctionPrefs: AuctionPrefs,
    private val serverTime: TimeProvider,
    private val hintsPrefs: HintsPrefs,
) : BaseViewModel() {

    companion object {
        const val ARG_TAB = "tab"
        const val ARG_QUERY = "query"
        const val ARG_DEEPLINK = "ARG_DEEPLINK"
        const val ARG_REQUEST = "ARG_REQUEST"
        /**
         * The argument keys are read by onCreateViewModel and written by onSaveState.
         * MAX_SUGGEST_COUNT caps the server suggestions shown, and MAX_RECENT_SEARCHES caps the
         * past searches kept in prefs.
         */
        private const val MAX_SUGGEST_COUNT = 10
        private const val MAX_RECENT_SEARCHES = 10
    }

    /**
     * showSubscribed stays null until a first page sets notifySubscribed, and may stay null if the
     * response has none. showPullToRefresh is true only when no auctions are loaded and an error
     * is shown.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val showSubscribed: Boolean? = null,
        val showHowToBuyButton: Boolean = false,
        val showPullToRefresh: Boolean = false,
    )

    /**
     * It is written only by showItems, and uiState exposes it to the view as LiveData.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    /**
     * The filters, region, sort order and search text of the list.
     */
    var request: SearchRequest = SearchRequest().apply { isAuction = true }
        private set

    /**
     * The selected tab value. It is null until an argument, a link or a first-page response sets
     * it, and it is sent to api.auctions as is.
     */
    private var tab: String? = null
    private var tabs: List<AuctionTab> = emptyList()
    private var filters: List<AuctionFiltersResponse.Filter> = emptyList()
    /**
     * The auctions of all loaded pages, in order. A socket message, lot refresh or follow change
     * replaces an entry with a copy.
     */
    private val auctions = mutableListOf<Auction>()
    /**
     * The page to ask for next, taken from the last response. While it is null, onLoadMore does
     * nothing.
     */
    private var nextPage: Int? = null
    /**
     * Taken from the first page and stamped on every auction of later pages.
     */
    private var listingId: String? = null
    /**
     * The saved search of the current filters. A first page or a subscribe sets it, and removing
     * the subscription clears it.
     */
    private var subscriptionId: Long? = null
    private var canUnsubscribe = false
    /**
     * True when notifications about new auctions are on, and false shows the notify-me item. It is
     * null until a first page says otherwise.
     */
    private var notifySubscribed: Boolean? = null
    private var notifyFilters: AuctionFavoriteSaveRequest? = null
    private var howToBuyVideo: String? = null
    /**
     * Each loadPage resets it. Any value other than NONE stops onLoadMore until onRetry or a
     * refresh.
     */
    private var error: Error = Error.NONE
    /**
     * Only the latest page load is kept. loadFirstPage cancels it so that an older response cannot
     * append to a list that was just reset.
     */
    private var loadJob: Job? = null
    /**
     * Set by the first onShow. Until then showItems adds no content, so an empty list is never
     * drawn before any load.
     */
    private var initialized = false
    /**
     * The position and offset to scroll to on a later onShow. It is used once and then cleared.
     */
    private var initialListPosition: Pair<Int, Int>? = null
    /**
     * The bidding settings, fetched once by withSettings and reused for every later bid dialog.
     */
    private var settings: AuctionSettingsResponse.AuctionBiddingSettings? = null

    /** Auctions whose end moved later while they were live (someone bid at the last minute). */
    private val extendedGuids = mutableSetOf<String>()

    private var suggestJob: Job? = null
    /**
     * The query whose suggestions are pending or shown. A response is shown only if it still
     * matches, and a repeat of the same text starts nothing.
     */
    private var suggestedQuery: String? = null

    init {
        launch {
            // Collection lasts for the whole life of the view model. Messages about auctions that
            // are not in the list are dropped in onSocketMessage.
            auctionSocket.messages.collect { onSocketMessage(it) }
        }
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // The order matters. The saved request is restored first, then the tab and query
        // arguments, then the deep link, so each later source overrides the earlier ones; for
        // example, a link's query replaces an ARG_QUERY text.
        arguments?.get(ARG_REQUEST)?.let { json -> converter.requestFromJson(json)?.let { request = it } }
        arguments?.get(ARG_TAB)?.let { tab = it }
        arguments?.get(ARG_QUERY)?.let { request.text = it }
        arguments?.get(ARG_DEEPLINK)?.let { applyDeepLink(Uri.parse(it)) }
        // The toolbar shows whichever text survived all the sources above.
        if (!request.text.isNullOrEmpty()) {
            event(ShowToolbarSearchText(request.text!!))
        }
    }

    /**
     * The link's parameters: tab, query, region_id, sort; every other one is a filter.
     */
    private fun applyDeepLink(uri: Uri) {
        for (name in uri.queryParameterNames) {
            // Only the first value of each parameter is used. A parameter without a value is
            // skipped.
            val value = uri.getQueryParameter(name) ?: continue
            when (name) {
                ARG_TAB -> tab = value
                SearchRequestConverter.QUERY -> request.text = value
                // A region_id that is not a number is ignored, and the current region stays.
                SearchRequestConverter.REGION_ID -> value.toIntOrNull()?.let { request.regionId = it }
                SearchRequestConverter.SORT -> request.sort = value
                else -> request.addFilter(name, value)
            }
        }
    }

    override fun onShow() {
        // The socket is connected on every show. The first page, however, loads only once, on the
        // first show.
        auctionSocket.connectIfNeeded()
        if (!initialized) {
            initialized = true
            ctrTracker.startNewListing()
            loadFirstPage()
        } else {
            // After the first show, a position saved by setInitialListPosition is restored once.
            initialListPosition?.let { (position, offset) ->
                event(AdvertsViewModel.ScrollToPosition(position, offset, false))
                initialListPosition = null
            }
        }
    }

    fun onSaveState(pageRequest: PageRequest) {
        // The request is stored as JSON and the tab as text so that onCreateViewModel can restore
        // them. The auctions themselves are not saved; they are loaded again.
        pageRequest.addArgument(ARG_REQUEST, converter.requestToJson(request))
        tab?.let { pageRequest.addArgument(ARG_TAB, it) }
    }

    fun setInitialListPosition(position: Pair<Int, Int>?) {
        initialListPosition = position
    }

    fun onNavigateNext() {
        // Ends the CTR tracker's current listing. A new one is started only by the first onShow.
        ctrTracker.finishListing(false)
    }

    // LOADING

    private fun loadFirstPage() {
        loadJob?.cancel()
        auctions.clear()
        // The extended marks are dropped on every reload, along with the paging state.
        extendedGuids.clear()
        nextPage = null
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        error = Error.NONE
        // Page 1 shows a list-blocking loader, and later pages show a non-blocking one under the
        // items. showItems runs before the call so the loader appears at once.
        showLoading(if (page == 1) Loading.LIST else Loading.NON_BLOCKING)
        showItems()
        loadJob = launch {
            // Blank or whitespace-only text is sent as null. The filters are sent as query
            // parameters.
            val result = api.auctions(tab, request.text?.trim()?.takeIf { it.isNotEmpty() }, page, converter.toQueryParams(request))
            showLoading(Loading.NONE)
            when (result) {
                is NetworkResult.Success -> {
                    val response = result.result
                    // Only a first page is read for tabs, filters and the subscription fields;
                    // later pages only add auctions.
                    if (page == 1) {
                        tabs = response.tabs.orEmpty()
                        filters = response.filters.orEmpty()
                        subscriptionId = response.subscriptionId
                        canUnsubscribe = response.canUnsubscribe == true
                        notifySubscribed = response.notifySubscribed
                        notifyFilters = response.notifyFilters
                        howToBuyVideo = response.howToBuyVideo
                        listingId = response.listingId
                        // The response may name the tab to use. A null tab keeps the current one.
                        response.tab?.let { tab = it }
                    }
                    val newAuctions = response.auctions.orEmpty()
                    newAuctions.forEachIndexed { i, auction ->
                        auction.page = page
                        // Positions continue from the list so far. With 20 auctions loaded, the
                        // third auction of the new page gets position 20 + 2 = 22, since the list
                        // grows only after this loop.
                        auction.position = auctions.size + i
                        auction.listingId = listingId
                    }
                    auctions += newAuctions
                    // A null nextPage ends paging.
                    nextPage = response.nextPage
                }
                is NetworkResult.Error -> {
                    error = Error.BAD_REQUEST
                    // The error callback is empty because the error is shown in the list as a
                    // state item.
                    result.handleErrors(onError = {})
                }
                is NetworkResult.NoConnection -> error = Error.NO_CONNECTION
            }
            showItems()
        }
    }

    private fun showItems() {
        val items = mutableListOf<Item>()
        // A blocking load (bids, settings) does not count here, so it neither hides the list nor
        // adds a state item.
        val isLoading = loading == Loading.LIST || loading == Loading.NON_BLOCKING
        // Content is shown when auctions exist, or when loading has finished with no error after
        // the first show, so an empty result still shows its tabs and filters.
        if (auctions.isNotEmpty() || (!isLoading && error == Error.NONE && initialized)) {
            // A tab is enabled if it found auctions or the server asks to show it even when empty.
            val tabItems = tabs.map { AuctionsItem.Tab(it, selected = it.value == tab, enabled = it.found > 0 || it.showEmpty == true) }
            val listItems = converter.toItems(
                tabs = tabItems,
                quickFilters = converter.toQuickFilters(filters, request),
                auctions = auctions,
                query = request.text,
                showNotifyMe = notifySubscribed == false,
                subscriptionId = subscriptionId,
                canUnsubscribe = canUnsubscribe,
                extendedGuids = extendedGuids,
            )
            // The hint about "notify me" is shown once, on the first auction that offers it.
            if (hintsPrefs.shouldShowHint(AppHint.LIST_AUCTION_NOTIFY_ME)) {
                // A full item qualifies when its auction's state is null or not ACTIVE. Because
                // the items are rebuilt on each call, the mark is set again every time while the
                // hint pref still allows it.
                listItems.firstOrNull { it is AuctionsItem.AuctionFull && it.auction.state?.status != Auction.ACTIVE }
                    ?.let { (it as AuctionsItem.AuctionFull).showNotifyMeViewHint = true }
            }
            items += listItems
        }
        if (isLoading || error != Error.NONE) {
            // The loader or error row is added after the content, so page loads and page errors
            // appear at the list's end.
            items += StateViewItem(loading, error)
        }
        _uiState.update {
            it.copy(
                items = items,
                showSubscribed = notifySubscribed,
                showHowToBuyButton = !howToBuyVideo.isNullOrEmpty(),
                showPullToRefresh = auctions.isEmpty() && error != Error.NONE,
            )
        }
    }

    fun onLoadMore() {
        val page = nextPage ?: return
        // It does nothing while a load runs or after an error, so scroll callbacks can neither
        // start duplicate loads nor retry in a loop; retries go through onRetry.
        if (loadJob?.isActive == true || error != Error.NONE) return
        loadPage(page)
    }

    fun onRefresh() {
        loadFirstPage()
    }

    override fun onRetry() {
        // With nothing loaded it starts over. Otherwise it asks again for the failed page, which
        // nextPage still holds because a failure does not change it.
        if (auctions.isEmpty()) loadFirstPage() else nextPage?.let { loadPage(it) }
    }

    fun onVisibleItemsChanged(range: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        // Both ends of the range are inclusive. Positions past the list, and rows that are not
        // auctions (tabs, filters, state), are skipped.
        val visible = (range.lower..range.upper).mapNotNull { i ->
            when (val item = items.getOrNull(i)) {
                is AuctionsItem.AuctionFull -> item.auction
                is AuctionsItem.AuctionCompact -> item.auction
                else -> null
            }
        }
        ctrTracker.trackVisibleAds(visible, scrollControlledByUser)
    }

    // LIVE UPDATES

    private fun onSocketMessage(message: AuctionWebSocketMessage) {
        // Messages without a guid, or about auctions that are not loaded, are ignored.
        val guid = message.guid ?: return
        val index = auctions.indexOfFirst { it.guid == guid }
        if (index < 0) return
        updateAuction(index, message.auction, message.bids)
        showItems()
    }

    private fun updateAuction(
        index: Int,
        state: Auction.State?,
        bids: ng.jiji.app.api.model.response.AuctionLotStateApiResponse.BidsInfo?,
    ) {
        // Merges a new state and new bids into the auction at index. A null state keeps the old
        // state, and null bids keep the old bid.
        val auction = auctions[index]
        val old = auction.state
        // An end counts as extended only when both states are known and the new status is ACTIVE.
        // For example, an end that moves from 1000 to 1060 marks the guid until the next
        // first-page load.
        if (state != null && old != null && state.status == Auction.ACTIVE && state.end > old.end) {
            extendedGuids += auction.guid
        }
        auctions[index] = auction.copy(
            state = state ?: old,
            bid = bids?.let {
                // A bid update without a max bid keeps the old max bid. If neither exists,
                // return@let yields the old bid unchanged.
                Auction.Bid(it.bidsCount, it.isUserBid, it.maxBid ?: auction.bid?.maxBid ?: return@let auction.bid, it.timestamp)
            } ?: auction.bid,
        ).also {
            // page, position and listingId are copied from the old object, so the new copy keeps
            // the values it got at load time.
            it.page = auction.page
            it.position = auction.position
            it.listingId = auction.listingId
        }
    }

    /**
     * A countdown ended: the auction's state is asked again (it starts or ends on the server).
     */
    fun onTimerFinished(auction: Auction, status: String) {
        // Only the guid is used: the lot state is fetched again.
        refreshLotState(auction.guid)
    }

    fun onBidDialogTimerFinished(guid: String, status: String) {
        refreshLotState(guid)
    }

    private fun refreshLotState(guid: String) {
        launch {
            // The index is looked up after the response because the list may have been reloaded in
            // the meantime. A failed call, or a guid that is no longer loaded, changes nothing.
            val result = api.auctionLotState(guid)
            if (result is NetworkResult.Success) {
                val index = auctions.indexOfFirst { it.guid == guid }
                if (index >= 0) {
                    updateAuction(index, result.result.auction, result.result.bids)
                    showItems()
                }
            }
        }
    }

    // ACTIONS

    fun onAction(action: Action) {
        // Any other action type is ignored.
        when (action) {
            is FilterAction -> onFilterAction(action)
            is AuctionFinishedItemViewHolder.OnAuctionClick -> onAuctionClick(action.auction)
            is RetryClick -> onRetry()
        }
    }

    private fun onAuctionClick(auction: Auction) {
        ctrTracker.trackAdClick(auction)
        // An auction with no state yet opens a dialog about starting soon instead of its page.
        if (auction.state == null) {
            event(ShowSoonAuctionDialog(auction))
        } else {
            event(OpenAuctionFragment(auction.guid))
        }
    }

    fun onTabClick(auctionTab: AuctionTab) {
        // A click on the selected tab does nothing. Another tab reloads from page 1 and keeps the
        // same filters.
        if (auctionTab.value == tab) return
        tab = auctionTab.value
        loadFirstPage()
    }

    // FILTERS

    private fun onFilterAction(action: FilterAction) {
        // RangeFilterPicked replaces the whole request with a copy of the picker's request, so
        // isAuction is set again on it. Every other case edits the current request in place.
        when (action) {
            is FilterAction.RegionChanged -> {
                // A null region becomes 0, which is also stored as the user's default region. The
                // suggestion call treats 0 as no region.
                request.regionId = action.region?.id ?: 0
                regionsProvider.setUserDefaultRegionId(request.regionId)
            }
            is FilterAction.RangeFilterPicked -> request = SearchRequest(action.request).apply { isAuction = true }
            is FilterAction.SelectFilterPicked -> {
                // A value with id -1, or no value, stores a null filter, which clears it. The
                // filters that depend on this one are cleared as well.
                request.addFilter(action.slug, action.value?.takeIf { it.id != -1 }?.name)
                clearChildFilters(action.slug)
            }
            is FilterAction.MultiSelectFilterPicked -> {
                // Ids of -1 are dropped. An empty selection clears the filter, and otherwise the
                // names are stored as a JSON array string; for example, two values become
                // ["a","b"].
                request.addFilter(
                    action.slug,
                    action.values?.filter { it.id != -1 }?.takeIf { it.isNotEmpty() }?.map { it.name }?.let { JSONArray(it).toString() }
                )
                clearChildFilters(action.slug)
            }
            is FilterAction.SortFilterChanged -> request.sort = action.filter.value?.slug
        }
        // Every filter change is logged under the action's class name before the list reloads from
        // page 1.
        eventsLogger.log(AnalyticsEvent.SimpleTagEvent("auction_filter_selection", action.javaClass.simpleName, ""))
        loadFirstPage()
    }

    /**
     * A filter whose parent changed has values of the old parent value (a model of another make).
     */
    private fun clearChildFilters(parentSlug: String) {
        // This recurses down the parentSlug chain: clearing a parent clears its children, then
        // their children in turn.
        filters.filter { it.parentSlug == parentSlug }.forEach {
            request.addFilter(it.slug, null)
            clearChildFilters(it.slug)
        }
    }

    fun onQuickFilterClick(quickFilter: AuctionsItem.QuickFilter) {
        // A slug that is not among the first page's filters is ignored.
        val filter = filters.firstOrNull { it.slug == quickFilter.name } ?: return
        when (val item = converter.toQuickFilterItem(filter, request)) {
            is QuickFilterItem.Select -> when {
                // No possible values means the parent filter has no value yet, so the user is told
                // which parent to choose first.
                item.possibleValues.isEmpty() -> event(ShowMessageChooseParentFilter(parentTitle(item.parentFilterSlug)))
                // Up to 6 values open a dialog, and more open a picker screen; for example, 6
                // values show the dialog and 7 open the activity.
                item.possibleValues.size <= 6 -> event(ShowSelectDialog(item))
                else -> event(
                    OpenSelectActivity(
                        SelectFilterActivityContract.Input(
                            filter.id ?: 0, filter.slug, filter.label, filter.placeholder,
                            item.possibleValues, item.value?.id ?: -1
                        )
                    )
                )
            }
            is QuickFilterItem.MultiSelect -> when {
                item.possibleValues.isEmpty() -> event(ShowMessageChooseParentFilter(parentTitle(item.parentFilterSlug)))
                item.possibleValues.size <= 6 -> event(ShowMultiSelectDialog(item))
                else -> event(
                    OpenMultiSelectActivity(
                        MultiSelectFilterActivityContract.Input(
                            filter.id ?: 0, filter.slug, filter.label, filter.placeholder,
                            item.possibleValues, item.values
                        )
                    )
                )
            }
            is QuickFilterItem.PriceRange -> event(OpenPriceFilterActivity(converter.filterParamsJson(filter)))
            is QuickFilterItem.Slider -> event(OpenRangeFilterActivity(converter.filterParamsJson(filter)))
            is QuickFilterItem.Sort -> event(ShowSortOrderDialog(item))
            is QuickFilterItem.RegionFilter -> event(OpenRegionSelection(item))
            else -> {}
        }
    }

    /**
     * Returns the label of the parent filter, or null when the slug is null or unknown.
     */
    private fun parentTitle(parentSlug: String?): String? =
        parentSlug?.let { slug -> filters.firstOrNull { it.slug == slug }?.label }

    // SEARCH

    fun onSearchChanged(hasFocus: Boolean, query: String) {
        if (!hasFocus) {
            // Losing focus cancels any request and hides the suggestions. Resetting suggestedQuery
            // lets the same text ask again on the next focus.
            suggestJob?.cancel()
            suggestedQuery = null
            event(AdvertsViewModel.HideSearchSuggestions())
            return
        }
        if (query == suggestedQuery) return
        suggestedQuery = query
        suggestJob?.cancel()
        // An empty query shows the past searches from prefs instead of asking the server.
        if (query.isEmpty()) {
            showSuggestions(recentSearches())
            return
        }
        suggestJob = launch {
            // A region of 0 or less is sent as null.
            val result = api.suggestGet(query, null, request.regionId.takeIf { it > 0 })
            val suggests = (result as? NetworkResult.Success)?.result?.suggests.orEmpty()
            // This is checked again after the call: a later query has replaced suggestedQuery, so
            // a stale response is dropped. A failed call gives an empty list, which hides the
            // popup.
            if (suggestedQuery == query) {
                showSuggestions(suggests.take(MAX_SUGGEST_COUNT))
            }
        }
    }

    private fun showSuggestions(suggests: List<SearchSuggestResponse.Suggest>) {
        event(if (suggests.isEmpty()) AdvertsViewModel.HideSearchSuggestions() else AdvertsViewModel.ShowSearchSuggestions(suggests))
    }

    /**
     * Past searches are shown as suggestions without a count (server suggestions carry one).
     */
    private fun recentSearches(): List<SearchSuggestResponse.Suggest> =
        auctionPrefs.recentSearches.map { SearchSuggestResponse.Suggest(it, null) }

    fun onSearch(query: String) {
        suggestJob?.cancel()
        suggestedQuery = null
        val text = query.trim()
        if (text.isNotEmpty()) {
            // Non-empty text moves to the front of the past searches without duplicates and is
            // capped at MAX_RECENT_SEARCHES. For example, searching x with [a, x, b] stores [x, a,
            // b]. This happens even when the text does not change the request.
            auctionPrefs.recentSearches = (listOf(text) + auctionPrefs.recentSearches.filter { it != text }).take(MAX_RECENT_SEARCHES)
        }
        // Text equal to the current search does not reload. Empty text clears the search and
        // reloads.
        if (text == request.text.orEmpty()) return
        request.text = text.takeIf { it.isNotEmpty() }
        loadFirstPage()
    }

    fun onDeleteSearchClick(text: String, query: String) {
        auctionPrefs.recentSearches = auctionPrefs.recentSearches.filter { it != text }
        // The popup is refreshed only when it shows past searches, which is when the query is
        // empty.
        if (query.isEmpty()) {
            showSuggestions(recentSearches())
        }
    }

    fun onSearchOnMarketplaceClick() {
        // The current search text is passed to the marketplace request.
        event(OpenPage(converter.toMarketplaceRequest(request.text)))
    }

    // FOLLOWING AUCTIONS

    fun onSubscribeAuctionClick(auction: Auction) = setAuctionSubscribed(auction, true)

    fun onUnsubscribeAuctionClick(auction: Auction) = setAuctionSubscribed(auction, false)

    private fun setAuctionSubscribed(auction: Auction, subscribed: Boolean) {
        launch {
            val body = AuctionSubscribeRequest(auction.guid)
            val result = if (subscribed) api.auctionSubscribe(body) else api.auctionUnsubscribe(body)
            // Nothing changes unless the call succeeds and the response says isSuccess; otherwise
            // the response's message is shown if there is one.
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (!response.isSuccess) {
                response.message?.let { showMessage(it) }
                return@launch
            }
            // The auction is looked up by guid after the call because the list may have changed.
            // The copy keeps its load-time page, position and listingId.
            val index = auctions.indexOfFirst { it.guid == auction.guid }
            if (index >= 0) {
                val old = auctions[index]
                auctions[index] = old.copy(isSubscribed = subscribed).also {
                    it.page = old.page
                    it.position = old.position
                    it.listingId = old.listingId
                }
                showItems()
            }
        }
    }

    // SAVED SEARCH OF THE FILTERS

    fun onSubscribeToFilterResultsClick() {
        launch {
            // Saves the current filters as a search. On success canUnsubscribe becomes true, so
            // the list item offers removal.
            val result = api.auctionSubscribeSearch(converter.toQueryParams(request))
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (response.searchId != null) {
                subscriptionId = response.searchId
                canUnsubscribe = true
                showItems()
            } else {
                response.error?.let { showMessage(it) }
            }
        }
    }

    fun onRemoveSubscriptionToFilterResultsClick(id: Long) {
        launch {
            val result = api.auctionUnsubscribeSearch(id)
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            // Only subscriptionId is cleared; canUnsubscribe keeps its value until the next first
            // page.
            if (response.isSuccess) {
                subscriptionId = null
                showItems()
            }
        }
    }

    // NOTIFY ME ABOUT NEW AUCTIONS

    fun onNotifyClick() {
        val saved = notifyFilters
        // When notifications are on and filters are saved, a summary dialog offering to cancel
        // them is shown. Otherwise the notify page opens with no filter slug and no values.
        if (notifySubscribed == true && saved != null) {
            event(ShowAuctionNotifyDialog(saved.makes.orEmpty(), saved.grades.orEmpty(), saved.condition.orEmpty(), showCancelAll = true))
        } else {
            event(ShowAuctionsNotifyFragment("", emptyList(), emptyList(), ""))
        }
    }

    /**
     * A filter slug opens that step of the notify page; an empty slug cancels the notifications.
     */
    fun onNotifyDialogResult(slug: String) {
        val saved = notifyFilters
        if (slug.isNotEmpty()) {
            // The saved values are passed along, so the opened step starts from the user's current
            // choice.
            event(ShowAuctionsNotifyFragment(slug, saved?.makes.orEmpty(), saved?.grades.orEmpty(), saved?.condition.orEmpty()))
            return
        }
        launch {
            // Saving all nulls turns the notifications off. The local state is cleared only when
            // the status is exactly "ok".
            val result = api.auctionSaveNotifyFilters(AuctionFavoriteSaveRequest(null, null, null))
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (response.status == "ok") {
                notifyFilters = null
                notifySubscribed = false
                showItems()
            } else {
                response.error?.let { showMessage(it) }
            }
        }
    }

    /**
     * The notify page saved the user's choice: the list is asked again for what it now holds.
     */
    fun onAuctionsNotifyFragmentResult(searchId: Long) {
        // A searchId of 0 or less means nothing was saved, so there is no reload.
        if (searchId > 0) {
            loadFirstPage()
        }
    }

    fun onHowToBuyClick() {
        // It does nothing when the first page carried no video.
        howToBuyVideo?.let { event(ShowHowToBuyDialog(it)) }
    }

    // BIDS

    fun onBidClick(auction: Auction) {
        withSettings { settings ->
            globalScreenViewsTracker.trackPopupView("auction_bid")
            // prevUsersMaxBid is the current max bid only if it is the user's own; otherwise it is
            // null.
            event(ShowAuctionBidDialog(auction, settings, auction.bid?.maxBid?.takeIf { it.isMy }?.value, null))
        }
    }

    private fun withSettings(block: (AuctionSettingsResponse.AuctionBiddingSettings) -> Unit) {
        // Cached settings run the block at once. Otherwise the settings are fetched under a
        // blocking loader, and the block runs only if the fetch succeeds.
        settings?.let { return block(it) }
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.auctionSettings().handleErrors()
            showLoading(Loading.NONE)
            val bidding = (result as? NetworkResult.Success)?.result?.bidding ?: return@launch
            settings = bidding
            block(bidding)
        }
    }

    /**
     * A bid is confirmed by the user before it is sent.
     */
    fun onMakeBidClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        event(AuctionViewModel.ShowConfirmBidAmountDialog(guid, amount, suggestedAmount))
    }

    fun onChangeBidAmountClick(guid: String, amount: BigDecimal) {
        val auction = auctions.firstOrNull { it.guid == guid } ?: return
        // Reopens the bid dialog with the amount chosen before and no previous max bid.
        withSettings { settings -> event(ShowAuctionBidDialog(auction, settings, null, amount)) }
    }

    fun onConfirmBidAmountClick(guid: String, amount: BigDecimal, suggestedAmount: Boolean) {
        val auction = auctions.firstOrNull { it.guid == guid } ?: return
        launch {
            showLoading(Loading.BLOCKING)
            // toLong drops any fraction, so 1500.75 is sent as 1500. The unrounded amount is still
            // passed to toBidResult.
            val result = api.auctionBid(guid, AuctionBidRequest(amount.toLong())).handleErrors()
            showLoading(Loading.NONE)
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            val bidResult = converter.toBidResult(response, amount)
            if (bidResult is BidRechargeBalance) {
                // The payment names the auction the money is for.
                auctionPrefs.auction = AuctionPrefs.BidAuction(auction.advertId, auction.guid)
            }
            if (bidResult is BidSuccess) {
                eventsLogger.log(AnalyticsEvent.SimpleTagEvent("auction_bid", auction.advertId.toString(), if (suggestedAmount) "suggested" else "typed"))
                // A successful bid is logged with the amount's source, and the lot is fetched
                // again so the list shows the new bid.
                refreshLotState(guid)
            }
            // If settings were never loaded, no result dialog is shown.
            val bidding = settings ?: return@launch
            event(ShowBidResults(auction, bidding, bidResult))
        }
    }

    // EVENTS

    class ShowBidResults(
        val auction: Auction,
        val settings: AuctionSettingsResponse.AuctionBiddingSettings,
        val bidResult: AuctionBidResult,
    ) : Event

    class ShowSoonAuctionDialog(val auction: Auction) : Event

    class OpenAuctionFragment(val guid: String) : Event

    class ShowMessageChooseParentFilter(val parentFilterTitle: String?) : Event

    class ShowAuctionNotifyDialog(
        val makes: List<String>,
        val grades: List<String>,
        val condition: String,
        val showCancelAll: Boolean,
    ) : Event

    class ShowAuctionsNotifyFragment(
        val filter: String,
        val makes: List<String>,
        val grades: List<String>,
        val condition: String,
    ) : Event

    /**
     * onBidClick sets prevUsersMaxBid and onChangeBidAmountClick sets defaultAmount; each leaves
     * the other null.
     */
    class ShowAuctionBidDialog(
        val auction: Auction,
        val settings: AuctionSettingsResponse.AuctionBiddingSettings,
        val prevUsersMaxBid: BigDecimal?,
        val defaultAmount: BigDecimal?,
    ) : Event

    class ShowSelectDialog(val item: QuickFilterItem.Select) : Event

    class OpenSelectActivity(val params: SelectFilterActivityContract.Input) : Event

    class ShowMultiSelectDialog(val item: QuickFilterItem.MultiSelect) : Event

    class OpenMultiSelectActivity(val params: MultiSelectFilterActivityContract.Input) : Event

    class ShowSortOrderDialog(val item: QuickFilterItem.Sort) : Event

    class OpenRegionSelection(val item: QuickFilterItem.RegionFilter) : Event

    class OpenPriceFilterActivity(val filterParamsJson: String) : Event

    class OpenRangeFilterActivity(val filterParamsJson: String) : Event

    class ShowToolbarSearchText(val text: String) : Event

    /**
     * Carries howToBuyVideo from the first page as is.
     */
    class ShowHowToBuyDialog(val youtubeId: String) : Event
}
