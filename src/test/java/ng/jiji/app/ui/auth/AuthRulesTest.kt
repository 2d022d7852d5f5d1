/*
 * Runs the sign-in and sign-up view models against the server rule and checks the refusals they
 * report. Before each test the user type is set, and the splash activity runs until it starts its
 * next activity, so the server's config is loaded before any form is checked. Each test collects
 * the view model's events, fills the fields through the change handlers, clicks, and waits for the
 * first matching event. Where a test checks the profile, none may be stored afterwards.
 */
package ng.jiji.app.ui.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules sign-in and sign-up rest on, against the server replacement: a wrong password or a
 * malformed login signs nobody in, and an account can't be registered twice.
 */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {

    @get:Rule
    val server = MarketServerRule()

    /** The splash loads the server's config (the phone pattern the forms check against). */
    @Before
    fun loadConfig() {
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A started next activity is taken as the sign that the splash has finished. waitFor
        // returns once nextStartedActivity is no longer null.
        waitFor { shadowOf(splash).nextStartedActivity }
    }

    @Test
    fun aWrongPasswordIsRefused() {
        val vm = JijiApp.app().getViewModelFactory().create(SignInViewModel::class.java)
        val events = events(vm)
        vm.onLoginChanged("amara@example.test")
        vm.onPasswordChanged("not-her-password")
        vm.onLoginClick()
        val message = waitFor { events.filterIsInstance<BaseViewModel.ShowMessageRes>().firstOrNull() }
        // A wrong password comes back as the login_failed message, and the profile manager still
        // holds no profile.
        assertEquals(R.string.login_failed, message.messageRes)
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    @Test
    fun aLoginThatIsNeitherEmailNorPhoneIsNotSent() {
        val vm = JijiApp.app().getViewModelFactory().create(SignInViewModel::class.java)
        val events = events(vm)
        vm.onLoginChanged("amara at example")
        vm.onPasswordChanged("amara-pass-1")
        vm.onLoginClick()
        // Here the login error alone is set, as user_login_error. The password field was filled,
        // so it carries no error.
        val errors = waitFor { events.filterIsInstance<SignInViewModel.ShowValidationErrors>().firstOrNull() }
        assertEquals(R.string.user_login_error, errors.usernameError)
        assertNull(errors.passwordError)
    }

    @Test
    fun anEmailAlreadyRegisteredIsRefusedOnItsField() {
        // Sets a push token for this device before the sign-up form is used.
        JijiApp.app().getDeviceDataProvider().setPushToken("push-token-of-this-device")
        val vm = JijiApp.app().getViewModelFactory().create(SignUpViewModel::class.java)
        val events = events(vm)
        vm.onEmailChanged("ben@example.test")
        vm.onPasswordChanged("another-pass")
        vm.onFirstNameChanged("Ben")
        vm.onLastNameChanged("Again")
        vm.onPhoneChanged("5550100077")
        vm.onRegisterClick()
        // Skips any ShowErrors event with an empty list and takes the first one that carries
        // errors.
        val shown = waitFor { events.filterIsInstance<SignUpViewModel.ShowErrors>().firstOrNull { it.errors.isNotEmpty() } }
        // single() also proves there is exactly one error, and that it sits on the email field
        // with the server's message.
        assertEquals(SignUpViewModel.FIELD_EMAIL, shown.errors.single().field)
        assertEquals("This account already exists", shown.errors.single().message)
        assertNull(JijiApp.app().getProfileManager().profile)
    }

    private fun events(vm: BaseViewModel): MutableList<BaseViewModel.Event> {
        val list = mutableListOf<BaseViewModel.Event>()
        // Events are collected on viewModelScope into a plain list, which the tests poll with
        // waitFor.
        vm.viewModelScope.launch { vm.events.collect { list.add(it) } }
        return list
    }
}
