/*
 * Signs in, creates the adverts view model for one listing from the app's factory and records
 * every event it emits. The save-search toggle is then clicked twice. Each click is followed by a
 * wait for the next ShowSubscribed event, so the second result is read only after the first one
 * has arrived.
 */
package ng.jiji.app.ui.adverts

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The listing's save-search toggle against the server replacement: a saved listing's toggle
 * removes its saved search.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun theSecondToggleRemovesTheSavedSearch() {
        signIn("dana@example.test", "dana-pass-3")
        val vm = JijiApp.app().getViewModelFactory().create(AdvertsViewModel::class.java)
        vm.setArguments(RequestBuilder.makeAdvertList(2, 0, null as String?).arguments)
        val events = CopyOnWriteArrayList<BaseViewModel.Event>()
        // Collection starts before the first click, so no ShowSubscribed is emitted before the
        // list is being filled.
        vm.viewModelScope.launch { vm.events.collect { events += it } }

        vm.toggleSubscribeClicked()
        waitFor { events.filterIsInstance<AdvertsViewModel.ShowSubscribed>().firstOrNull() }
        vm.toggleSubscribeClicked()
        // getOrNull(1) waits for the second ShowSubscribed, not the first one already in the list.
        // Its added flag is false and its count is 0.
        val removed = waitFor { events.filterIsInstance<AdvertsViewModel.ShowSubscribed>().getOrNull(1) }
        assertFalse(removed.added)
        assertEquals(0, removed.count)
    }
}
