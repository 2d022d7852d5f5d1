/*
 * Builds the search view model through the app's factory with empty arguments and collects its
 * events into a copy-on-write list, which the waits can read while the collector adds to it. Each
 * test drives the model through its callbacks and waits for events or uiState rows.
 */
package ng.jiji.app.ui.search

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The search page's rules: texts shorter than three characters are searched but not kept among
 * the last searches; a cleared text hides the suggestions.
 */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {

    @get:Rule
    val server = MarketServerRule()

    private fun searchPage(): Pair<SearchViewModel, MutableList<BaseViewModel.Event>> {
        val vm = JijiApp.app().getViewModelFactory().create(SearchViewModel::class.java)
        vm.setArguments(HashMap())
        val events = CopyOnWriteArrayList<BaseViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        return vm to events
    }

    @Test
    fun aShortTextIsSearchedButNotKept() {
        val (vm, events) = searchPage()
        // The observer keeps uiState active for the later read of the last-search rows.
        val state = vm.uiState.also { it.observeForever { } }
        vm.onSearch("tv")
        // Each search opens the results page; waiting for the first and then the second opening
        // makes sure both searches ran before the rows are read.
        waitFor { events.filterIsInstance<BaseViewModel.OpenPageWithAnim>().firstOrNull() }
        vm.onSearch("laptop")
        waitFor { events.filterIsInstance<BaseViewModel.OpenPageWithAnim>().getOrNull(1) }
        // onShow builds the rows again, and only "laptop" appears among the last searches, because
        // "tv" has two characters.
        vm.onShow()
        val items = waitFor { state.value?.items?.takeIf { items -> items.any { it is SearchItem.LastSearch } } }
        assertTrue(items.filterIsInstance<SearchItem.LastSearch>() == listOf(SearchItem.LastSearch("laptop")))
    }

    @Test
    fun aClearedTextHidesTheSuggestions() {
        val (vm, events) = searchPage()
        vm.onSearchChanged("laptop")
        waitFor { events.filterIsInstance<SearchViewModel.ShowSuggestions>().firstOrNull() }
        // Text of spaces only counts as cleared; the wait needs the last event to be the hide, so
        // it comes after the earlier show.
        vm.onSearchChanged("  ")
        waitFor { events.lastOrNull()?.takeIf { it === SearchViewModel.HideSuggestions } }
    }
}
