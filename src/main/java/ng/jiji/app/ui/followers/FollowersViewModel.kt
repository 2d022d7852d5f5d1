/*
 * Shows one of two user lists, followers on tab 0 and followed users on any other tab, loaded page
 * by page from the API. Each loadPage call takes a new request id; only the answer that still
 * matches the latest id and the selected tab updates page, hasMore, loaded and users. showItems
 * builds the rows from users and the query held in the UI state, so searching filters the loaded
 * users locally. Follow toggles update one user and the following count without reloading.
 */
package ng.jiji.app.ui.followers

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.FollowersResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action

/**
 * The user's followers (tab 0) and the users they follow (tab 1), page by page, with a name
 * filter and follow / unfollow buttons.
 */
class FollowersViewModel @Inject constructor(
    private val jijiApi: JijiApi
) : BaseViewModel() {

    /**
     * ARG_TAB is read as a number; TAB_FOLLOWERS picks the followers list and every other number
     * the followed users.
     */
    companion object {
        const val ARG_TAB = "ARG_TAB"

        private const val TAB_FOLLOWERS = 0
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The users of the selected tab loaded so far, one entry per id.
     */
    private var users: List<FollowersResponse.User> = emptyList()
    /**
     * The last page number that loaded; pages start at 1.
     */
    private var page = 1
    private var hasMore = true
    private var loaded = false
    /**
     * A scroll position kept from outside, replayed as the pair's first and second values on later
     * shows; a tab change drops it.
     */
    private var exactPosition: Pair<Int, Int>? = null
    /**
     * The tab of the load in progress, so a repeat request for the same tab is skipped; -1 before
     * any load.
     */
    private var loadingTab = -1
    /**
     * Counts loads; each load keeps its own number and its answer is used only while it is still
     * the latest.
     */
    private var request = 0

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing or non-numeric tab opens the followers tab.
        val tab = arguments?.get(ARG_TAB)?.toIntOrNull() ?: TAB_FOLLOWERS
        _uiState.update { it.copy(selectedTab = tab) }
    }

    override fun onShow() {
        // loaded turns true only after a page arrives, so a first load that failed runs again on
        // the next show.
        if (!loaded) {
            loadCounts()
            loadPage(reset = true)
        } else {
            exactPosition?.let { event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false)) }
        }
    }

    override fun onRetry() {
        loadPage(reset = true)
    }

    fun setExactPosition(position: Pair<Int, Int>?) {
        exactPosition = position
    }

    fun onTabSelected(tab: Int) {
        // The current tab is ignored; the other tab reloads from page 1 and the old users stay
        // until its first page replaces them.
        if (tab == _uiState.value.selectedTab) return
        _uiState.update { it.copy(selectedTab = tab) }
        exactPosition = null
        loadPage(reset = true)
    }

    /**
     * No request: the query only filters the users already loaded.
     */
    fun onSearchClick(query: String) {
        _uiState.update { it.copy(query = query) }
        showItems()
    }

    fun onRefreshSwiped() {
        loadCounts()
        loadPage(reset = true)
    }

    fun onLoadMore() {
        if (hasMore) loadPage(reset = false)
    }

    fun onAction(action: Action) {
        when (action) {
            is FollowersItemsAdapter.OnUserClick -> event(ShowSellerFragment(action.id))
            is FollowersItemsAdapter.OnFollowClick -> toggleFollow(action.userId)
            is FollowersItemsAdapter.OnInviteClick -> event(ShareAppLink)
        }
    }

    /**
     * On any failure the totals stay as they were and no message is shown.
     */
    private fun loadCounts() {
        launch {
            val result = jijiApi.profileInfo("followers_info")
            val info = (result as? NetworkResult.Success)?.result?.followersInfo ?: return@launch
            _uiState.update { it.copy(totalFollowers = info.followersCount, totalFollowing = info.followingCount) }
        }
    }

    private fun loadPage(reset: Boolean) {
        val tab = _uiState.value.selectedTab
        // A load for the same tab is skipped while one runs; a load for another tab goes ahead and
        // supersedes it.
        if (loading != Loading.NONE && tab == loadingTab) return
        loadingTab = tab
        val id = ++request
        // e.g. after page 3, loading more asks for page 4; a reset always asks for page 1.
        val nextPage = if (reset) 1 else page + 1
        showLoading(if (reset) Loading.BLOCKING else Loading.LIST)
        launch {
            val result = jijiApi.followers(if (tab == TAB_FOLLOWERS) "followers" else "following", nextPage)
            // Only the latest load hides the spinner, so a superseded one cannot hide the spinner
            // of a newer load.
            if (id == request) showLoading(Loading.NONE)
            // On failure page and hasMore are unchanged, so the next onLoadMore asks for the same
            // page again.
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            // a late answer of the other tab is dropped
            if (id != request || tab != _uiState.value.selectedTab) return@launch
            page = nextPage
            hasMore = response.nextUrl != null
            loaded = true
            val loadedUsers = response.users.orEmpty()
            // Appended users whose id is already listed are dropped, so a user moving between
            // pages appears once.
            users = if (reset) loadedUsers else users + loadedUsers.filter { user -> users.none { it.id == user.id } }
            showItems()
        }
    }

    private fun toggleFollow(userId: Int) {
        // The user's follow state at the time of the tap decides whether to follow or unfollow.
        val user = users.firstOrNull { it.id == userId } ?: return
        launch {
            val result = if (user.isFollowing) jijiApi.unfollowUser(userId) else jijiApi.followUser(userId)
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (!response.isSuccess) {
                // A refusal with no message ends silently.
                showMessage(response.message ?: return@launch)
                return@launch
            }
            val following = !user.isFollowing
            users = users.map { if (it.id == userId) it.copy(isFollowing = following) else it }
            _uiState.update {
                // Only the following count changes, by one either way, and never goes below 0.
                it.copy(totalFollowing = (it.totalFollowing + if (following) 1 else -1).coerceAtLeast(0))
            }
            showItems()
        }
    }

    private fun showItems() {
        val state = _uiState.value
        val query = state.query.trim()
        // The query matches "first last" ignoring case, e.g. "ann" matches Joanne Smith; missing
        // names count as empty.
        val shown = if (query.isEmpty()) users else users.filter { user ->
            "${user.firstName.orEmpty()} ${user.lastName.orEmpty()}".contains(query, ignoreCase = true)
        }
        val items = mutableListOf<FollowersItem>()
        shown.forEach { items += FollowersItem.User(it, it.isFollowing, state.selectedTab) }
        // the followers tab ends with the offer to invite friends once every page is in
        if (state.selectedTab == TAB_FOLLOWERS && !hasMore && query.isEmpty() && shown.isNotEmpty()) {
            items += FollowersItem.Invite()
        }
        // The empty view waits for the first loaded page, so it is not shown before any answer
        // arrives.
        _uiState.update { it.copy(items = items, showEmpty = loaded && shown.isEmpty()) }
    }

    data class UiState(
        val query: String = "",
        val selectedTab: Int = TAB_FOLLOWERS,
        val totalFollowers: Int = 0,
        val totalFollowing: Int = 0,
        val items: List<FollowersItem> = emptyList(),
        val showEmpty: Boolean = false,
    )

    object ShareAppLink : Event

    class ShowSellerFragment(val userId: Int) : Event
}
