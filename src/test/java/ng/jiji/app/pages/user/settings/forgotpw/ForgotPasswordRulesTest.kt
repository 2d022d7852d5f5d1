/*
 * Walks through the SMS password reset on UserForgotPasswordPage. It goes from the splash screen
 * into JijiActivity, enters a phone number, asks for the SMS, then types a code that differs from
 * the one the server recorded. It checks that the error text appears and that the new-password
 * input stays hidden. edit() finds the EditText inside a wrapper view.
 */
package ng.jiji.app.pages.user.settings.forgotpw

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.jobs.JobRun.findText
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The password reminder by SMS: a wrong code is shown on the code field and does not lead to the
 * new-password step.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aWrongSmsCodeStopsAtTheCode() {
        // The usage type is set before the splash screen is built.
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash screen's started intent is reused to build JijiActivity, so it receives
        // whatever the splash passed on.
        val activity = Robolectric.buildActivity(JijiActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity })
            .setup().get()
        activity.getRouter().open(RequestBuilder.makeForgotPassword())
        // isResumed ensures the page is live before its views are touched.
        val page = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is UserForgotPasswordPage && it.isResumed } }
        val root = page.requireView()
        edit(root.findViewById(R.id.email)).setText("5550100003")
        root.findViewById<View>(R.id.restore).performClick()
        // send_sms becomes usable only after the restore step, so the click waits for it to be
        // shown and enabled.
        waitFor { root.findViewById<View>(R.id.send_sms).takeIf { it.isShown && it.isEnabled } }.performClick()
        // lastCode reads the code the server sent to this phone, so the test can pick one that is
        // sure to be wrong.
        val right = waitFor { server.server().lastCode("5550100003") }
        waitFor { root.findViewById<View>(R.id.sms_code).takeIf { it.isEnabled } }

        // Any code other than the sent one is wrong: 000000 is typed, unless that was the one
        // sent, in which case 000001 is typed.
        edit(root.findViewById(R.id.sms_code)).setText(if (right == "000000") "000001" else "000000")
        root.findViewById<View>(R.id.enter_sms).performClick()
        waitFor { findText(root, "Wrong code") }
        // password_input_layout belongs to the new-password step, and it must still be hidden.
        assertFalse(root.findViewById<View>(R.id.password_input_layout).isShown)
    }

    /**
     * A depth-first search: returns the view if it is an EditText, otherwise tries each child in
     * order.
     */
    private fun edit(view: View): EditText {
        if (view is EditText) return view
        val group = view as ViewGroup
        for (i in 0 until group.childCount) {
            // A child without an EditText throws, either from the cast or from the AssertionError
            // below, and runCatching moves on to the next child. A found field returns from edit
            // itself.
            runCatching { return edit(group.getChildAt(i)) }
        }
        // Reached when no child held an EditText. A caller's runCatching treats this as a miss.
        throw AssertionError("no edit field")
    }
}
