package ng.jiji.app.pages.profile.profile

import android.view.View
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.jobs.JobRun.findText
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.ui.auth.SignUpViewModel
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The profile home's alerts: a new account's unconfirmed phone is pointed out, and an alert the
 * user closed stays closed when the page loads again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ProfileAlertsTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aClosedAlertStaysClosed() {
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(JijiActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity })
            .setup().get()
        register()

        activity.getRouter().open(RequestBuilder.makeProfileHome())
        val title = waitFor { findText(activity, "Confirm your phone number")?.takeIf { it.isShown } }
        // the alert's row holds its close button
        generateSequence(title.parent as View) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.alert_close) }
            .performClick()
        assertNull(findText(activity, "Confirm your phone number")?.takeIf { it.isShown })

        // the page loads again (its stored copy and the server's list)
        activity.getRouter().open(RequestBuilder.makeHome())
        waitFor { activity.getRouter().currentRequest()?.takeIf { it.layout == R.layout.fragment_home } }
        activity.getRouter().open(RequestBuilder.makeProfileHome())
        waitFor { findText(activity, activity.getString(R.string.profile_settings))?.takeIf { it.isShown } }
        repeat(20) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }
        assertNull(findText(activity, "Confirm your phone number")?.takeIf { it.isShown })
    }

    /** A new account (its phone not confirmed yet), made as the sign-up page makes it. */
    private fun register() {
        JijiApp.app().getDeviceDataProvider().setPushToken("push-token-of-this-device")
        val vm = JijiApp.app().getViewModelFactory().create(SignUpViewModel::class.java)
        vm.onEmailChanged("esi@example.test")
        vm.onPasswordChanged("esi-pass-5")
        vm.onFirstNameChanged("Esi")
        vm.onLastNameChanged("Owusu")
        vm.onPhoneChanged("5550100005")
        vm.onRegisterClick()
        waitFor { JijiApp.app().getProfileManager().profile }
    }
}
