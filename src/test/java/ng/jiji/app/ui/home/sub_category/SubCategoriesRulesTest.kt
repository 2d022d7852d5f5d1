/*
 * Creates the sub-categories view model, starts collecting its events, and then sets a category id
 * argument of "cars", which is not a number. It then waits for a Close event. Because collection
 * starts before the arguments are set, a Close emitted while they are handled is still captured.
 */
package ng.jiji.app.ui.home.sub_category

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sub-categories page without a category (a link whose id is not a number) closes.
 */
@RunWith(RobolectricTestRunner::class)
class SubCategoriesRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aPageWithoutACategoryCloses() {
        val vm = JijiApp.app().getViewModelFactory().create(SubCategoriesViewModel::class.java)
        val events = CopyOnWriteArrayList<BaseViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        vm.setArguments(hashMapOf(SubCategoriesFragment.ARG_CATEGORY_ID to "cars"))
        waitFor { events.filterIsInstance<BaseViewModel.Close>().firstOrNull() }
    }
}
