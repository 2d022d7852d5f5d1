/*
 * ViewModel for the saved ads and saved searches screen with two tabs. It loads both lists through
 * callback-based `Api` calls and keeps them in private fields, along with the next ads page
 * number. It publishes a `UiState` through a `MutableStateFlow` that is exposed as `LiveData`.
 * Each change to the data goes through `showItems`, which rebuilds the adapter rows for the
 * selected tab only. The `loading` flag from `BaseViewModel` blocks user actions while a request
 * is running. Navigation and messages leave as `Event` objects through `event()`.
 */
package ng.jiji.app.ui.saved

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.AuctionSubscribeRequest
import ng.jiji.app.api.model.response.FavoritesAdsResponse
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem

class SavedViewModel @Inject constructor(
    private val api: Api,
    private val categoriesProvider: CategoriesProvider,
    private val regionsProvider: RegionsProvider,
    private val profileManager: ProfileManager,
    private val jijiApi: JijiApi,
) : BaseViewModel() {

    companion object {
        const val FIRST_PAGE = 1

        const val TAB_ADS = "TAB_ADVERTS"
        const val TAB_SEARCHES = "TAB_SEARCHES"

        const val TYPE_ALL = "all"
        const val TYPE_INACTIVE = "inactive"
    }

    /**
     * This flow is the only source of screen state. Some handlers assign fields of the current
     * value in place, which emits nothing; the `update` inside the following `showItems` call is
     * what publishes those values.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Holds every loaded page of saved ads in server order. Appended on load-more, replaced or
     * filtered after deletions and reloads.
     */
    private var adverts = emptyList<FavoritesAdsResponse.Advert>()
    /**
     * The page number the next `loadAds` call from `onLoadMore` will request. It advances only
     * when a response is stored.
     */
    private var advertsPage = FIRST_PAGE
    private var searches = emptyList<SearchFavoritesResponse.Search>()
    /**
     * The list position (two ints) to scroll to. It is set before the screen is shown and used
     * once by `onShow`.
     */
    private var initialListPosition: Pair<Int, Int>? = null
    /**
     * Both tabs are reloaded on every show, so the total for the hidden tab stays current too.
     */
    override fun onShow() {
        loadAds(FIRST_PAGE)
        loadSearches()

        hideBadge()

        initialListPosition?.let {
            // restore the saved list position once
            event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
            initialListPosition = null
        }
    }

    private fun loadAds(page: Int) {
        // The guard applies only to the visible tab. A load for the background tab neither waits
        // for nor touches the loading indicator.
        if (_uiState.value.selectedTab == TAB_ADS && loading != Loading.NONE) return

        if (_uiState.value.selectedTab == TAB_ADS) {
            // A blocking loader is used when the list is empty and a non-blocking one when rows
            // are already visible.
            showLoading(if (adverts.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING)
        }

        api.favoritesAds(page) { response ->
            if (_uiState.value.selectedTab == TAB_ADS) showLoading(Loading.NONE)

            if (checkResponseSuccess(response!!)) {
                val newAdverts = response.result.adverts ?: emptyList()
                val totalCount = response.result.totalCount
                // A first-page reload with ads shown does not append. It compares against the
                // visible list instead.
                if (page == FIRST_PAGE && adverts.isNotEmpty()) {
                    // First page reloaded while items are shown: compare ids with the shown items.
                    // On a mismatch the list is replaced if everything fits on one page,
                    // otherwise pull-to-refresh is offered instead
                    val newAdvertIds = newAdverts.map { it.id }
                    // For example, shown ids [9,8,7,6] and new ids [10,9,8] compare [10,9,8] with
                    // [9,8,7], which is a mismatch. If `totalCount` is 3, the list is replaced. If
                    // it is larger, only the refresh prompt is raised. Matching ids and total
                    // leave the list and page unchanged.
                    val currentAdvertIds = adverts.take(newAdverts.size).map { it.id }
                    if (newAdvertIds != currentAdvertIds || totalCount != _uiState.value.totalAds) {
                        if (totalCount == newAdverts.size) {
                            advertsPage++
                            adverts = newAdverts
                        } else {
                            _uiState.update { it.copy(showPullToRefresh = true) }
                        }
                    }
                } else {
                    // A normal page append. For example, after page 1 arrives `advertsPage`
                    // becomes 2, so the next `onLoadMore` asks for page 2.
                    advertsPage++
                    adverts = adverts + newAdverts
                }
                // The total is stored on every success, even when only the refresh prompt was
                // raised.
                _uiState.update { it.copy(totalAds = totalCount) }

                // Data loaded for the hidden tab is kept but not rendered until that tab is shown.
                if (_uiState.value.selectedTab == TAB_ADS) {
                    showItems()
                }
            }
        }
    }

    private fun loadSearches() {
        // Searches are not paged, so each load replaces the whole list and always uses the
        // blocking loader.
        if (_uiState.value.selectedTab == TAB_SEARCHES && loading != Loading.NONE) return

        if (_uiState.value.selectedTab == TAB_SEARCHES) {
            showLoading(Loading.BLOCKING)
        }

        api.searchFavorites { response ->
            if (_uiState.value.selectedTab == TAB_SEARCHES) showLoading(Loading.NONE)

            if (checkResponseSuccess(response!!)) {
                searches = response.result.searches
                val totalCount = response.result.totalCount
                _uiState.update { it.copy(totalSearches = totalCount) }

                if (_uiState.value.selectedTab == TAB_SEARCHES) {
                    showItems()
                }
            }
        }
    }

    private fun showItems() {
        // Builds rows off the main thread from whatever `adverts`, `searches` and state hold when
        // the coroutine runs.
        launch(Dispatchers.Default) {
            val items = mutableListOf<Item>()

            val isTabAdsSelected = _uiState.value.selectedTab == TAB_ADS
            if (isTabAdsSelected) {
                items += adverts.map { SavedItem.Advert(it) }

                // A loading footer is added while the server total exceeds the loaded count, for
                // example 45 > 20. No footer appears while the refresh prompt is shown or while
                // the total is still -1.
                if (_uiState.value.totalAds > adverts.size && !_uiState.value.showPullToRefresh)
                    items += LoadingItem()
            } else if (_uiState.value.selectedTab == TAB_SEARCHES) {
                // Newest searches come first when sorted by descending id.
                items += searches.sortedByDescending { it.id }
                    .map {
                        // A missing category id is looked up as 0, and a null title becomes an
                        // empty string.
                        val categoryName =
                            categoriesProvider.getCategoryTitle(it.data.categoryId ?: 0) ?: ""
                        // The region path is reversed from the order the provider returns and
                        // joined with ", ". A null or empty path yields an empty string.
                        val regionName =
                            regionsProvider.getRegionPath(it.data.regionId ?: 0, null)
                                ?.filterNotNull()
                                ?.takeIf { it.isNotEmpty() }
                                ?.reversed()
                                ?.joinToString(", ") ?: ""

                        // All values from all filter entries are flattened into one list for
                        // display.
                        val filterValues = it.data.filters?.values?.flatten()?.flatMap {
                            it.values ?: emptyList()
                        } ?: emptyList()

                        SavedItem.Search(it, categoryName, regionName, filterValues)
                    }
            }

            // An empty tab gets a placeholder row that knows which tab it belongs to.
            if (items.isEmpty())
                items += SavedItem.Empty(_uiState.value.selectedTab)

            _uiState.update {
                it.copy(
                    items = items.toList(),
                    showMore = (_uiState.value.selectedTab == TAB_ADS && adverts.isNotEmpty()) ||
                        (_uiState.value.selectedTab == TAB_SEARCHES && searches.isNotEmpty())
                )
            }
        }
    }

    fun onToolbarMoreClick() {
        if (_uiState.value.selectedTab == TAB_ADS) {
            // true if any ad is neither active nor an auction
            val hasNotActiveAds = adverts.any { it.advertStatus != "active" && !it.isAuction }
            // The flag decides whether the popup offers clearing closed ads.
            event(ShowAdsMorePopup(hasNotActiveAds))
        } else {
            event(ShowSearchesMorePopup)
        }
    }

    fun onRemoveClosedAdsClick() {
        // All delete actions share the one `loading` flag, so only one runs at a time.
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        api.deleteFavoritesAds(TYPE_INACTIVE) {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it!!)) {
                if (it.result.isSuccess) {
                    // Mirrors the server deletion locally, keeping active ads and auctions. The
                    // first-page reload then resyncs through the comparison branch of `loadAds`.
                    // That reload passes its guard only because the loader was set to `NONE`
                    // above.
                    adverts = adverts.filter { it.advertStatus == "active" || it.isAuction }
                    advertsPage = FIRST_PAGE
                    showItems()
                    // reload the first page
                    loadAds(FIRST_PAGE)
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onRemoveAllAdsClick() {
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        api.deleteFavoritesAds(TYPE_ALL) {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it!!)) {
                if (it.result.isSuccess) {
                    adverts = emptyList()
                    advertsPage = FIRST_PAGE
                    // Set in place; the `showItems` call below publishes it.
                    _uiState.value.totalAds = 0
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onClearAllSearchesClick() {
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        api.deleteFavoritesSearches {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it!!)) {
                if (it.result.isSuccess) {
                    searches = emptyList()
                    _uiState.value.totalSearches = 0
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onLoadMore() {
        val totalAds = when (_uiState.value.selectedTab) {
            TAB_ADS -> _uiState.value.totalAds
            else -> null
        }

        if (totalAds != null && totalAds > adverts.size) {
            // A repeated call during a running load is dropped by the guard in `loadAds`.
            loadAds(advertsPage)
        }
    }

    /**
     * Only the page counter is reset here; the arguments are not read.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        advertsPage = FIRST_PAGE
    }

    fun onAction(action: Action) {
        when (action) {
            is SavedItemsAdapter.OnAdvertClick -> onAdvertClick(action.id)
            is SavedItemsAdapter.OnAdvertDeleteClick -> onAdvertDeleteClick(action.id)
            is SavedItemsAdapter.OnAdvertSimilarClick -> {
                // An id that is not in the loaded list is ignored.
                adverts.find { it.id == action.id }?.let {
                    event(ShowSimilarFragment(it.id, it.title))
                }
            }

            is SavedItemsAdapter.OnSearchClick -> onSearchClick(action.id)
            is SavedItemsAdapter.OnSearchDeleteClick -> onSearchDeleteClick(action.id)
        }
    }

    private fun onAdvertClick(id: Long) {
        adverts.find { it.id == id }?.let { favorite ->
            val isMyAdvert = favorite.userId == profileManager.userId
            // Branch order matters: agent and closed statuses are checked first, and every
            // non-auction ad then opens the ad page. The later branches therefore only see
            // auctions. For example, `closed_auction` with `isAuction` false shows the closed
            // message instead of opening the ad.
            when {
                favorite.advertStatus == "sell_jiji_agent" -> {
                    showMessage(R.string.my_ads_agent_selling_ad)
                }
                favorite.advertStatus == "closed_auction" || favorite.advertStatus == "sell_jiji_agent_closed" -> {
                    if (isMyAdvert) {
                        showMessage(R.string.auction_has_ended)
                    } else {
                        showMessage(R.string.closed)
                    }
                }

                !favorite.isAuction -> {
                    event(ShowAdvertFragment(favorite.id))
                }

                favorite.isAuctionSoon -> {
                    event(ShowSoonAuctionDialog(favorite.id, favorite.title))
                }

                isMyAdvert && favorite.advertStatus == "on_auction" -> {
                    // Picks the owner's message from the auction's own status. Any other status or
                    // a null value shows the ended message.
                    val messageRes = when (favorite.auctionInfo?.status) {
                        "active" -> R.string.warning_the_auction_is_ongoing
                        "waiting" -> R.string.my_ads_auction_is_waiting
                        else -> R.string.auction_has_ended
                    }
                    showMessage(messageRes)
                }

                else -> {
                    // A guid that contains "-" opens the auctions list, and any other guid opens
                    // that single auction.
                    if (favorite.guid.contains("-")) {
                        event(ShowAuctionsFragment)
                    } else {
                        event(ShowAuctionFragment(favorite.guid))
                    }
                }
            }
        }
    }

    private fun onAdvertDeleteClick(id: Long) {
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        api.favoritesAds(id, null, null) {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it!!)) {
                if (it.result.isSuccess) {
                    adverts = adverts.filter { it.id != id }
                    // The decrement is clamped at zero, so 1 becomes 0 and 0 or the initial -1
                    // also becomes 0.
                    _uiState.value.totalAds = (_uiState.value.totalAds - 1).takeIf { it > 0 } ?: 0
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    /**
     * Subscribes the user to the soon auction of the saved advert, so they are told when it starts.
     */
    fun onNotifyMeClick(id: Long) {
        val favorite = adverts.find { it.id == id } ?: return
        launch {
            // Uses the coroutine-based `jijiApi`. A result that is not `NetworkResult.Success`
            // ends the call with no message here.
            val result = jijiApi.auctionSubscribe(AuctionSubscribeRequest(favorite.guid)).handleErrors()
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            if (!response.isSuccess) {
                // A message is shown only when the server reports failure and supplies text.
                response.message?.let { showMessage(it) }
            }
        }
    }

    private fun onSearchClick(id: Long) {
        searches.firstOrNull { it.id == id }?.let {
            // Fire-and-forget call with an empty callback, so navigation does not wait for it.
            api.updateUserSearch(id.toInt()) {}
            // `isAuction` is nullable, and only an explicit `true` opens the auction page.
            if (it.data.isAuction == true) {
                event(ShowAuctionPage(it))
            } else {
                event(ShowAdvertsFragment(it))
            }
        }
    }

    private fun onSearchDeleteClick(id: Long) {
        if (loading != Loading.NONE) return

        showLoading(Loading.BLOCKING)
        api.removeSearchFavorites(id) {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it!!)) {
                if (it.result.isSuccess) {
                    searches = searches.filter { it.id != id }
                    // The count is clamped at zero the same way as the ads count.
                    _uiState.value.totalSearches = (_uiState.value.totalSearches - 1).takeIf { it > 0 } ?: 0
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onTabAdsClick() {
        // Switching is ignored while loading or when the tab is already selected. Clearing the
        // list and page first makes `loadAds` take the append path with a blocking loader.
        if (loading != Loading.NONE || _uiState.value.selectedTab == TAB_ADS) {
            return
        }

        advertsPage = FIRST_PAGE
        adverts = emptyList()
        // `showPullToRefresh` is cleared here because it belongs to the ads list.
        _uiState.update { it.copy(selectedTab = TAB_ADS, showMore = false, items = emptyList(), showPullToRefresh = false) }
        loadAds(FIRST_PAGE)
    }

    fun onTabSearchesClick() {
        if (loading != Loading.NONE || _uiState.value.selectedTab == TAB_SEARCHES) {
            return
        }

        searches = emptyList()
        _uiState.update { it.copy(selectedTab = TAB_SEARCHES, showMore = false, items = emptyList()) }
        loadSearches()
    }

    /**
     * Refresh is ignored while any request is running.
     */
    fun onRefreshSwiped() {
        if (loading != Loading.NONE) {
            return
        }

        when {
            // Resetting the list and page makes the reload start from scratch rather than compare
            // against the shown ads.
            _uiState.value.selectedTab == TAB_ADS -> {
                advertsPage = FIRST_PAGE
                adverts = emptyList()
                _uiState.update { it.copy(items = emptyList(), showPullToRefresh = false) }
                loadAds(FIRST_PAGE)
            }

            _uiState.value.selectedTab == TAB_SEARCHES -> {
                searches = emptyList()
                _uiState.update { it.copy(items = emptyList(), showPullToRefresh = false) }
                loadSearches()
            }
        }
    }

    private fun hideBadge() {
        // Clears the stored badge ids and then tells the view to hide the badge.
        BadgePrefs.saveSavedFavAdIds(null)
        event(HideBadge)
    }

    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        // Consumed and cleared by the next `onShow`.
        initialListPosition = exactPosition
    }

    /**
     * The totals start at -1 until the first successful load, which keeps the loading footer off.
     * The `var` fields allow the in-place assignments made by the delete handlers.
     */
    data class UiState(
        var totalAds: Int = -1,
        var totalSearches: Int = -1,
        var selectedTab: String = TAB_ADS,
        var showMore: Boolean = false,
        var items: List<Item> = emptyList(),
        val showPullToRefresh: Boolean = false,
    )

    /**
     * Events the view reacts to: popups, navigation targets carrying ids, titles, guids or search
     * objects, and badge hiding.
     */
    data class ShowAdsMorePopup(val showClearClosed: Boolean) : Event
    object ShowSearchesMorePopup : Event
    data class ShowSimilarFragment(val advertId: Long, val advertTitle: String) : Event
    data class ShowAdvertFragment(val advertId: Long) : Event
    data class ShowSoonAuctionDialog(val advertId: Long, val advertTitle: String) : Event
    data class ShowAdvertsFragment(val search: SearchFavoritesResponse.Search) : Event
    data class ShowAuctionPage(val search: SearchFavoritesResponse.Search) : Event
    data class ShowAuctionFragment(val advertGuid: String) : Event
    object ShowAuctionsFragment : Event
    object HideBadge : Event
}
