/*
 * Starts the app through the splash screen against MarketServerRule and signs in by password so
 * the server issues a code. It then opens the one-time code page and submits a code that cannot
 * match. The test passes once the submit button is disabled and no profile exists.
 */
package ng.jiji.app.pages.auth.otp

import android.view.View
import android.widget.EditText
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.ui.auth.SignInViewModel
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The one-time code page: a wrong code signs nobody in and leaves the form to be corrected (its
 * button off until the code is changed).
 */
@RunWith(RobolectricTestRunner::class)
class AuthOtpRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aWrongCodeSignsNobodyIn() {
        val activity = start()
        // the staff account's password sign-in sends a code to its phone
        val signIn = JijiApp.app().getViewModelFactory().create(SignInViewModel::class.java)
        signIn.onLoginChanged("kofi@example.test")
        signIn.onPasswordChanged("kofi-pass-4")
        signIn.onLoginClick()
        // Holds the test until the server has recorded a code for this phone, so the page is
        // opened only after a code exists.
        waitFor { server.server().lastCode("5550100004") }
        activity.getRouter().open(RequestBuilder.makeSignInOtp(null))
        // The cast to a nullable page yields null until a resumed AuthOtpPage is among the
        // fragments.
        val page = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AuthOtpPage && it.isResumed } as AuthOtpPage? }
        val submit = page.requireView().findViewById<View>(R.id.otpSubmitButton)
        // The otpCode view may be a container, so the editable field is searched for inside it.
        val code = page.requireView().findViewById<View>(R.id.otpCode).let { findEdit(it) }

        val right = server.server().lastCode("5550100004")
        // Always differs from the issued code: for example, "482913" gives "000000", and "000000"
        // itself gives "000001".
        val wrong = if (right == "000000") "000001" else "000000"
        code.setText(wrong)
        submit.performClick()
        waitFor { submit.takeIf { !it.isEnabled } }
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    private fun start(): JijiActivity {
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The main activity is built from the intent the splash screen started, so it gets
        // whatever that intent carries.
        return Robolectric.buildActivity(JijiActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity })
            .setup().get()
    }

    /**
     * A depth-first search for the first EditText. A child that is not a ViewGroup throws a cast
     * error, which runCatching swallows, and the search moves on. A nested AssertionError is
     * swallowed the same way, so only the outermost call reports that no field was found.
     */
    private fun findEdit(view: View): EditText {
        if (view is EditText) return view
        val group = view as android.view.ViewGroup
        for (i in 0 until group.childCount) {
            runCatching { return findEdit(group.getChildAt(i)) }
        }
        throw AssertionError("no edit field")
    }
}
