/*
 * Drives the post-ad view model directly, without its fragment: form() starts the app, signs in,
 * builds the model through the app's factory and collects its events into a list, and the test
 * then feeds it actions and checks its error map and events. In form() the collector and the
 * uiState observer are set up before setArguments, so events sent and rows built while the form
 * loads are caught.
 */
package ng.jiji.app.ui.post_ad

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the post-ad form lets through: required fields left empty stop the post on the device.
 */
@RunWith(RobolectricTestRunner::class)
class PostAdRulesTest {

    @get:Rule
    val server = MarketServerRule()

    /**
     * Filled by the collector launched in form(); waits take a copy with toList() before
     * filtering.
     */
    private val events = mutableListOf<BaseViewModel.Event>()

    private fun form(): PostAdViewModel {
        startMain()
        signIn("ben@example.test", "ben-pass-2")
        val vm = JijiApp.app().getViewModelFactory().create(PostAdViewModel::class.java)
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        // An empty observer keeps uiState active, so its value fills in although no fragment
        // observes it.
        vm.uiState.observeForever { }
        vm.setArguments(PostAdFragment.makePageRequest(31).arguments)
        // The form counts as loaded once its rows include a price row.
        waitFor { vm.uiState.value?.items?.filterIsInstance<AdFormItem.Price>()?.firstOrNull() }
        return vm
    }

    @Test
    fun requiredFieldsLeftEmptyAreNotPosted() {
        val vm = form()
        vm.onAction(FieldAction.TextInput("title", "Only a title", true))
        vm.onAction(PostAdAction.PostAdClicked(false))
        // The scroll event is what the wait relies on to know validation has run; after it, the
        // error map names exactly the two fields left empty.
        waitFor { events.toList().filterIsInstance<PostAdViewModel.ScrollToPosition>().firstOrNull() }
        assertEquals(setOf("description", "price"), vm.fieldsManager.errors.keys)
        assertTrue(events.none { it is PostAdViewModel.ShowSuccessPopupAndLeave })
    }
}
