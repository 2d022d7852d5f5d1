/*
 * Runs a KYC verification flow: it loads a form for the current verification reason, keeps the
 * chosen document type and entered values, submits them to the server, and then hands the server's
 * job data plus the captured ID image to a verification SDK request. Form data lives in one
 * MutableStateFlow of FormState exposed as LiveData. The ID-photo and selfie URIs are written
 * through to UserPreferences, and the ID URI is mirrored in a separate flow. The expected order is
 * onCreateViewModel, loadForm, chooseDocType, onFormValuesReadyAndValid, image capture and
 * onSubmitKycForm. Every SDK failure passes through onLanreNixVerificationError, which makes at
 * most one server check per flow.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.asLiveData
import com.melvadex.libsmileid.core.SIDResponse
import com.melvadex.libsmileid.exception.SIDException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.parcelize.Parcelize
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService
import ng.jiji.app.pages.blocked_user.kyc_submit.SubmitKycDocResponse
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.utils.json.JSON
import timber.log.Timber

class KycViewModel @Inject constructor(
    private val api: Api,
    private val userPreferences: UserPreferences,
    private val profileManager: ProfileManager,
    private val kycService: KycService,
    private val configProvider: ConfigProvider,
    private val contextUtils: ContextUtilsProvider,
    private val eventLogger: IEventsLogger,
) : BaseViewModel() {

    companion object {
        /**
         * Read from the creation arguments; when present it replaces verificationReason.
         */
        const val ARG_BLOCK_REASON = "block_reason"
        /**
         * Bundle key under which saveState and restoreState keep the whole FormState.
         */
        const val ARG_FORM_STATE = "form_state"
    }

    /**
     * Parcelable, so the whole form state fits in a Bundle; it is changed only via copy, so every
     * update gives the flow a new value to emit.
     */
    @Parcelize
    data class FormState(
        val blockReason: String? = null,
        val docType: Int? = null,
        val formValues: Bundle? = null,
        val formData: KycFormResponse? = null,
        val validationErrors: Map<String, String>? = null,
    ) : Parcelable

    // PUBLIC STATE
    // each part of the state is represented by a separate property
    // to only drive UI updates when needed, not when anything changes
    private val _formState = MutableStateFlow(FormState())
    val formState = _formState.asLiveData()

    data class DocIdState(val docIdUri: Uri?)
    /**
     * Starts from the persisted value, and the setter persists each assignment, so the captured ID
     * URI outlives this model.
     */
    var docIdUri: Uri? = userPreferences.getKycCapturedIDUri()
        set(value) {
            field = value
            userPreferences.setKycCapturedIDUri(value)
        }
    /**
     * The setter above does not touch this flow, so each code path that changes docIdUri must
     * update it by hand, as submitDocIDImage and onStartVerificationFlow do.
     */
    private val _docIdState = MutableStateFlow(DocIdState(docIdUri))
    val docIdState = _docIdState.asLiveData()

    // PRIVATE STATE
    private var checkedIfServerErrorIsSyncWithLanreNixOnce: Boolean = false
    /**
     * Set once the server accepts the form; onRetry uses it to choose between resubmitting the
     * form and repeating only the SDK step.
     */
    private var formSubmitResult: SubmitKycDocResponse? = null
    /**
     * Defaults to "blocked_user"; the value "id_verify" sends every success and failure outcome to
     * OpenSettingsWithVerifiedIDPopup instead.
     */
    var verificationReason: String = "blocked_user"

    /**
     * Persisted like docIdUri, but it has no state flow, so changes to it do not reach the UI.
     */
    var selfieUri: Uri? = userPreferences.getKycCapturedSelfieUri()
        set(value) {
            field = value
            userPreferences.setKycCapturedSelfieUri(value)
        }

    val profile: Profile?
        get() = profileManager.profile


    // CREATE MODEL
    // view just created this model => assume it needs initialization

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // Without this argument the default reason stays and blockReason stays null.
        arguments?.get(ARG_BLOCK_REASON)?.let { blockReason ->
            verificationReason = blockReason
            _formState.update { it.copy(blockReason = blockReason) }
        }
    }

    /**
     * Called by the UI when user decided to start a new verification flow.
     */
    fun onStartVerificationFlow() {
        // Assigning through the setters also clears both persisted URIs.
        selfieUri = null
        docIdUri = null
        // Lets a new flow make one more server check in onLanreNixVerificationError.
        checkedIfServerErrorIsSyncWithLanreNixOnce = false
        _formState.update {
            // reset form data (but keep the block reason)
            it.copy(
                docType = null,
                formValues = null,
                formData = null,
                validationErrors = null,
            )
        }
        // docIdUri is null here, so observers of docIdState receive a null URI.
        _docIdState.update {
            it.copy(docIdUri = docIdUri) // NULL
        }
    }

    fun saveState(state: Bundle) {
        state.putParcelable(ARG_FORM_STATE, _formState.value)
    }

    fun restoreState(state: Bundle) {
        // From Tiramisu the typed getParcelable is used; older versions fall back to the untyped
        // call with a safe cast, which yields null for any other type.
        @Suppress("DEPRECATION")
        val restored = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            state.getParcelable(ARG_FORM_STATE, FormState::class.java)
        } else {
            state.getParcelable(ARG_FORM_STATE) as? FormState
        }

        // A missing state leaves the current state untouched, and a null blockReason keeps the
        // current reason.
        if (restored != null) {
            _formState.update { restored }
            verificationReason = restored.blockReason ?: verificationReason
        }
    }

    /**
     * Unlike onFormValuesReadyAndValid, this keeps any earlier validation errors.
     */
    fun saveFormValues(values: Bundle) {
        _formState.update {
            it.copy(formValues = values)
        }
    }

    // LOAD FORM

    fun loadForm() {
        // Ignores the call while any loading is shown, so repeated taps start only one request.
        if (loading != Loading.NONE) {
            return
        }
        showLoading(Loading.BLOCKING, Error.NONE)

        api.getLanreNixForm(verificationReason, KycFormResponse::class.java) { r ->
            showLoading(Loading.NONE)
            // formData is stored only when checkResponseSuccess passes and the result reports
            // success; otherwise a bad_request message is shown.
            if (checkResponseSuccess(r))
                if (r.isSuccess) {
                    _formState.update {
                        it.copy(formData = r.result)
                    }
                } else {
                    showMessage(R.string.bad_request)
                }
        }
    }

    // CHOOSE DOC TYPE

    fun chooseDocType(docId: Int) {
        // A new type discards values typed for the previous one.
        _formState.update {
            it.copy(docType = docId, formValues = null)
        }
    }

    /**
     * Returns false when no type was chosen, leaving the caller to act; otherwise it clears the
     * type and values and returns true.
     */
    fun tryResetDocType(): Boolean {
        return if (_formState.value.docType == null) {
            false
        } else {
            _formState.update {
                it.copy(docType = null, formValues = null)
            }
            true
        }
    }

    override fun onRetry() {
        _viewState.update { it.copy(error = Error.NONE) }
        // Without a stored submit result the whole form is sent again; with one, only the SDK step
        // runs again with the saved values.
        if (formSubmitResult == null) {
            onSubmitKycForm()
        } else {
            sendLanreNixRequest(
                _formState.value.formValues!!,
                formSubmitResult!!
            )
        }
    }

    /**
     * Called by UI when user wants to submit a KYC form.
     */
    fun onSubmitKycForm() {
        // A state with no form values counts as no form at all.
        val form = formState.value?.takeIf { it.formValues != null }

        if (form == null) {
            event(ShowFormSubmitFailedEvent(R.string.form_values_empty))
            return
        }

        showLoading(Loading.BLOCKING)

        val formValues = form.formValues!!
        val data = JSON.bundleToJSON(formValues).apply {
            // put the doc type
            val docTypeKey = form.formData?.main?.firstOrNull()?.name ?: "doc_type"
            putOpt(docTypeKey, form.docType)
        }

        api.sendLanreNixForm(
            verificationReason,
            data,
            SubmitKycDocResponse::class.java,
        ) { r ->
            showLoading(Loading.NONE)
            // Loading was already cleared above, so a failed response just ends here.
            if (!checkResponseSuccess(r)) return@sendLanreNixForm

            // On success the result is kept for onRetry, page history is cleared, and the SDK step
            // starts with the same values. Otherwise the server's field-to-message map becomes
            // validation errors.
            if (r.result.isSuccess) {
                formSubmitResult = r.result
                event(ClearPageHistory)
                sendLanreNixRequest(formValues, r.result)
            } else {
                _formState.update { it.copy(validationErrors = r.result?.result) }
            }
        }
    }

    // SEND TO SMILE ID

    private fun sendLanreNixRequest(
        request: Bundle,
        submitKycDocResponse: SubmitKycDocResponse,
    ) {
        // Offline, it sets NO_CONNECTION and returns without loading; a later onRetry repeats this
        // step with the stored submit result.
        if (!contextUtils.isNetworkAvailable()) {
            _viewState.update { it.copy(error = Error.NO_CONNECTION) }
            return
        }


        showLoading(Loading.BLOCKING)

        // Mixes the server response with form values read by fixed keys; a missing key gives null.
        // Country code and user id fall back to the app config and the profile when the server
        // omits them.
        val config = kycService.makeConfig(
            submitKycDocResponse.countryCode ?: configProvider.prefs.countryCode,
            submitKycDocResponse.idType,
            request.getString("doc_number"),
            request.getString("first_name"),
            request.getString("last_name"),
            request.getString("date_birth"),
            submitKycDocResponse.jobType,
            submitKycDocResponse.jobId,
            submitKycDocResponse.userId ?: profileManager.userId.toString(),
            submitKycDocResponse.callbackUrl,
            docIdUri,
            submitKycDocResponse.entered,
        )

        // The enrolled, authenticated and document listeners handle results alike: success emits
        // an event chosen by reason, and failure goes to the error handler. The complete listener
        // only hides loading.
        kycService.makeNetworkRequest()
            .apply {
                setOnCompleteListener {
                    showLoading(Loading.NONE)
                }
                setOnEnrolledListener { response: SIDResponse ->
                    showLoading(Loading.NONE)
                    if (response.isSuccess) {
                        Timber.d(response.resultText)
                        if (verificationReason == "id_verify") {
                            event(OpenSettingsWithVerifiedIDPopup)
                        } else {
                            event(KycVerificationSuccessEvent(response.resultText))
                        }
                    } else {
                        onLanreNixVerificationError(response.resultText, response.resultCodeState)
                    }
                }
                setOnAuthenticatedListener { response: SIDResponse ->
                    response.also {
                        showLoading(Loading.NONE)
                        if (it.isSuccess) {
                            Timber.d(it.resultText)
                            if (verificationReason == "id_verify") {
                                event(OpenSettingsWithVerifiedIDPopup)
                            } else {
                                event(KycVerificationSuccessEvent(it.resultText))
                            }
                        } else {
                            onLanreNixVerificationError(it.resultText, it.resultCodeState)
                        }
                    }
                }
                setOnDocVerificationListener { response: SIDResponse ->
                    response.also {
                        showLoading(Loading.NONE)
                        if (it.isSuccess) {
                            Timber.d(it.resultText)
                            if (verificationReason == "id_verify") {
                                event(OpenSettingsWithVerifiedIDPopup)
                            } else {
                                event(KycVerificationSuccessEvent(it.resultText))
                            }
                        } else {
                            onLanreNixVerificationError(it.resultText, it.resultCodeState)
                        }
                    }
                }
                setOnErrorListener { ex: SIDException ->
                    Timber.e(ex)
                    // SDK exceptions go through the same handler, using their message and error
                    // code.
                    onLanreNixVerificationError(ex.message, ex.errorCode)
                }
            }
            .let { lanreNixRequestObject ->
                try {
                    // submit can also throw at once; that exception takes the same error path.
                    lanreNixRequestObject.submit(config)
                } catch (exception: SIDException) {
                    onLanreNixVerificationError(
                        exception.message,
                        exception.errorCode
                    )
                }
            }
    }

    /**
     * A null resultText leads to navigation with no failure event. The first non-null error in a
     * flow checks the blocked-user content: a non-blank declineReason logs it and navigates.
     * Otherwise it logs "show_retry" and shows failure. Later errors skip the check. Example: a
     * first error with text "X" and code 5, with no declineReason, logs ("kyc_error", "X",
     * "show_retry") and emits KycVerificationFailureEvent(5, "X").
     */
    private fun onLanreNixVerificationError(resultText: String?, resultCodeState: Int) {
        if (resultText == null) {
            if (verificationReason == "id_verify") {
                event(OpenSettingsWithVerifiedIDPopup)
            } else {
                event(
                    OpenPageWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.CLEAR_HISTORY())
                )
            }
        } else if (!checkedIfServerErrorIsSyncWithLanreNixOnce) {
            // The flag is set before the request, so errors that arrive while it runs skip the
            // check.
            checkedIfServerErrorIsSyncWithLanreNixOnce = true
            showLoading(Loading.BLOCKING)
            JijiApp.app().api.userBlockedContent(
                verificationReason,
                BlockedUserResponse::class.java
            ) { response ->
                showLoading(Loading.NONE)
                if (response.isSuccess && !response.result.declineReason.isNullOrBlank()) {
                    eventLogger.log(
                        SimpleTagEvent(
                            "kyc_error",
                            resultText,
                            response.result.declineReason!!,
                        )
                    )
                    if (verificationReason == "id_verify") {
                        event(OpenSettingsWithVerifiedIDPopup)
                    } else {
                        event(
                            OpenPageWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.CLEAR_HISTORY())
                        )
                    }
                } else {
                    eventLogger.log(
                        SimpleTagEvent(
                            "kyc_error",
                            resultText,
                            "show_retry",
                        )
                    )
                    if (verificationReason == "id_verify") {
                        event(OpenSettingsWithVerifiedIDPopup)
                    } else {
                        event(KycVerificationFailureEvent(resultCodeState, resultText))
                    }
                }
            }
        } else {
            if (verificationReason == "id_verify") {
                event(OpenSettingsWithVerifiedIDPopup)
            } else {
                event(KycVerificationFailureEvent(resultCodeState, resultText))
            }
        }
    }

    fun submitSelfieImage(uri: Uri) {
        // Only persisted, with no state emission, unlike submitDocIDImage.
        selfieUri = uri
    }

    fun submitDocIDImage(uri: Uri) {
        docIdUri = uri
        // Needed because the setter only persists and does not update docIdState.
        _docIdState.update { it.copy(docIdUri = docIdUri) }
    }

    fun logout(callbacks: NavigateCallbacks?) {
        // GoHome is emitted from the completion lambda passed to logout.
        profileManager.logout(callbacks) { event(GoHome()) }
    }

    fun onFormValuesReadyAndValid(values: Bundle) {
        // Values that pass local validation clear the server errors from the last submit.
        _formState.update {
            // clear validation errors from the last submit
            it.copy(formValues = values, validationErrors = null)
        }
        // A form that needs an ID card photo opens the photo picker page first; otherwise the flow
        // goes straight to the selfie.
        if (formState.value?.formData?.needsIDCardPhoto == true) {
            // ID Card photo required
            event(OpenPage(RequestBuilder.makeKycIDPhotoPicker()))
        } else {
            // go to selfie
            event(OpenSelfiePicker)
        }
    }

    fun onUseIdPhotoClick() {
        // launch selfie flow
        event(TakeSelfie)
    }

    fun onTakeIdPhotoClick() {
        // launch capture photo activity
        event(CaptureIdPhoto)
    }

    /**
     * A retry uses the same capture event as the first attempt.
     */
    fun onIdPhotoRetryMethodClick() {
        // launch capture photo activity
        event(CaptureIdPhoto)
    }

    fun onRetryLoadingForm() {
        // re-load form
        loadForm()
    }


    // ////////////////////////////////////////////////////////////////////////////////////////////
    // //                                                                                    // //
    // //                                    NAVIGATION EVENTS                               // //
    // //                                                                                    // //
    // ////////////////////////////////////////////////////////////////////////////////////////////

    object OpenSettingsWithVerifiedIDPopup : Event

    /**
     * Emitted after the server accepts the form, before the SDK step.
     */
    object ClearPageHistory : Event

    object OpenSelfiePicker : Event

    object TakeSelfie : Event

    object CaptureIdPhoto : Event

    /**
     * messageRes is a string resource id, such as form_values_empty.
     */
    class ShowFormSubmitFailedEvent(val messageRes: Int) : Event

    class KycVerificationSuccessEvent(val message: String?) : Event

    /**
     * errorCode holds either the SDK's resultCodeState or the error code of its exception.
     */
    class KycVerificationFailureEvent(val errorCode: Int, val message: String?) : Event

}
