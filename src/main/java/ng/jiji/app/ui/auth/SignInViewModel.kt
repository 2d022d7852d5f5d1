/*
 * Runs the sign-in screen. It keeps screen state in a MutableStateFlow of UiState, exposed as
 * LiveData, and sends one-off Event objects for navigation, messages and credential saving.
 * setArguments stores the action slug and optional redirect page, then loads the languages offered
 * in the picker. Every login route (password form, saved credential, Google, Facebook, Truecaller)
 * sends the push token and install params to the API and branches on the reply into an OTP step, a
 * message or loadProfile. loadProfile refreshes the remote profile and, on success, emits
 * UpdateTabBar and then FinishSignIn with the stored redirect.
 */
package ng.jiji.app.ui.auth

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.adjust.sdk.Adjust
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.PageRequestConverter
import ng.jiji.app.api.model.request.LoginRequest
import ng.jiji.app.api.model.request.SocialLoginRequest
import ng.jiji.app.api.model.request.TruecallerRequest
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.service.alarms.IJobsScheduler
import ng.jiji.app.ui.util.referrerToParams
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.builder.IApiHttpService
import org.json.JSONObject

class SignInViewModel @Inject constructor(
    private val apiService: IApiHttpService,
    internal val api: JijiApi,
    internal val eventsManager: IEventsLogger,
    internal val deviceIdProvider: IDeviceIDProvider,
    private val appPreferences: AppPreferences,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
    private val jobsScheduler: IJobsScheduler,
) : BaseViewModel() {

    companion object {
        const val ARG_REQUEST = "ARG_REQUEST"
        const val ARG_ACTION = "ARG_ACTION"

        const val RESULT_OTP_REQUIRED = "otp_required"
        const val RESULT_OTP_REQUEST = "otp_request"

        /**
         * Builds one flat string map from the parsed referrer, the advertising id and any Adjust
         * attribution, in that order, so a later key overwrites an earlier one of the same name.
         * With an empty referrer, a null adid and no attribution, the result is an empty map.
         */
        fun getInstallParams(referrerParams: String, adid: String?): Map<String, String> {
            return mutableMapOf<String, String>().apply {
                if (referrerParams.isNotEmpty()) {
                    putAll(referrerToParams(referrerParams))
                }
                adid?.let {
                    put("adid", it)
                }

                Adjust.getAttribution()?.let {
                    putAll(
                        listOf(
                            "adj_tracker_token" to it.trackerToken,
                            "adj_tracker_name" to it.trackerName,
                            "adj_network" to it.network,
                            "adj_campaign" to it.campaign,
                            "adj_adgroup" to it.adgroup,
                            "adj_creative" to it.creative,
                            "adj_label" to it.clickLabel,
                            "adj_adid" to it.adid,
                        ).filterNot {
                            // Drops attribution fields that are null, so only present values reach
                            // the map.
                            it.second == null
                        }.toMap()
                    )
                }
            }
        }
    }

    /**
     * A non-null truecallerPasswordRequiredForLogin holds the phone or email of a Truecaller
     * account that still needs a password before login can finish.
     */
    data class UiState(
        val isUserRegistered: Boolean = true,
        val showLoginForm: Boolean = false,
        val appLanguage: String = "en",
        val showLanguages: Boolean = false,
        val showEnglish: Boolean = true,
        val showSwahili: Boolean = false,
        val showHausa: Boolean = false,
        val showFrench: Boolean = false,
        val facebookEnabled: Boolean = true,
        val truecallerPasswordRequiredForLogin: String? = null,
    )

    object OpenSignUp : Event
    class OpenTerms(val url: String) : Event
    class OpenPrivacyPolicy(val url: String) : Event
    object LoginGoogle : Event
    object LoginFacebook : Event

    object OpenForgotPassword : Event

    object OpenOtpInputFragment : Event

    class FinishSignIn(val redirectRequest: PageRequest?) : Event
    class SaveCredential(
        val username: String,
        val password: String,
    ) : Event

    class ShowValidationErrors(
        val usernameError: Int?,
        val passwordError: Int?,
    ) : Event

    class UpdateTabBar(val profile: Profile?) : Event

    /**
     * The page to open after a successful sign-in. FinishSignIn carries it, and it stays null when
     * ARG_REQUEST is absent.
     */
    private var redirectRequest: PageRequest? = null

    private val _uiState = MutableStateFlow(
        UiState(
            appLanguage = profileManager.language
        )
    )
    /**
     * LiveData view of _uiState for observers, which see every update made through
     * _uiState.update.
     */
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Action slug sent as a tag in the Truecaller analytics events. It stays empty until
     * setArguments runs.
     */
    var action: String = ""

    val truecallerFlagEnabled = Flags.isActive("app_14470")

    /**
     * A single mutable request shared by the text-change callbacks, the credential callbacks and
     * login, which sends whatever values it holds at call time.
     */
    private val loginRequest = LoginRequest("", "")

    /**
     * Cached language ids. An empty set means the fetch has not run, has failed or found no
     * supported ids, so a later setArguments tries again.
     */
    private var languages: Set<String> = emptySet()

    fun setArguments(args: Bundle) {
        // fall back to UNKNOWN when no action is passed
        action = args.getString(ARG_ACTION) ?: UserAction.UNKNOWN_ACTION.slug

        // ARG_REQUEST holds a PageRequest serialized as JSON, and the JSONObject constructor
        // throws if that string is malformed.
        redirectRequest = args.getString(ARG_REQUEST)?.let {
            PageRequestConverter.fromJSON(JSONObject(it))
        }

        launch {
            // Fetches only while the cache is empty and the profile supports languages. A
            // non-Success result leaves the set empty.
            if (languages.isEmpty() && profileManager.isSupportLanguages) {
                (api.languages() as? NetworkResult.Success)?.result?.run {
                    this@SignInViewModel.languages = this
                        .languages?.map { it.id }?.filter {
                            profileManager.isSupportLanguage(it)
                        }?.toSet().orEmpty()
                }
            }

            // Example: languages {"en","sw"} gives showLanguages, showEnglish and showSwahili true
            // and showHausa and showFrench false. A single language hides the picker because the
            // count must exceed one.
            _uiState.update {
                it.copy(
                    appLanguage = profileManager.language,

                    showLanguages = languages.count() > 1,
                    showEnglish = languages.contains("en"),
                    showSwahili = languages.contains("sw"),
                    showHausa = languages.contains("ha"),
                    showFrench = languages.contains("fr")
                )
            }
        }
    }

    override fun onShow() {
        super.onShow()

        // A blocked server disables the Facebook button and logs that fact once for each onShow.
        val serverAccessDenied = apiService.isServerAccessBlocked

        if (serverAccessDenied) {
            eventsManager.log(
                AnalyticsEvent.SimpleTagEvent("no_login", "server_access_denied", "facebook")
            )
        }

        _uiState.update {
            it.copy(
                facebookEnabled = !serverAccessDenied
            )
        }
    }


    /**
     * Flips between the sign-in and sign-up modes and always collapses the email/phone form.
     */
    fun onToggleSignInSignUp() {
        _uiState.update {
            it.copy(
                isUserRegistered = !_uiState.value.isUserRegistered,
                showLoginForm = false
            )
        }
    }

    fun onLanguageClick(language: String) {
        val currentLanguage = profileManager.language

        // The comparison ignores case, so picking "EN" while the language is "en" changes nothing
        // and does not recreate the activity.
        if (!currentLanguage.equals(language, true)) {
            _uiState.update {
                it.copy(
                    appLanguage = language
                )
            }

            eventsManager.log(AnalyticsEvent.SelectLanguage(language))

            // The profile is saved before RecreateActivity is sent, so the rebuilt screen reads
            // the new language.
            profileManager.language = language
            profileManager.saveProfile()

            // recreate activity
            event(RecreateActivity)
        }
    }

    fun onLoginGoogleClick() {
        event(LoginGoogle)
    }

    fun onLoginFacebookClick() {
        event(LoginFacebook)
    }

    fun onGoogleTokenReceived(token: String) {
        launch {
            (handleErrors(
                api.googleAuth(deviceIdProvider.pushToken, getInstallParams(), SocialLoginRequest(token, "1"))
            ) {
                showMessage(R.string.connection_error)
            } as? NetworkResult.Success)?.result?.let {
                // otpRequired is checked before isSuccess, so a reply that reports both opens the
                // OTP step. A failure uses the server's text when it is non-blank and falls back
                // to bad_request otherwise.
                when {
                    it.otpRequired == true -> {
                        event(OpenOtpInputFragment)
                    }
                    it.isSuccess() -> {
                        loadProfile()
                    }
                    else -> {
                        val message = it.result
                        if (!message.isNullOrBlank()) {
                            event(ShowMessage(message))
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            }
        }
    }

    fun onFacebookLoginResult(token: String?, error: java.lang.Exception?, cancelled: Boolean) {
        // A null token with cancelled set shows nothing. Without cancellation it shows the
        // exception's message, or facebook_login_error when there is none.
        if (token == null) {
            if (!cancelled) {
                error?.message?.let { showMessage(it) } ?: event(ShowMessageRes(R.string.facebook_login_error))
            }
        } else {
            launch {
                (handleErrors(
                    api.facebookAuth(deviceIdProvider.pushToken, getInstallParams(), SocialLoginRequest(token, "1"))
                ) {
                    showMessage(R.string.connection_error)
                } as? NetworkResult.Success)?.result?.let {
                    // Same branch order as the Google flow, but the fallback text is
                    // facebook_login_error.
                    when {
                        it.otpRequired == true -> {
                            event(OpenOtpInputFragment)
                        }
                        it.isSuccess() -> {
                            loadProfile()
                        }
                        else -> {
                            val message = it.result
                            if (!message.isNullOrBlank()) {
                                event(ShowMessage(message))
                            } else {
                                event(ShowMessageRes(R.string.facebook_login_error))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Completion arrives through a network callback. On success it sets the Crashlytics user id
     * and schedules profile-dependent jobs, then sends UpdateTabBar before FinishSignIn. Any
     * failure shows not_authorized.
     */
    private fun loadProfile() {
        profileManager.refreshRemoteProfile(INetworkRequestCallback { response ->
            if (response.isSuccess) {
                profileManager.profile?.userId?.let {
                    FirebaseCrashlytics.getInstance().setUserId(it.toString())
                }
                profileManager.profile?.let {
                    jobsScheduler.scheduleProfileDependantJobs(it)
                }
                event(UpdateTabBar(profileManager.profile))
                event(FinishSignIn(redirectRequest))
            } else {
                showMessage(R.string.not_authorized)
            }
        })
    }

    /**
     * Reads the stored install_source referrer, defaulting to "", and adds the device advertising
     * id.
     */
    private fun getInstallParams(): Map<String, String> {
        val installReferrer = appPreferences.run {
            restoreString("install_source", "")
        }
        return Companion.getInstallParams(installReferrer, deviceIdProvider.deviceAdvertisingId)
    }

    fun onLoginClick() {

        val validationError = if (loginRequest.email.isEmpty()) {
            R.string.field_required
        } else if (!loginRequest.email.matches(Regex("^\\S+@\\S+\\.\\S+$")) &&
            !loginRequest.email.matches(Regex(configProvider.prefs.phoneRegex))
        ) {
            R.string.user_login_error
        } else null

        val passwordError = if (loginRequest.password.isEmpty()) R.string.field_required else null

        // Both field errors are reported together in one event, and the request is sent only when
        // neither is set.
        if (validationError == null && passwordError == null) {
            login(true)
        } else {
            event(ShowValidationErrors(validationError, passwordError))
        }
    }

    fun onForgotPasswordClick() {
        event(OpenForgotPassword)
    }

    fun onLoginWithEmailOrPhoneClick() {
        // A registered user sees the inline form. Otherwise the sign-up screen opens.
        if (_uiState.value.isUserRegistered) {
            _uiState.update {
                it.copy(showLoginForm = true)
            }
        } else {
            event(OpenSignUp)
        }
    }

    fun onTermsClick() {
        event(OpenTerms(configProvider.prefs.termsAndConditionsWebLink))
    }

    fun onPrivacyPolicyClick() {
        event(OpenPrivacyPolicy(configProvider.prefs.privacyPolicyWebLink))
    }

    /**
     * The Truecaller payload, signature and algorithm go to the server for verification.
     * Connection errors are logged with the mode "login" or "reg" taken from isUserRegistered.
     */
    fun onTruecallerProfile(payload: String, signature: String, signatureAlgorithm: String) {
        launch {
            handleErrors(
                api.truecallerAuth(
                    deviceIdProvider.pushToken,
                    getInstallParams(),
                    TruecallerRequest(payload, signature, signatureAlgorithm)
                )
            ) {
                showMessage(R.string.connection_error)
                eventsManager.log(
                    AnalyticsEvent.SimpleTagEvent(
                        "login_dialog_failed_truecaller",
                        action,
                        if (_uiState.value.isUserRegistered) "login" else "reg"
                    )
                )
            }?.let { response ->
                (response as? NetworkResult.Success)?.let {
                    val resp = it.result
                    // Inside a successful reply, otpRequired is checked first, then
                    // passwordRequired, and only then does the profile load.
                    if (resp.isSuccess()) {
                        when {
                            resp.otpRequired == true -> {
                                event(OpenOtpInputFragment)
                                // Opening the OTP step also closes this screen, unlike the other
                                // login routes.
                                close()
                            }
                            resp.passwordRequired == true -> {
                                eventsManager.log(
                                    AnalyticsEvent.SimpleTagEvent(
                                        "login_dialog_success_truecaller_password_required",
                                        action,
                                        "reg"
                                    )
                                )
                                // Phone is preferred over email. Setting this field tells the UI
                                // to ask for a password, and that password later arrives through
                                // onTruecallerPasswordInputResult.
                                _uiState.update { state ->
                                    state.copy(
                                        truecallerPasswordRequiredForLogin = resp.phone ?: resp.email
                                    )
                                }
                            }
                            else -> {
                                eventsManager.log(
                                    AnalyticsEvent.SimpleTagEvent("login_dialog_success_truecaller", action, "reg")
                                )

                                loadProfile()
                            }
                        }
                    } else {
                        eventsManager.log(
                            AnalyticsEvent.SimpleTagEvent("login_dialog_failed_truecaller", action, "reg")
                        )
                        // A rejected Truecaller login clears any locally held profile before the
                        // error is shown.
                        ProfileManager.getInstance().clearProfile()
                        // A null result becomes "", which selects the generic bad_request text.
                        when (val error = resp.result ?: "") {
                            "" -> showMessage(R.string.bad_request)
                            else -> showMessage(error)
                        }
                    }
                }
            }
        }
    }

    fun onCredentialPasswordReceived(username: String, password: String) {
        loginRequest.email = username
        loginRequest.password = password
        // Passes false so a credential that came from the store is not offered for saving again.
        login(false)
    }

    fun onTruecallerPasswordInputResult(login: String, password: String) {
        loginRequest.email = login
        loginRequest.password = password
        // Passes true, so a successful login offers the Truecaller login and the new password for
        // saving.
        login(true)
    }

    /**
     * Branches on the reply's result string: "ok" optionally saves the credential and loads the
     * profile, RESULT_OTP_REQUEST opens the OTP step, and any other value shows login_failed.
     */
    private fun login(savePasswordToCredentials: Boolean = true) {
        launch {
            (handleErrors(api.login(deviceIdProvider.pushToken, getInstallParams(), loginRequest)) {
                showMessage(R.string.connection_error)
            } as? NetworkResult.Success)?.result?.let {
                val result = it.result
                when (result) {
                    "ok" -> {
                        if (savePasswordToCredentials) {
                            event(SaveCredential(loginRequest.email, loginRequest.password))
                        }
                        loadProfile()
                    }
                    RESULT_OTP_REQUEST -> {
                        event(OpenOtpInputFragment)
                    }
                    else -> {
                        showMessage(R.string.login_failed)
                    }
                }
            }
        }
    }

    /**
     * Only updates the shared request, and validation waits until onLoginClick.
     */
    fun onPasswordChanged(password: String) {
        loginRequest.password = password
    }

    /**
     * The field holds either an email or a phone number, and onLoginClick checks it against both
     * patterns.
     */
    fun onLoginChanged(login: String) {
        loginRequest.email = login
    }

    fun getRedirectRequest() = redirectRequest

    /**
     * Replaces the target that a later FinishSignIn will carry.
     */
    fun setRedirectRequest(redirectRequest: PageRequest?) {
        this.redirectRequest = redirectRequest
    }
}
