package ng.jiji.app.ui.post_ad

import android.widget.EditText
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.server.MarketServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Where posting an advert leads: a seller whose email is not confirmed yet is asked to confirm it,
 * and can have the letter sent again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AfterPostAdRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun anUnconfirmedEmailIsAskedForAfterPosting() {
        val activity = JobRun.startMain()
        JobRun.signInThroughDialog(activity, "femi@example.test", "femi-pass-6")
        // "Post a similar ad" on another seller's advert: the form has its category, the user's region
        JobRun.tap(activity.findViewById(R.id.tab_home))
        JobRun.tapText("Red 150cc motorcycle")
        JobRun.tapText(activity.getString(R.string.post_similar_ad))
        JobRun.type(input(R.id.etInput, "Title *"), "Blue 125cc motorcycle")
        JobRun.type(input(R.id.etInput, "Description *"), "Two years old, runs well.")
        JobRun.type(input(R.id.etPrice, null), "450000")
        JobRun.tapText("Post ad")
        waitFor { JobRun.shownText("Your email femi@example.test is not confirmed. Please check your inbox.") }
        // the letter is sent again once: the button is done
        val resend = JobRun.shownText(activity.getString(R.string.resend_email))!!
        JobRun.tap(resend)
        waitFor { resend.takeIf { !it.isEnabled } }
    }

    private fun input(id: Int, hint: String?): TextView = waitFor {
        JobRun.findShown { it is EditText && it.id == id && (hint == null || it.hint?.toString() == hint) }
    } as TextView
}
