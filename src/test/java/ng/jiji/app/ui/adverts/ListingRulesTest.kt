package ng.jiji.app.ui.adverts

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The listing's load-more rule, against the server replacement: the list asks for more on every
 * scroll callback, and only a next page is loaded, once. A short list (one page) loads once,
 * shows its adverts once and leaves what the user types into its search bar.
 */
@RunWith(RobolectricTestRunner::class)
class ListingRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aShortListLoadsOnceAndKeepsWhatTheUserTypes() {
        val activity = JobRun.startMain()
        JobRun.tapText("Phones & Tablets")
        JobRun.tapText("Mobile phones")
        JobRun.waitFor { JobRun.shownText("Smartphone 128 GB, black") }
        val bar = JobRun.findShown { it.id == R.id.etSearch } as EditText
        JobRun.type(bar, "blue")
        // the list, its scroll callbacks and the app's threads run for a while
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals("blue", bar.text.toString())
        assertEquals(1, shownTexts(activity.window.decorView, "Smartphone 128 GB, black"))
    }

    private fun shownTexts(view: View, text: String): Int = when {
        !view.isShown -> 0
        view is TextView -> if (view.text.toString() == text) 1 else 0
        view is ViewGroup -> (0 until view.childCount).sumOf { shownTexts(view.getChildAt(it), text) }
        else -> 0
    }
}
