package ng.jiji.app.views

import android.app.Activity
import android.view.ContextThemeWrapper
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The state view over a page's list (the chat room, the inbox, the rate dialog...): an error state
 * offers its buttons with their words; a retry hides the state again, buttons and all, and asks
 * the page to load again.
 */
@RunWith(RobolectricTestRunner::class)
class StateViewRulesTest {

    @Test
    fun noConnectionOffersRetryWhichHidesTheStateAndReloads() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val state = StateView(ContextThemeWrapper(activity, R.style.AppTheme))
        activity.setContentView(state)
        var retries = 0
        state.setListener(object : StateView.OnClickListener {
            override fun onRunDiagnosticsClick() = Unit
            override fun onRetryClick() { retries++ }
        })

        state.showNoInternet()
        JobRun.waitFor { JobRun.shownText("Run diagnostics")?.takeIf { JobRun.canTap(it) } }
        JobRun.tapText("Retry")
        assertEquals(1, retries)
        assertNull(JobRun.findShown { it is com.google.android.material.button.MaterialButton })

        state.showBadRequest()
        JobRun.tapText("Try again")
        assertEquals(2, retries)
        assertNull(JobRun.findShown { it is com.google.android.material.button.MaterialButton })
    }

    @Test
    fun oneErrorStateReplacesTheOther() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val state = StateView(ContextThemeWrapper(activity, R.style.AppTheme))
        activity.setContentView(state)

        state.showBadRequest()
        state.showNoInternet()
        JobRun.waitFor { JobRun.shownText("Retry") }
        assertNull(JobRun.shownText("Try again"))

        state.showBadRequest()
        JobRun.waitFor { JobRun.shownText("Try again") }
        assertNull(JobRun.shownText("Retry"))
    }
}
