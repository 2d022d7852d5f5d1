/*
 * Builds the search page state and turns user input into navigation events. showItems rebuilds the
 * item list from three sources: the last searches, stored as a JSON string list in user
 * preferences; recently viewed adverts from the user history; and top searches fetched once when
 * the view model is created. showItems runs after that fetch, on every onShow and after a last
 * search is deleted. Typing feeds onSearchChanged, which keeps one suggestion request in flight.
 * onSearch stores the query, logs it and opens the listing in place of this page.
 */
package ng.jiji.app.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.api.model.response.TopSearchesResponse
import ng.jiji.app.config.Prefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment
import timber.log.Timber

/**
 * The search page: the last searches, the last viewed adverts and the top searches, suggestions
 * while typing, and the listing of the typed (or picked) text.
 */
class SearchViewModel @Inject constructor(
    private val api: JijiApi,
    private val userPreferences: UserPreferences,
    private val eventTracker: EventTracker,
    private val profileManager: ProfileManager,
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    companion object {
        /**
         * These caps limit what is shown: 5 last searches and 5 suggestions, with up to 10 viewed
         * adverts read from history.
         */
        const val MAX_LAST_SEARCHES = 5
        const val MAX_VIEWED_ADVERTS = 10
        const val MAX_SUGGESTS = 5
        private const val KEY_LAST_SEARCHES = "last_searches"
    }

    data class UiState(val items: List<SearchItem> = emptyList())

    class ShowSuggestions(val suggestions: List<SearchSuggestResponse.Suggest>) : Event
    object HideSuggestions : Event

    /**
     * The state flow is exposed to the fragment as LiveData. Every update replaces the whole item
     * list.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var topSearches: List<TopSearchesResponse.TopSearch> = emptyList()
    private var suggestJob: Job? = null
    /**
     * Holds the last trimmed query sent for suggestions; it is used both to drop repeats and to
     * drop stale answers.
     */
    private var suggestedQuery: String? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        launch {
            val result = api.topSearches()
            // Any non-success result leaves topSearches empty, so the top searches block is left
            // out.
            topSearches = (result as? NetworkResult.Success)?.result?.topSearches.orEmpty()
            showItems()
        }
    }

    override fun onShow() {
        super.onShow()
        showItems()
    }

    fun onSearchChanged(text: String) {
        val query = text.trim()
        // Trimmed text that matches the last query does nothing. For example, "phone" followed by
        // "phone " sends only one request.
        if (query == suggestedQuery) return
        suggestedQuery = query
        // The running request is cancelled so that only the newest query can post suggestions.
        suggestJob?.cancel()
        if (query.isEmpty()) {
            event(HideSuggestions)
            return
        }
        suggestJob = launch {
            // A region id of zero or below is sent as null.
            val result = api.suggestGet(query, null, Prefs.getRegion().takeIf { it > 0 })
            val suggests = (result as? NetworkResult.Success)?.result?.suggests.orEmpty().take(MAX_SUGGESTS)
            // The query is checked again after the call because the text may have changed while
            // waiting. A late answer for an older query is dropped.
            if (query == suggestedQuery) {
                event(if (suggests.isEmpty()) HideSuggestions else ShowSuggestions(suggests))
            }
        }
    }

    /**
     * Opens the listing of the text (in the category when given) in place of this page.
     */
    fun onSearch(text: String, categoryId: Int? = null) {
        val query = text.trim()
        // Blank text opens nothing and stores nothing.
        if (query.isEmpty()) return
        saveLastSearch(query)
        eventTracker.log(AnalyticsEvent.Search(query))
        val request = SearchRequest().apply {
            this.text = query
            // A missing category becomes 0, and a negative region is raised to 0.
            this.categoryId = categoryId ?: 0
            regionId = Prefs.getRegion().coerceAtLeast(0)
        }
        // REPLACE puts the listing in place of the search page instead of on top of it.
        event(OpenPageWithAnim(SearchRequestConverter().toPageRequest(request), NavigationParams.REPLACE()))
    }

    fun onDeleteLastSearch(text: String) {
        // Every stored entry equal to the text is removed, and then the list is rebuilt.
        storeLastSearches(lastSearches().filter { it != text })
        showItems()
    }

    fun onAction(action: Action) {
        when (action) {
            is SearchItemsAdapter.OnLastSearchClick -> onSearch(action.text)
            is SearchItemsAdapter.OnLastSearchDeleteClick -> onDeleteLastSearch(action.text)
            is SearchItemsAdapter.OnViewedAdvertClick ->
                event(OpenPage(AdvertFragment.makePageRequest(advertId = action.advertId, referral = "search_history")))
            is SearchItemsAdapter.OnShowAllViewedClick -> event(OpenPage(RecentlyViewedFragment.makePageRequest()))
            is SearchItemsAdapter.OnTopSearchClick -> {
                // The label and url are logged before the url is opened as an in-app deep link.
                eventTracker.log(AnalyticsEvent.SimpleTagEvent("top_search_click", action.topSearch.label, action.topSearch.url))
                event(OpenLink(action.topSearch.url, DeepLinkSource.IN_APP_PAGE, action.topSearch.label))
            }
        }
    }

    private fun showItems() {
        val items = ArrayList<SearchItem>()
        // Only the first five stored searches are shown. Each section gets its title only when it
        // has rows.
        val searches = lastSearches().take(MAX_LAST_SEARCHES)
        if (searches.isNotEmpty()) {
            items += SearchItem.Title(R.string.search_last_searches)
            searches.mapTo(items) { SearchItem.LastSearch(it) }
        }
        val viewed = UserHistory.getLastViews(JijiApp.app(), MAX_VIEWED_ADVERTS).orEmpty()
        if (viewed.isNotEmpty()) {
            items += SearchItem.Title(R.string.search_viewed_adverts)
            items += SearchItem.ViewedAdverts(
                viewed.map { ad ->
                    SearchItem.ViewedAdvert(ad.adID, ad.getImgUrl().orEmpty(), ad.title.orEmpty(), ad.getPriceText().orEmpty())
                } + SearchItem.ShowAllViewedAdverts
            )
        }
        if (topSearches.isNotEmpty()) {
            items += SearchItem.Title(R.string.search_top_searches)
            items += SearchItem.TopSearches(topSearches)
        }
        _uiState.update { it.copy(items = items) }
    }

    private fun lastSearches(): List<String> {
        // No stored value gives an empty list. A JsonParseException is logged and also gives an
        // empty list, so the page still builds.
        val json = userPreferences.restoreString(KEY_LAST_SEARCHES) ?: return emptyList()
        return try {
            gsonProvider.gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type).orEmpty()
        } catch (e: JsonParseException) {
            Timber.e(e)
            emptyList()
        }
    }

    private fun saveLastSearch(text: String) {
        // Queries shorter than three characters are searched but not remembered; for example, "tv"
        // is not saved.
        if (text.length < 3) return
        // The new query goes first and any older copy of it is removed. For example, [b, a, c]
        // becomes [a, b, c] after searching "a".
        storeLastSearches(listOf(text) + lastSearches().filter { it != text })
    }

    private fun storeLastSearches(searches: List<String>) {
        // The list is stored as a plain JSON array of strings, the form that lastSearches reads
        // back.
        userPreferences.storeString(KEY_LAST_SEARCHES, gsonProvider.gson.toJson(searches, List::class.java))
    }
}
