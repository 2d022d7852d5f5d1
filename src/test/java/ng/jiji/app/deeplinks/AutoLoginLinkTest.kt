/*
 * The test opens the main screen through the splash, then asks the API for a reset letter for Ben
 * and builds a "pwd" link from the code the server holds. That link is handed to the presenter
 * twice. The first time it must sign Ben in and consume the code. After logout and a return to
 * home, the second time must leave the user signed out and away from the change-password page.
 */
package ng.jiji.app.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.server.MarketServerRule
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A sign-in link's code (".../pwd<code>") is used up by its first sign-in: opened again after
 * signing out, it signs nobody in and opens no change-password page.
 */
@RunWith(RobolectricTestRunner::class)
class AutoLoginLinkTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aSignInLinkWorksOnce() {
        // With the user type already set, the splash's next started activity is used as the intent
        // for the main screen.
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(JijiActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity })
            .setup().get()
        var sent = false
        // The callback only sets a flag on S_OK; waitFor then polls that flag while idling the
        // looper.
        JijiApp.app().getApi().profileForgotPasswordUnauth(JSONObject().put("email_or_phone", "ben@example.test")) { _, status ->
            sent = status == Status.S_OK
        }
        waitFor { sent.takeIf { it } }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/pwd" + server.server().lastCode("ben@example.test")))
        activity.presenter.handleIntent(link)
        // A non-null profile is the sign of a completed sign-in.
        waitFor { JijiApp.app().getProfileManager().profile }
        // the letter's code is used up
        assertNull(server.server().lastCode("ben@example.test"))

        var signedOut = false
        JijiApp.app().getProfileManager().logout(activity) { signedOut = true }
        waitFor { signedOut.takeIf { it } }
        activity.getRouter().open(RequestBuilder.makeHome())
        // Waiting until home is the current request gives the final layout check a known starting
        // page.
        waitFor { activity.getRouter().currentRequest()?.takeIf { it.layout == R.layout.fragment_home } }

        activity.presenter.handleIntent(link)
        // the server's answer has long come back in two seconds here
        repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        assertNull(JijiApp.app().getProfileManager().profile)
        assertNotEquals(R.layout.fragment_user_settings_change_pw_v2, activity.getRouter().currentRequest()?.layout)
    }
}
