package ng.jiji.app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.jobs.JobRun.canTap
import ng.jiji.app.jobs.JobRun.findShown
import ng.jiji.app.jobs.JobRun.findText
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.signInThroughDialog
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.tapText
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.auth.otp.AuthOtpPage
import ng.jiji.app.pages.profile.profile.ProfileHomePageV2
import ng.jiji.app.pages.user.settings.forgotpw.UserForgotPasswordPage
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsFragment
import ng.jiji.app.ui.auth.SignInDialogFragment
import ng.jiji.app.ui.auth.SignUpFragment
import ng.jiji.app.ui.home.HomeFragment
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedFragment
import ng.jiji.app.ui.settings.SettingsFragment
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.server.MarketServerRule
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs of sign-in, sign-up and the account (E), the own profile and saved (P) and the misc and
 * staff jobs (Q), each run from the launcher against the server replacement, by taps on what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AuthProfileJobsTest {

    @get:Rule
    val server = MarketServerRule()

    private val platformHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(platformHandler)
    }

    // job 33: Sign in with email/phone and password
    @Test
    fun job33_signInWithEmailOrPhoneAndPassword() {
        val activity = startFromLauncher()
        // a guest's Profile tab opens the sign-in dialog carrying the profile page
        openSignInForm(activity)
        type(R.id.etEmail, "amara at example")
        type(R.id.etPassword, "amara-pass-1")
        tap(shown(R.id.bLogIn))
        val email = shown(R.id.tilEmail) as TextInputLayout
        assertEquals(activity.getString(R.string.user_login_error), email.error?.toString())
        // corrected, the field's error goes
        type(R.id.etEmail, "5550100001")
        assertNull(email.error)
        tap(shown(R.id.bLogIn))
        waitFor { fragment<ProfileHomePageV2>(activity) }
        assertEquals("amara@example.test", JijiApp.app().getProfileManager().profile?.email)
        waitFor { shownText("Amara Stone") }

        // the password changed on another device ends this session: the profile, opened again, asks to sign in again
        val cookie = JobRun.otherDeviceSession("amara@example.test", "amara-pass-1")
        OkHttpClient().newCall(Request.Builder().url("${JobRun.apiBase()}/profile/password").header("Cookie", cookie)
            .post(FormBody.Builder().add("curr_pwd", "amara-pass-1").add("pwd", "amara-pass-9").add("pwd1", "amara-pass-9").build())
            .build()).execute().close()
        tap(activity.findViewById(R.id.tab_home))
        openSignInForm(activity)
        waitFor { JijiApp.app().getProfileManager().takeIf { !it.hasProfile() } }
        type(R.id.etEmail, "amara@example.test")
        type(R.id.etPassword, "amara-pass-9")
        tap(shown(R.id.bLogIn))
        waitFor { shownText("Amara Stone") }
    }

    // job 34: Register a new account
    @Test
    fun job34_registerANewAccount() {
        // a new device: no push token (this machine never gets one)
        assertNull(JijiApp.app().getDeviceIDProvider().getPushToken())
        val activity = startFromLauncher()
        tap(activity.findViewById(R.id.tab_user))
        tap(shown(R.id.vSignUpOrLogIn))
        tap(shown(R.id.bByEmailOrPhone))
        waitFor { fragment<SignUpFragment>(activity) }
        type(R.id.etFirstName, "Esi")
        type(R.id.etLastName, "Owusu")
        type(R.id.etEmail, "esi@example.test")
        type(R.id.etPhone, "5550100005")
        type(R.id.etPassword, "esi-pass-5")
        tap(shown(R.id.bRegister))
        waitFor { fragment<ProfileHomePageV2>(activity) }
        assertEquals("esi@example.test", JijiApp.app().getProfileManager().profile?.email)
        waitFor { shownText("Esi Owusu") }
    }

    // job 35: Sign in with a one-time SMS code (OTP)
    @Test
    fun job35_signInWithAOneTimeSmsCode() {
        val activity = startFromLauncher()
        // a staff account: the password sign-in asks for the code sent to its phone
        signInAgent(activity)
        assertEquals("kofi@example.test", JijiApp.app().getProfileManager().profile?.email)
        assertEquals(true, JijiApp.app().getProfileManager().isAgent)
    }

    // job 36: Sign in with Google
    @Test
    fun job36_signInWithGoogle() {
        val activity = startFromLauncher()
        tap(activity.findViewById(R.id.tab_user))
        // the button asks the device's Credential Manager (a service that can't be had here) for
        // a Google account or a saved password
        tap(shown(R.id.bGoogle))
        // the device's account sheet would take over here: this machine shows none and the user
        // stays a guest, with the dialog open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(JijiApp.app().getProfileManager().profile)
        assertNotNull(fragment<SignInDialogFragment>(activity))
    }

    // job 37: Sign in with Facebook
    @Test
    fun job37_signInWithFacebook() {
        val activity = startFromLauncher()
        tap(activity.findViewById(R.id.tab_user))
        tap(shown(R.id.bFacebook))
        // Facebook Login's own screen takes over (a service that can't be had here)
        val login = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals("com.facebook.FacebookActivity", login.intent.component?.className)
        // cancelled there, the user stays a guest with the dialog open
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        waitFor { fragment<SignInDialogFragment>(activity) }
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    // job 38: Sign in with Truecaller
    @Test
    fun job38_signInWithTruecaller() {
        val activity = startFromLauncher()
        tap(activity.findViewById(R.id.tab_user))
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        // the Truecaller app is not on this device: the dialog offers the other ways in
        waitFor { shown(R.id.bByEmailOrPhone) }
        assertFalse(dialog.truecallerClient.isAvailable)
        assertFalse(dialog.requireDialog().findViewById<View>(R.id.bTruecaller).isShown)
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    // job 39: Forgot / reset password
    @Test
    fun job39_forgotAndResetPassword() {
        val activity = startFromLauncher()
        openSignInForm(activity)
        tap(shown(R.id.bForgotPassword))
        waitFor { fragment<UserForgotPasswordPage>(activity) }
        type(R.id.email, "5550100002")
        tapText(activity.getString(R.string.restore_pw_btn))
        // a phone number: the code comes by SMS
        tap(waitFor { shown(R.id.send_sms).takeIf { it.isEnabled } })
        val code = waitFor { server.server().lastCode("5550100002") }
        waitFor { shown(R.id.sms_code).takeIf { it.isEnabled } }
        type(R.id.sms_code, code)
        tap(shown(R.id.enter_sms))
        waitFor { findShown { it.id == R.id.password_input_layout } }
        type(R.id.new_password, "ben-new-pass")
        type(R.id.new_password_retype, "ben-new-pass")
        tap(shown(R.id.enter_password))
        waitFor { shownText("You have successfully changed your password") }
        tap(shown(R.id.back))
        // the new password signs in
        signInThroughDialog(activity, "5550100002", "ben-new-pass")
        assertEquals("ben@example.test", JijiApp.app().getProfileManager().profile?.email)
    }

    // job 40: One-time / auto-login links
    @Test
    fun job40_autoLoginLink() {
        val activity = startFromLauncher()
        // the reminder letter, asked for on the forgot-password page with the email
        openSignInForm(activity)
        tap(shown(R.id.bForgotPassword))
        type(R.id.email, "dana@example.test")
        tapText(activity.getString(R.string.restore_pw_btn))
        val code = waitFor { server.server().lastCode("dana@example.test") }
        // the letter's link, tapped in the mail app: the system hands it to the app
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/pwd$code")).addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = activity.packageManager.resolveActivity(link, 0)
        assertEquals(JijiActivity::class.java.name, handler?.activityInfo?.name)
        deliver(activity, link)
        waitFor { JijiApp.app().getProfileManager().profile }
        assertEquals("dana@example.test", JijiApp.app().getProfileManager().profile?.email)
        // then the change-password page
        waitFor { activity.getRouter().currentRequest()?.takeIf { it.layout == R.layout.fragment_user_settings_change_pw_v2 } }
    }

    // job 41: Log out
    @Test
    fun job41_logOut() {
        val activity = startFromLauncher()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapText(activity.getString(R.string.profile_settings))
        waitFor { fragment<SettingsFragment>(activity) }
        tapText(activity.getString(R.string.log_out))
        tap(shown(R.id.bLogOut))
        waitFor { (JijiApp.app().getProfileManager().profile == null).takeIf { it } }
        // the history is cleared and the app goes home as a guest
        waitFor { fragment<HomeFragment>(activity) }
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    // job 92: Profile home (account dashboard, alerts): a new account is told its phone and email
    // are not confirmed; the alerts open the confirmation by SMS and send the email's link again
    @Test
    fun job92_profileHome() {
        val activity = startFromLauncher()
        tap(activity.findViewById(R.id.tab_user))
        tap(shown(R.id.vSignUpOrLogIn))
        tap(shown(R.id.bByEmailOrPhone))
        for ((id, text) in listOf(R.id.etFirstName to "Esi", R.id.etLastName to "Owusu", R.id.etEmail to "esi@example.test",
                R.id.etPhone to "5550100005", R.id.etPassword to "esi-pass-5")) {
            type(id, text)
        }
        tap(shown(R.id.bRegister))
        waitFor { fragment<ProfileHomePageV2>(activity) }
        waitFor { shownText("Esi Owusu") }
        tapText("Confirm your phone number")
        tapText(activity.getString(R.string.confirm_by_sms))
        JobRun.type(waitFor { findShown { it is EditText } } as TextView, server.server().lastCode("5550100005"))
        tapText(activity.getString(R.string.verify_sms_code))
        waitFor { shownText("Your phone is confirmed") }
        tapText(activity.getString(R.string.go_to_my_ads))
        // the dashboard again, without the alert: the server has the phone confirmed
        waitFor { shownText(activity.getString(R.string.profile_settings)) }
        waitFor { (shownText("Confirm your phone number") == null).takeIf { it } }
        // the email waits for its confirmation too: the alert sends the link again
        tapText("Confirm your email")
        waitFor { shownText("We sent a confirmation link to esi@example.test") }
    }

    // job 93: Saved ads and saved searches
    @Test
    fun job93_savedAdsAndSavedSearches() {
        val activity = startFromLauncher()
        signInThroughDialog(activity, "ben@example.test", "ben-pass-2")
        tap(activity.findViewById(R.id.tab_home))
        // the home's one-time note on dark mode, closed
        tap(waitFor { findShown { it.id == R.id.ivClose && it.rootView !== activity.window.decorView } })
        // the mobile phones' listing: the bell saves its search
        tapText("Phones & Tablets")
        tapText("Mobile phones")
        waitFor { fragment<AdvertsFragment>(activity) }
        waitFor { shownText("Smartphone 128 GB, black") }
        tap(shown(R.id.ivFavorite))
        // the Saved tab's badge counts what the server saved
        waitFor { (findShown { it.id == R.id.tab_fav_unread } as TextView?)?.takeIf { it.text == "1" } }
        // Amara's smartphone, hearted on its page
        tapText("Smartphone 128 GB, black")
        val advert = waitFor { fragment<AdvertFragment>(activity) }
        tap(waitFor { advert.view?.findViewById<View>(R.id.ivFavorite)?.takeIf { canTap(it) } })
        // the app keeps the saved advert once the server took it
        waitFor { BadgePrefs.getSavedFavAdIds().takeIf { "102" in it } }
        tap(activity.findViewById(R.id.tab_saved))
        waitFor { fragment<SavedFragment>(activity) }
        waitFor { shownText("Smartphone 128 GB, black") }
        tapText(activity.getString(R.string.searches), part = true)
        waitFor { shownText("Mobile phones") }
    }

    // job 94: "Sell online" / become a seller information
    @Test
    fun job94_sellOnline() {
        val activity = startFromLauncher()
        // the site's link, opened from a browser
        deliver(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/seller/start")))
        waitFor { fragment<SellOnlineFragment>(activity) }
        waitFor { shownText(activity.getString(R.string.sell_online_step_account)) }
        // a guest is asked to sign in before posting
        tapText(activity.getString(R.string.post_ad_after_sign_up))
        waitFor { fragment<SignInDialogFragment>(activity) }
        tap(shown(R.id.bByEmailOrPhone))
        type(R.id.etEmail, "ben@example.test")
        type(R.id.etPassword, "ben-pass-2")
        tap(shown(R.id.bLogIn))
        waitFor { fragment<PostAdFragment>(activity) }
    }

    // job 95: Apply for a job with the marketplace itself (hiring)
    @Test
    fun job95_applyForAJobWithTheMarketplace() {
        val activity = startFromLauncher()
        // the hiring page is missing from the tree: its request opens, carrying the link's query
        // for the form, on the plain page PageFactory gives a layout it has no page for
        activity.getRouter().open(RequestBuilder.makeJijiHiring("vacancy=driver"))
        val request = waitFor { activity.getRouter().currentRequest()?.takeIf { it.layout == R.layout.fragment_jiji_hiring } }
        assertEquals("vacancy=driver", request.extraUrl)
    }


    // job 96: Agent (sales staff) CRM mode
    @Test
    fun job96_agentCrmMode() {
        val activity = startFromLauncher()
        signInAgent(activity)
        // an agent's Home tab opens the agent's KPI page instead of the home feed
        tap(activity.findViewById(R.id.tab_home))
        waitFor { shownPage(activity, R.layout.fragment_agent_kpi_team) }
        tap(activity.findViewById(R.id.tab_saved))
        waitFor { shownPage(activity, R.layout.fragment_agent_kpi_report) }
    }

    /** The page on the screen that serves a request of the layout, once its data came. */
    private fun shownPage(activity: JijiActivity, layout: Int) =
        activity.supportFragmentManager.fragments.firstOrNull { it is BasePage && it.isResumed && it.request?.layout == layout }

    // job 97: Staff impersonation (sudo-su / sudo-exit)
    @Test
    fun job97_staffImpersonation() {
        val activity = startFromLauncher()
        signInAgent(activity)
        // the staff listing (category 34), opened from the staff's link
        deliver(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/search?category_id=34")))
        waitFor { fragment<AdvertsFragment>(activity) }
        // the staff phrase with a user's id, typed into the search bar and sent from the keyboard
        val bar = shown(R.id.etSearch) as EditText
        JobRun.type(bar, "\u0441\u0438\u0434\u043e\u0440\u043a\u0438\u043d 3")
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the session is now Dana's, marked as staff acting for her
        waitFor { fragment<ProfileHomePageV2>(activity) }
        waitFor { shownText("Dana Reed", part = true) }
        assertEquals(true, JijiApp.app().getProfileManager().profile?.isSudoSu)
        // the app is set up for her: the agent mode label with her name, her own tab bar
        waitFor { shownText(activity.getString(R.string.sudo_su) + " : Dana") }
        assertEquals(activity.getString(R.string.home_title), (shown(R.id.tab_home_text) as TextView).text.toString())
        // the way back: the settings' sudo exit
        tapText(activity.getString(R.string.profile_settings))
        tapText(activity.getString(R.string.sudo_exit))
        tap(shown(R.id.bLogOut))
        waitFor { JijiApp.app().getProfileManager().profile?.takeIf { it.email == "kofi@example.test" } }
        assertEquals(true, JijiApp.app().getProfileManager().isAgent)
        // the other way back, from a new sudo: a long press on the sudo label
        deliver(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/search?category_id=34")))
        (waitFor { fragment<AdvertsFragment>(activity) }.view!!.findViewById(R.id.etSearch) as EditText).apply {
            JobRun.type(this, "\u0441\u0438\u0434\u043e\u0440\u043a\u0438\u043d 3")
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        JobRun.longPress(waitFor { shownText(activity.getString(R.string.sudo_su) + " : Dana") })
        waitFor { JijiApp.app().getProfileManager().profile?.takeIf { it.email == "kofi@example.test" } }
        // the screen shows the agent's own page, no longer Dana's profile
        waitFor { shownPage(activity, R.layout.fragment_agent_kpi_team) }
    }

    // job 98: Open web content inside the app
    @Test
    fun job98_openWebContentInsideTheApp() {
        val activity = startFromLauncher()
        // a site page the app has no screen for, opened from a browser, shows in the app's web page
        val url = "https://market.test/safety-tips.html"
        deliver(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        val page = waitFor { fragment<WebFragment>(activity) }
        // (a WebView under Robolectric lays out at no size: it draws nothing here)
        val webView = waitFor { findShown { it is WebView } as WebView? }
        waitFor { shadowOf(webView).lastLoadedUrl?.takeIf { it.startsWith(url) } }
        assertNotNull(page)
    }

    // job 99: Developer: switch API host
    @Test
    fun job99_developerSwitchApiHost() {
        val activity = startFromLauncher()
        signIn("amara@example.test", "amara-pass-1")
        // the Home tab's long press (wired in debug builds only) lists the hosts
        val tabBar = activity.tabbar()!!
        tabBar.onLongClick(activity.findViewById(R.id.tab_home))
        val popup = waitFor { shadowOf(JijiApp.app()).latestPopupWindow?.takeIf { it.isShowing } }
        findText(popup.contentView, "staging.market.test")!!.let { (it.parent as? View ?: it).performClick() }
        // the hosts are stored, the profile dropped and the app restarts from the splash
        assertEquals("api.staging.market.test", JijiApp.app().getAppPreferences().restoreString("remote_api_host", ""))
        assertNull(JijiApp.app().getProfileManager().profile)
        assertTrue(activity.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }


    /** A staff account's sign-in: password, then the code its phone got, on the OTP page. */
    private fun signInAgent(activity: JijiActivity) {
        openSignInForm(activity)
        type(R.id.etEmail, "kofi@example.test")
        type(R.id.etPassword, "kofi-pass-4")
        tap(shown(R.id.bLogIn))
        waitFor { fragment<AuthOtpPage>(activity) }
        assertNull(JijiApp.app().getProfileManager().profile)
        type(R.id.otpCode, server.server().lastCode("5550100004"))
        tap(shown(R.id.otpSubmitButton))
        waitFor { JijiApp.app().getProfileManager().profile }
        // signed in, the app opens the profile page in place of the code page
        waitFor { fragment<ProfileHomePageV2>(activity) }
    }

    /** The Profile tab's sign-in dialog with its email-or-phone form open. */
    private fun openSignInForm(activity: JijiActivity) {
        tap(activity.findViewById(R.id.tab_user))
        val first = waitFor { findShown { it.id == R.id.etEmail || it.id == R.id.bByEmailOrPhone } }
        if (first.id == R.id.bByEmailOrPhone) tap(first)
    }

    /**
     * The main screen as the launcher opens it for a device whose user type is known; a failure
     * inside the app's coroutines reaches the test (Crashlytics' handler has no handler of the
     * platform to hand it to here).
     */
    private fun startFromLauncher(): JijiActivity {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        return startMain()
    }

    /** The system hands a link to the running main screen (a single task: its onNewIntent). */
    private fun deliver(activity: JijiActivity, link: Intent) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link)
    }

    private inline fun <reified F : Fragment> fragment(activity: JijiActivity): F? =
        activity.supportFragmentManager.fragments.firstOrNull { it is F && it.isResumed } as F?

    /** The shown view of the id, in any window (waits for it). */
    private fun shown(id: Int): View = waitFor { findShown { it.id == id } }

    /** Types into the shown field of the id (or the edit field inside it), as the keyboard does. */
    private fun type(id: Int, text: String) {
        val view = shown(id)
        JobRun.type((view as? EditText ?: findEdit(view))!!, text)
    }

    private fun findEdit(view: View): EditText? {
        if (view is EditText) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findEdit(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
