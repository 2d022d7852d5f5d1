/*
 * Backs a sign-up screen that keeps the form in a single UiState, re-validates it on every edit
 * and emits whether saving is allowed. Register submits the form; Truecaller, the password dialog,
 * agent OTP, saved credentials, Google and Facebook each call a login endpoint of their own. Each
 * handler turns the reply into one of these: loadProfile, the OTP dialog event, the password
 * dialog event, or a message. loadProfile is where every successful path converges, and it emits
 * FinishSignUp only once the remote profile refresh succeeds. Network calls pass the push token as
 * install id plus params built from stored install source and advertising id.
 */
package ng.jiji.app.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.LoginRequest
import ng.jiji.app.api.model.request.RegisterRequest
import ng.jiji.app.api.model.request.SocialLoginRequest
import ng.jiji.app.api.model.request.TruecallerRequest
import ng.jiji.app.api.model.request.toRequest
import ng.jiji.app.api.model.response.LoginResponse
import ng.jiji.app.api.model.response.RegisterResponse
import ng.jiji.app.api.model.response.SocialLoginResponse
import ng.jiji.app.api.model.response.TruecallerLoginResponse
import ng.jiji.app.api.response.OtpAuthResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.networking.base.INetworkRequestCallback

class SignUpViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
    private val deviceIdProvider: IDeviceIDProvider,
    private val jijiApi: JijiApi
) : BaseViewModel() {

    /**
     * ARG_ACTION is the argument key read in onCreateViewModel; the FIELD_ values are used both as
     * Error.field keys and as the server error names that register matches to form fields.
     */
    companion object {
        const val ARG_ACTION = "ARG_ACTION"

        const val FIELD_EMAIL = "email"
        const val FIELD_PASSWORD = "password"
        const val FIELD_FIRST_NAME = "first_name"
        const val FIELD_LAST_NAME = "last_name"
        const val FIELD_PHONE = "phone"
    }

    /**
     * Local validation fills messageResId while server errors fill message; whichever is not set
     * keeps its default of null or 0.
     */
    class Error(val field: String, val message: String? = null, val messageResId: Int = 0)

    /**
     * Edits mutate the current instance in place rather than assigning a new one, so the StateFlow
     * emits nothing while typing; the form values are read back from _uiState.value when
     * validating and registering.
     */
    data class UiState(
        var email: String = "",
        var password: String = "",
        var firstName: String = "",
        var lastName: String = "",
        var phone: String = "",
        var showTruecaller: Boolean = false
    )

    private val _uiState = MutableStateFlow(UiState())

    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Passed as the tag argument of every Truecaller analytics event.
     */
    private var action = ""

    private val eventsManager: IEventsManager = JijiApp.app().eventsManager

    /**
     * Read once when the view model is built; onShow copies it into the state.
     */
    val trueCallerFlagEnabled = Flags.isActive("app_14470")

    /**
     * Null arguments or a missing key leave action empty.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        action = arguments?.get(ARG_ACTION) ?: ""
    }

    override fun onShow() {
        // Replaces the whole state, so every showing clears entered text; the following check then
        // reports save disabled, since empty fields fail validation.
        _uiState.value = UiState(showTruecaller = trueCallerFlagEnabled)
        showEnableSave()
    }

    /**
     * Each field edit re-runs full validation, not just a check of the changed field.
     */
    fun onEmailChanged(email: String) {
        _uiState.value.email = email
        showEnableSave()
    }

    fun onPasswordChanged(password: String) {
        _uiState.value.password = password
        showEnableSave()
    }

    fun onFirstNameChanged(firstName: String) {
        _uiState.value.firstName = firstName
        showEnableSave()
    }

    fun onLastNameChanged(lastName: String) {
        _uiState.value.lastName = lastName
        showEnableSave()
    }

    fun onPhoneChanged(phone: String) {
        _uiState.value.phone = phone
        showEnableSave()
    }

    private fun showEnableSave() {
        val errors = getErrors()
        // Save is enabled only with zero errors, e.g. all fields filled but a phone that misses
        // the pattern gives one error and keeps it disabled.
        event(BusinessCompanyViewModel.ShowEnableSave(errors.isEmpty()))
    }

    /**
     * Errors found here go to the fields via ShowErrors; no request is sent until the list is
     * empty.
     */
    fun onRegisterClick() {
        val errors = getErrors()

        if (errors.isEmpty()) {
            register()
        } else {
            event(ShowErrors(errors))
        }
    }

    private fun register() {
        // Any visible loading state, blocking or not, drops the call, which stops a second submit
        // while one is in flight.
        if (loading != Loading.NONE) return

        launch {
            showLoading(Loading.BLOCKING)

            val installId = deviceIdProvider.pushToken
            val registerRequest = RegisterRequest(
                _uiState.value.email,
                _uiState.value.password,
                _uiState.value.firstName,
                _uiState.value.lastName,
                _uiState.value.phone
            )

            // params is a getter, so install params are rebuilt for each request.
            val result = jijiApi.register(installId, params, registerRequest)

            // Loading is cleared before the reply is inspected so every branch unblocks the UI;
            // loadProfile then sets it again.
            showLoading(Loading.NONE)

            (handleErrors(result) as? NetworkResult.Success<RegisterResponse>)
                ?.result
                ?.let { response ->
                    if (response.isSuccess) {
                        loadProfile()
                    } else {
                        // Errors arrive keyed by field with a list of messages each; only the
                        // first message per field is used.
                        val errors = response.errors

                        if (errors?.isNotEmpty() == true) {
                            val remapped = mutableListOf<Error>()

                            // Form field errors are shown on the fields, any other error as a message
                            errors.forEach { (field, value) ->
                                when (field) {
                                    FIELD_EMAIL, FIELD_PASSWORD,
                                    FIELD_FIRST_NAME, FIELD_LAST_NAME,
                                    FIELD_PHONE -> {
                                        remapped.add(Error(field, value.first()))
                                    }
                                    else -> {
                                        // Server errors on names outside the form have no field to
                                        // attach to, so each is shown as a message.
                                        showMessage(value.first())
                                    }
                                }
                            }

                            // Emitted even when every server error was a non-field one, in which
                            // case the list is empty.
                            event(ShowErrors(remapped))
                        } else {
                            // A failed reply with a null or empty error map falls back to the
                            // generic bad request text.
                            showMessage(R.string.bad_request)
                        }
                    }
                }
        }
    }

    /**
     * Tells the UI to start the Truecaller flow; its signed result comes back through
     * onTruecallerProfile.
     */
    object StartTruecallerAuthorization : Event

    fun onTruecallerClick() {
        event(StartTruecallerAuthorization)
    }

    fun onTruecallerProfile(payload: String, signature: String, signatureAlgorithm: String) {
        launch {
            showLoading(Loading.BLOCKING)

            val installId = deviceIdProvider.pushToken
            val trueCallerRequest = TruecallerRequest(payload, signature, signatureAlgorithm)
            val result = jijiApi.truecallerAuth(installId, params, trueCallerRequest)

            showLoading(Loading.NONE)
            (handleErrors(result) as? NetworkResult.Success<TruecallerLoginResponse>)?.result?.let { response ->
                if (response.isSuccess) {
                    // OTP is checked before the password flag, so a reply with both set goes to
                    // the OTP dialog and this screen is closed.
                    if (response.otpRequired == true) {
                        event(ShowAgentOtpCodeDialog)

                        close()
                    } else if (response.passwordRequired == true) {
                        eventsManager.log(
                            ng.jiji.analytics.events.Event.SimpleTagEvent(
                                "login_dialog_success_truecaller_password_required",
                                action,
                                "reg"
                            )
                        )
                        // Phone wins over email for the prefilled login; with neither the dialog
                        // gets an empty string.
                        val login = response.phone ?: response.email ?: ""
                        event(ShowNeedPasswordDialog(login))
                    } else {
                        eventsManager.log(
                            ng.jiji.analytics.events.Event.SimpleTagEvent(
                                "login_dialog_success_truecaller",
                                action,
                                "reg"
                            )
                        )

                        loadProfile()
                    }
                } else {
                    eventsManager.log(
                        ng.jiji.analytics.events.Event.SimpleTagEvent(
                            "login_dialog_failed_truecaller",
                            action,
                            "reg"
                        )
                    )

                    // A failed Truecaller login clears the stored profile through the
                    // ProfileManager singleton rather than the injected instance.
                    ProfileManager.getInstance().clearProfile()

                    // Server text in result is shown as is; a null or empty result falls back to
                    // bad request.
                    val message = response.result.orEmpty()

                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            }
        }
    }

    object ShowAgentOtpCodeDialog : Event

    /**
     * Answers ShowNeedPasswordDialog: status "ok" loads the profile, "otp_request" opens the OTP
     * dialog and closes this screen, anything else shows login failed.
     */
    fun onPasswordResult(login: String, password: String) {
        launch {
            showLoading(Loading.BLOCKING)

            val installId = deviceIdProvider.pushToken
            val loginRequest = LoginRequest(login, password)
            val result = jijiApi.login(installId, params, loginRequest)

            showLoading(Loading.NONE)
            (handleErrors(result) as? NetworkResult.Success<LoginResponse>)?.result?.let { response ->
                val status = response.result.orEmpty()

                if (status == "ok") {
                    loadProfile()
                } else if (status == "otp_request") {
                    event(ShowAgentOtpCodeDialog)

                    close()
                } else {
                    showMessage(R.string.login_failed)
                }
            }
        }
    }

    /**
     * The code is sent as a one-entry map under "code" without install id or params; error values
     * are joined, so two messages "a" and "b" show as "a, b".
     */
    fun onAgentOtpCode(code: String) {
        launch {
            showLoading(Loading.BLOCKING)

            val agentOtpRequest = mapOf("code" to code).toRequest()
            val result = jijiApi.agentOtpAuth(agentOtpRequest)

            showLoading(Loading.NONE)
            (handleErrors(result) as? NetworkResult.Success<OtpAuthResponse>)?.result?.let { response ->
                val status = response.result.orEmpty()

                if (status == "ok") {
                    loadProfile()
                } else {
                    val errors = response.errors?.values?.toList().orEmpty()

                    if (errors.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(errors.joinToString(", "))
                    }
                }
            }
        }
    }

    /**
     * Missing install source is read as an empty string.
     */
    private val params: Map<String, String>
        get() {
            val source = appPreferences.restoreString("install_source", "")
            return SignInViewModel.getInstallParams(source, deviceIdProvider.deviceAdvertisingId)
        }

    /**
     * The callback clears loading before checking, and FinishSignUp is emitted only when
     * checkResponseSuccess accepts the refreshed profile.
     */
    private fun loadProfile() {
        showLoading(Loading.BLOCKING)

        profileManager.refreshRemoteProfile(INetworkRequestCallback<Profile> { response ->
            showLoading(Loading.NONE)

            if (checkResponseSuccess(response!!)) {
                event(FinishSignUp)
            }
        })
    }

    fun onTermsClick() {
        val link = configProvider.prefs.termsAndConditionsWebLink
        // The configured link is asserted non-null before opening the web page.
        event(AboutViewModel.ShowWebFragment(R.string.terms_and_conditions, link!!))
    }

    fun onPrivacyClick() {
        val link = configProvider.prefs.privacyPolicyWebLink
        event(AboutViewModel.ShowWebFragment(R.string.privacy_policy, link!!))
    }

    /**
     * Unlike the other logins this shows no loading, turns a network failure into connection
     * error, and on "otp_request" opens the OTP dialog without closing the screen.
     */
    fun onCredentialPasswordReceived(username: String, password: String) {
        launch {
            val pushToken = deviceIdProvider.pushToken
            val request = LoginRequest(username, password)

            val response = jijiApi.login(pushToken, params, request)

            (handleErrors(response) { showMessage(R.string.connection_error) }
                as? NetworkResult.Success<LoginResponse>)
                ?.result
                ?.let { result ->
                    if (result.result == "ok") {
                        loadProfile()
                    } else if (result.result == "otp_request") {
                        event(ShowAgentOtpCodeDialog)
                    } else {
                        showMessage(R.string.login_failed)
                    }
                }
        }
    }

    fun onGoogleTokenReceived(token: String) {
        launch {
            // The second request argument is passed as the literal "1", the same as in the
            // Facebook login.
            val googleAuthRequest = SocialLoginRequest(token, "1")
            val installId = deviceIdProvider.pushToken
            val googleAuth = jijiApi.googleAuth(installId, params, googleAuthRequest)

            (handleErrors(googleAuth) {
                showMessage(R.string.connection_error)
            } as? NetworkResult.Success<SocialLoginResponse>)?.result?.let { googleAuthResult ->
                when {
                    googleAuthResult.otpRequired == true -> {
                        event(ShowAgentOtpCodeDialog)
                    }
                    googleAuthResult.isSuccess -> {
                        loadProfile()
                    }
                    googleAuthResult.result.isNullOrBlank().not() -> {
                        event(ShowMessage(googleAuthResult.result.orEmpty()))
                    }
                    else -> {
                        event(ShowMessageRes(R.string.bad_request))
                    }
                }
            }
        }
    }

    /**
     * Returns errors in form order, email to phone, with at most one per field; an empty list
     * means the form is valid.
     */
    private fun getErrors(): MutableList<Error> {
        val errors = mutableListOf<Error>()

        val email = _uiState.value.email
        val password = _uiState.value.password
        val firstName = _uiState.value.firstName
        val lastName = _uiState.value.lastName
        val phone = _uiState.value.phone

        if (email.isEmpty()) {
            errors.add(Error(FIELD_EMAIL, messageResId = R.string.required_field))
        }

        if (password.isEmpty()) {
            errors.add(Error(FIELD_PASSWORD, messageResId = R.string.required_field))
        }

        if (firstName.isEmpty()) {
            errors.add(Error(FIELD_FIRST_NAME, messageResId = R.string.required_field))
        }

        if (lastName.isEmpty()) {
            errors.add(Error(FIELD_LAST_NAME, messageResId = R.string.required_field))
        }

        // The phone pattern comes from config, is asserted non-null and is fetched even when the
        // phone is empty; matches needs the whole string to fit it.
        val phoneRegex = configProvider.prefs.getPhoneRegex()

        if (phone.isEmpty()) {
            errors.add(Error(FIELD_PHONE, messageResId = R.string.required_field))
        } else if (!phone.matches(Regex(phoneRegex!!))) {
            // A non-empty phone that fails the pattern gets a format error instead of the
            // required-field one.
            errors.add(Error(FIELD_PHONE, messageResId = R.string.wrong_number_format))
        }

        return errors
    }

    /**
     * Carries both local validation errors and field errors remapped from the server.
     */
    data class ShowErrors(val errors: List<Error>) : Event
    object FinishSignUp : Event

    /**
     * Same flow and branch order as the Google login; only the fallback text differs.
     */
    fun onFacebookLoginResult(token: String) {
        launch {
            val facebookAuthRequest = SocialLoginRequest(token, "1")
            val installId = deviceIdProvider.pushToken
            val response = jijiApi.facebookAuth(installId, params, facebookAuthRequest)

            (handleErrors(response) {
                showMessage(R.string.connection_error)
            } as? NetworkResult.Success<SocialLoginResponse>)?.result?.let { result ->
                when {
                    result.otpRequired == true -> {
                        event(ShowAgentOtpCodeDialog)
                    }
                    result.isSuccess -> {
                        loadProfile()
                    }
                    result.result.isNullOrBlank().not() -> {
                        event(ShowMessage(result.result.orEmpty()))
                    }
                    else -> {
                        event(ShowMessageRes(R.string.facebook_login_error))
                    }
                }
            }
        }
    }

    /**
     * The login prefills the password dialog, whose answer returns through onPasswordResult.
     */
    data class ShowNeedPasswordDialog(val login: String) : Event
}
