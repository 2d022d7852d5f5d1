package ng.jiji.app.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.jobs.JobRun.findText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.auth.otp.AuthOtpPage
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.profile.profile.ProfileHomePageV2
import ng.jiji.app.pages.user.settings.forgotpw.UserForgotPasswordPage
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auth.SignInDialogFragment
import ng.jiji.app.ui.auth.SignUpFragment
import ng.jiji.app.ui.home.HomeFragment
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedFragment
import ng.jiji.app.ui.settings.SettingsFragment
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.utils.interfaces.Status
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs of sign-in, sign-up and the account (E), the own profile and saved (P) and the misc and
 * staff jobs (Q), each run from the main screen against the server replacement.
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
        activity.findViewById<View>(R.id.tab_user).performClick()
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        dialog.viewModel.onLoginChanged("5550100001")
        dialog.viewModel.onPasswordChanged("amara-pass-1")
        dialog.viewModel.onLoginClick()
        waitFor { fragment<ProfileHomePageV2>(activity) }
        assertEquals("amara@example.test", JijiApp.app().getProfileManager().profile?.email)
        waitFor { findText(activity, "Amara Stone") }
    }

    // job 41: Log out
    @Test
    fun job41_logOut() {
        val activity = startFromLauncher()
        signIn("amara@example.test", "amara-pass-1")
        activity.getRouter().open(SettingsFragment.makePageRequest())
        val settings = waitFor { fragment<SettingsFragment>(activity) }
        settings.viewModel.onSettingClick(SettingsViewModel.MENU_LOG_OUT)
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.bLogOut).performClick()
        waitFor { (JijiApp.app().getProfileManager().profile == null).takeIf { it } }
        // the history is cleared and the app goes home as a guest
        waitFor { fragment<HomeFragment>(activity) }
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    // job 93: Saved ads and saved searches
    @Test
    fun job93_savedAdsAndSavedSearches() {
        val activity = startFromLauncher()
        signIn("amara@example.test", "amara-pass-1")
        // the advert page's heart: the same toggle call
        var hearted = false
        JijiApp.app().getApi().favoritesAds(105L, null, null) { hearted = it.isSuccess }
        waitFor { hearted.takeIf { it } }
        // a listing's "save search" (the bell of the mobile phones list)
        val listing = JijiApp.app().getViewModelFactory().create(AdvertsViewModel::class.java)
        listing.request.categoryId = 31
        listing.toggleSubscribeClicked()
        waitFor { listing.request.subscriptionId.takeIf { it > 0 } }
        activity.findViewById<View>(R.id.tab_saved).performClick()
        val saved = waitFor { fragment<SavedFragment>(activity) }
        waitFor { findText(activity, "Red 150cc motorcycle") }
        saved.viewModel.onTabSearchesClick()
        waitFor { findText(activity, "Mobile phones") }
    }

    // job 34: Register a new account
    @Test
    fun job34_registerANewAccount() {
        val activity = startFromLauncher()
        // the push service's token, which the sign-up call carries as the install id
        JijiApp.app().getDeviceDataProvider().setPushToken("push-token-of-this-device")
        activity.findViewById<View>(R.id.tab_user).performClick()
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        dialog.viewModel.onToggleSignInSignUp()
        dialog.viewModel.onLoginWithEmailOrPhoneClick()
        val signUp = waitFor { fragment<SignUpFragment>(activity) }
        with(signUp.viewModel) {
            onEmailChanged("esi@example.test")
            onPasswordChanged("esi-pass-5")
            onFirstNameChanged("Esi")
            onLastNameChanged("Owusu")
            onPhoneChanged("5550100005")
            onRegisterClick()
        }
        waitFor { fragment<ProfileHomePageV2>(activity) }
        assertEquals("esi@example.test", JijiApp.app().getProfileManager().profile?.email)
        waitFor { findText(activity, "Esi Owusu") }
    }

    // job 35: Sign in with a one-time SMS code (OTP)
    @Test
    fun job35_signInWithAOneTimeSmsCode() {
        val activity = startFromLauncher()
        activity.findViewById<View>(R.id.tab_user).performClick()
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        // a staff account: the password sign-in asks for the code sent to its phone
        dialog.viewModel.onLoginChanged("kofi@example.test")
        dialog.viewModel.onPasswordChanged("kofi-pass-4")
        dialog.viewModel.onLoginClick()
        val otp = waitFor { fragment<AuthOtpPage>(activity) }
        assertNull(JijiApp.app().getProfileManager().profile)
        val code = server.server().lastCode("5550100004")
        type(otp.requireView().findViewById(R.id.otpCode), code)
        otp.requireView().findViewById<View>(R.id.otpSubmitButton).performClick()
        waitFor { JijiApp.app().getProfileManager().profile }
        assertEquals(true, JijiApp.app().getProfileManager().isAgent)
    }

    // job 39: Forgot / reset password
    @Test
    fun job39_forgotAndResetPassword() {
        val activity = startFromLauncher()
        activity.getRouter().open(RequestBuilder.makeForgotPassword())
        val page = waitFor { fragment<UserForgotPasswordPage>(activity) }
        val root = page.requireView()
        type(root.findViewById(R.id.email), "5550100002")
        root.findViewById<View>(R.id.restore).performClick()
        // a phone number: the code comes by SMS
        waitFor { root.findViewById<View>(R.id.send_sms).takeIf { it.isShown && it.isEnabled } }.performClick()
        val code = waitFor { server.server().lastCode("5550100002") }
        waitFor { root.findViewById<View>(R.id.sms_code).takeIf { it.isEnabled } }
        type(root.findViewById(R.id.sms_code), code)
        root.findViewById<View>(R.id.enter_sms).performClick()
        waitFor { root.findViewById<View>(R.id.password_input_layout).takeIf { it.isShown } }
        type(root.findViewById(R.id.new_password), "ben-new-pass")
        type(root.findViewById(R.id.new_password_retype), "ben-new-pass")
        root.findViewById<View>(R.id.enter_password).performClick()
        waitFor { root.findViewById<View>(R.id.enter_password).takeIf { !it.isShown } }
        // the new password signs in
        signIn("5550100002", "ben-new-pass")
        assertEquals("ben@example.test", JijiApp.app().getProfileManager().profile?.email)
    }

    // job 40: One-time / auto-login links
    @Test
    fun job40_autoLoginLink() {
        val activity = startFromLauncher()
        // the reminder letter (asked for as the forgot-password page does) carries a sign-in link
        var sent = false
        JijiApp.app().getApi().profileForgotPasswordUnauth(JSONObject().put("email_or_phone", "dana@example.test")) { _, status ->
            sent = status == Status.S_OK
        }
        waitFor { sent.takeIf { it } }
        val code = server.server().lastCode("dana@example.test")
        activity.presenter.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/pwd$code")))
        waitFor { JijiApp.app().getProfileManager().profile }
        assertEquals("dana@example.test", JijiApp.app().getProfileManager().profile?.email)
        // then the change-password page
        waitFor { activity.getRouter().currentRequest()?.takeIf { it.layout == R.layout.fragment_user_settings_change_pw_v2 } }
    }

    // job 92: Profile home (account dashboard, alerts): a new account is told its phone is not
    // confirmed; the alert opens the confirmation by SMS
    @Test
    fun job92_profileHome() {
        val activity = JobRun.startMain()
        // the push service's token, which the sign-up call carries as the install id
        JijiApp.app().getDeviceDataProvider().setPushToken("push-token-of-this-device")
        JobRun.tap(activity.findViewById(R.id.tab_user))
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.vSignUpOrLogIn } })
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.bByEmailOrPhone } })
        for ((id, text) in listOf(R.id.etFirstName to "Esi", R.id.etLastName to "Owusu", R.id.etEmail to "esi@example.test",
                R.id.etPhone to "5550100005", R.id.etPassword to "esi-pass-5")) {
            JobRun.type(waitFor { JobRun.findShown { it.id == id } } as TextView, text)
        }
        JobRun.tap(JobRun.findShown { it.id == R.id.bRegister }!!)
        waitFor { JobRun.shownText("Esi Owusu") }
        JobRun.tapText("Confirm your phone number")
        JobRun.tapText(activity.getString(R.string.confirm_by_sms))
        val code = waitFor { JobRun.findShown { it is EditText } } as TextView
        JobRun.type(code, server.server().lastCode("5550100005"))
        JobRun.tapText(activity.getString(R.string.verify_sms_code))
        waitFor { JobRun.shownText("Your phone is confirmed") }
        JobRun.tapText(activity.getString(R.string.go_to_my_ads))
        // the dashboard again, without the alert: the server has the phone confirmed
        waitFor { JobRun.shownText(activity.getString(R.string.profile_settings)) }
        waitFor { (JobRun.shownText("Confirm your phone number") == null).takeIf { it } }
    }

    // job 94: "Sell online" / become a seller information
    @Test
    fun job94_sellOnline() {
        val activity = startFromLauncher()
        activity.presenter.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/seller/start")))
        val page = waitFor { fragment<SellOnlineFragment>(activity) }
        waitFor { findText(activity, activity.getString(R.string.sell_online_step_account)) }
        // a guest is asked to sign in before posting
        page.viewModel.onPostAdClick()
        waitFor { fragment<SignInDialogFragment>(activity) }
        signIn("ben@example.test", "ben-pass-2")
        page.viewModel.onPostAdClick()
        waitFor { fragment<PostAdFragment>(activity) }
    }

    // job 97: Staff impersonation (sudo-su / sudo-exit)
    @Test
    fun job97_staffImpersonation() {
        val activity = startFromLauncher()
        signInAgent(activity)
        // the staff phrase with a user's id, typed into a listing's search bar
        val adverts = JijiApp.app().getViewModelFactory().create(AdvertsViewModel::class.java)
        val events = events(adverts)
        adverts.request.categoryId = 34
        adverts.onSearchBarSearchClick("\u0441\u0438\u0434\u043e\u0440\u043a\u0438\u043d 3")
        waitFor { events.filterIsInstance<BaseViewModel.OpenPage>().firstOrNull() }
            .let { assertEquals(R.layout.fragment_profile_home_v2, it.pageRequest.layout) }
        // the session is now Dana's, marked as staff acting for her
        var refreshed = false
        JijiApp.app().getProfileManager().refreshRemoteProfile { refreshed = it.isSuccess }
        waitFor { refreshed.takeIf { it } }
        assertEquals("dana@example.test", JijiApp.app().getProfileManager().profile?.email)
        assertEquals(true, JijiApp.app().getProfileManager().profile?.isSudoSu)
        // the way back: the main screen's sudo exit
        var back: String? = null
        activity.getAgentSudoSuManager().sudoExit { _, profile -> back = profile?.email ?: "" }
        assertEquals("kofi@example.test", waitFor { back })
        assertEquals(true, JijiApp.app().getProfileManager().isAgent)
    }

    // job 98: Open web content inside the app
    @Test
    fun job98_openWebContentInsideTheApp() {
        val activity = startFromLauncher()
        val url = "https://market.test/safety-tips.html"
        activity.getRouter().open(RequestBuilder.makeLinkedWebPage(url, "Safety tips"))
        val page = waitFor { fragment<WebFragment>(activity) }
        val webView = waitFor { findView<WebView>(page.requireView()) }
        waitFor { shadowOf(webView).lastLoadedUrl?.takeIf { it == url } }
    }

    // job 36: Sign in with Google
    @Test
    fun job36_signInWithGoogle() {
        val activity = startFromLauncher()
        activity.findViewById<View>(R.id.tab_user).performClick()
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        // the button asks the device's Credential Manager (a service that can't be had here) for
        // a Google account or a saved password; it gives none
        dialog.requireDialog().findViewById<View>(R.id.bGoogle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(JijiApp.app().getProfileManager().profile)
        // a saved password it hands over signs in through the same call as the form
        dialog.viewModel.onCredentialPasswordReceived("ben@example.test", "ben-pass-2")
        waitFor { fragment<ProfileHomePageV2>(activity) }
        assertEquals("ben@example.test", JijiApp.app().getProfileManager().profile?.email)
    }

    // job 37: Sign in with Facebook
    @Test
    fun job37_signInWithFacebook() {
        val activity = startFromLauncher()
        activity.findViewById<View>(R.id.tab_user).performClick()
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        dialog.requireDialog().findViewById<View>(R.id.bFacebook).performClick()
        // Facebook Login's own screen takes over (a service that can't be had here)
        val login = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals("com.facebook.FacebookActivity", login.intent.component?.className)
        // cancelled there, the user stays a guest with the dialog open
        dialog.viewModel.onFacebookLoginResult(null, null, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(JijiApp.app().getProfileManager().profile)
        assertTrue(dialog.isResumed)
    }

    // job 38: Sign in with Truecaller
    @Test
    fun job38_signInWithTruecaller() {
        val activity = startFromLauncher()
        activity.findViewById<View>(R.id.tab_user).performClick()
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        // the Truecaller app is not on this device: the dialog offers no Truecaller button
        val button = dialog.requireDialog().findViewById<View>(R.id.bTruecaller)
        assertEquals(View.GONE, button.visibility)
        assertFalse(dialog.truecallerClient.isAvailable)
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    // job 96: Agent (sales staff) CRM mode
    @Test
    fun job96_agentCrmMode() {
        val activity = startFromLauncher()
        signInAgent(activity)
        // an agent's Home tab opens the agent's KPI page instead of the home feed
        activity.findViewById<View>(R.id.tab_home).performClick()
        waitFor { activity.getRouter().currentRequest()?.takeIf { it.layout == R.layout.fragment_agent_kpi_team } }
        activity.findViewById<View>(R.id.tab_saved).performClick()
        waitFor { activity.getRouter().currentRequest()?.takeIf { it.layout == R.layout.fragment_agent_kpi_report } }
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
        activity.findViewById<View>(R.id.tab_user).performClick()
        val dialog = waitFor { fragment<SignInDialogFragment>(activity) }
        dialog.viewModel.onLoginChanged("kofi@example.test")
        dialog.viewModel.onPasswordChanged("kofi-pass-4")
        dialog.viewModel.onLoginClick()
        val otp = waitFor { fragment<AuthOtpPage>(activity) }
        type(otp.requireView().findViewById(R.id.otpCode), server.server().lastCode("5550100004"))
        otp.requireView().findViewById<View>(R.id.otpSubmitButton).performClick()
        waitFor { JijiApp.app().getProfileManager().profile }
    }

    /**
     * The main screen as the launcher opens it for a device whose user type is known: the splash
     * loads the server's config (phone pattern, support email...) first, then opens it.
     */
    private fun startFromLauncher(): JijiActivity {
        // a failure inside the app's coroutines reaches the test (Crashlytics' handler has no
        // handler of the platform to hand it to here)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(JijiActivity::class.java.name, main.component?.className)
        return Robolectric.buildActivity(JijiActivity::class.java, main).setup().get()
    }

    private inline fun <reified F : Fragment> fragment(activity: JijiActivity): F? =
        activity.supportFragmentManager.fragments.firstOrNull { it is F && it.isResumed } as F?

    /** Types into the edit field of a form field's view, as the keyboard does. */
    private fun type(view: View, text: String) {
        val edit = if (view is EditText) view else findView<EditText>(view)!!
        edit.setText(text)
    }

    private inline fun <reified V : View> findView(view: View): V? = findView(view, V::class.java)

    private fun <V : View> findView(view: View, type: Class<V>): V? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findView(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }

    /** The first view under [view] whose text starts with [text] (ignoring runs of spaces). */
    private fun findTextStarting(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString().replace(Regex("\\s+"), " ").startsWith(text)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTextStarting(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    /** Collects the view model's events as its fragment does. */
    private fun events(vm: BaseViewModel): MutableList<BaseViewModel.Event> {
        val list = mutableListOf<BaseViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { list.add(it) } }
        return list
    }
}
