/*
 * Drives the free evaluation view model for page 29, with uiState observed so it keeps updating.
 * The test waits for the fields and checks that the price range is disabled and not fetched while
 * the question is unanswered. It then answers condition with "2" and gets a range. Finally it
 * changes the answer to "1" and waits for the evaluations to be cleared.
 */
package ng.jiji.app.ui.free_evaluation

import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The free evaluation's rules: the price range is asked only once every question is answered,
 * and a changed answer drops the evaluation of the old ones.
 */
@RunWith(RobolectricTestRunner::class)
class FreeEvaluationRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun thePriceRangeNeedsEveryAnswerAndANewAnswerDropsIt() {
        val vm = JijiApp.app().getViewModelFactory().create(FreeEvaluationViewModel::class.java)
        vm.setArguments(FreeEvaluationFragment.makePageRequest(29).arguments)
        val state = vm.uiState.also { it.observeForever { } }
        waitFor { state.value?.fieldItems?.takeIf { it.isNotEmpty() } }
        assertFalse(state.value!!.enableGetPriceRange)
        vm.onGetPriceRangeClick()
        // A click with unanswered questions leaves evaluations null.
        assertNull(state.value!!.evaluations)

        vm.onFieldSelected("condition", "2")
        vm.onGetPriceRangeClick()
        waitFor { state.value?.evaluations }
        // values reads back the chosen option's label, here "Foreign used" for id "2".
        assertEquals("Foreign used", state.value!!.values)
        vm.onFieldSelected("condition", "1")
        // Changing an answer that was already evaluated is enough to null the evaluations.
        waitFor { state.value?.takeIf { it.evaluations == null } }
    }
}
