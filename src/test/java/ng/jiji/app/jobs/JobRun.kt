package ng.jiji.app.jobs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.ui.auth.SignInViewModel
import ng.jiji.app.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What the job tests share: the main screen as the launcher opens it for a device that has
 * answered the buyer-or-seller question, sign-in through the app's own sign-in view model, and
 * waiting for the app's background work (real threads) while the main looper runs.
 */
object JobRun {

    /**
     * The host activity with its start page, as the launcher opens it for a device whose user type
     * is known: the splash loads the server's config first (phone pattern, support email...).
     */
    fun startMain(): JijiActivity {
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = waitFor { shadowOf(splash).nextStartedActivity }
        return Robolectric.buildActivity(JijiActivity::class.java, main).setup().get()
    }

    /** Signs in as the sign-in dialog does (its view model), and waits for the profile to load. */
    fun signIn(login: String, password: String) {
        val vm = JijiApp.app().getViewModelFactory().create(SignInViewModel::class.java)
        vm.onLoginChanged(login)
        vm.onPasswordChanged(password)
        vm.onLoginClick()
        waitFor { JijiApp.app().getProfileManager().profile }
    }

    /** Runs the main looper (the app's background work runs on real threads) until found. */
    fun <T> waitFor(seconds: Int = 20, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            if (System.currentTimeMillis() > deadline) throw AssertionError("not reached in $seconds s")
            Thread.sleep(50)
        }
    }

    /** The first view under [view] that shows [text]. */
    fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    fun findText(activity: JijiActivity, text: String): TextView? = findText(activity.window.decorView, text)
}
