/*
 * Drives the change of a stored number through the steps held in UiState.status: typing and
 * locally checking the new number, sending a code to it, then entering that code. Every server
 * call goes through request, which runs one call at a time behind a blocking loader. Responses
 * move the status forward or back and raise one-shot events for the view. phoneId and oldPhone are
 * read from the arguments once, and a verified code swaps the cached profile number before the
 * page closes.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonObject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.isOk
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.optLong
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.optString

/**
 * Changing a phone by SMS: the user types the new number, a code is sent to it, and the number
 * replaces the old one once the code is right. When no SMS is left, another way is offered.
 */
class PhoneChangeConfirmSmsViewModel @Inject constructor(
    private val api: JijiApi,
    private val configProvider: ConfigProvider,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    /**
     * status: STATUS_ENTER_NEW_PHONE, STATUS_SEND_CODE or STATUS_ENTER_CODE; phone is the new
     * number.
     */
    data class UiState(
        val status: String = STATUS_ENTER_NEW_PHONE,
        val phone: String = "",
        val enableCall: Boolean = false,
        val messageSent: String = "",
        val resendNextTime: Long = 0,
        val enableRetry: Boolean = false,
        val showVerifyCode: Boolean = true,
        val showTryAnotherWay: Boolean = false,
    )

    /**
     * One-shot messages for the view; ShowCodeAttemptsError carries the number of code tries the
     * server says remain.
     */
    data class ShowNewPhoneError(val message: String) : Event
    class FocusNewPhone : Event
    data class ShowSmsSendError(val message: String) : Event
    data class ShowCodeMessageError(val message: String) : Event
    data class ShowCodeAttemptsError(val restOfAttempts: Int) : Event

    /**
     * State lives in a StateFlow so each update copies it atomically; the view observes the same
     * values as LiveData.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Server id of the phone being changed; it is 0 when the argument is missing or is not a
     * number.
     */
    private var phoneId = 0
    /**
     * Number before the change, compared with the cached profile after a successful verify.
     */
    private var oldPhone = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        phoneId = arguments?.get(ARG_PHONE_ID)?.toIntOrNull() ?: 0
        oldPhone = arguments?.get(ARG_PHONE).orEmpty()
        // The default UiState status is STATUS_ENTER_NEW_PHONE, so a newly created page starts at
        // typing the number.
        _uiState.value = UiState()
    }

    fun onPhoneChanged(phone: String) {
        // Only toggles the button while the user types; the number itself is stored on validate.
        _uiState.update { it.copy(enableCall = isValidPhone(phone)) }
    }

    /**
     * The button is enabled only for a number that matches the site's phone format; the server
     * checks the rest when the code is sent.
     */
    fun onPhoneValidateClick(phone: String) {
        // Invalid input is dropped without any event, and the status stays as it was.
        if (!isValidPhone(phone)) return
        _uiState.update { it.copy(status = STATUS_SEND_CODE, phone = phone) }
        // Clears the error of an earlier attempt.
        event(ShowSmsSendError(""))
    }

    fun onSendSmsClick() = sendSms()

    fun onRetrySendSmsClick() = sendSms()

    private fun sendSms() {
        // The code goes to the number saved by onPhoneValidateClick, not to whatever the field
        // holds now.
        val phone = _uiState.value.phone
        request({ api.settingsPhoneChangeSms(phoneId, phone) }) { response ->
            val canResend = response.optLong("can_resend", -1)
            if (response.isOk()) {
                // can_resend is in seconds. A value of 60 sets resendNextTime to now + 60000 ms
                // and turns retry on. A value of 0 sets resendNextTime to 0 and still turns retry
                // on. A missing value (read as -1) or any negative value turns retry off.
                _uiState.update {
                    it.copy(
                        status = STATUS_ENTER_CODE,
                        messageSent = response.optString("message"),
                        resendNextTime = if (canResend > 0) System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(canResend) else 0,
                        enableRetry = canResend >= 0,
                        showVerifyCode = true,
                        showTryAnotherWay = false,
                    )
                }
                event(PhoneAddConfirmSmsViewModel.FocusCode())
            } else if (response.optString("field") == FIELD_NEW_PHONE) {
                // The server refused the number itself: back to typing it.
                _uiState.update { it.copy(status = STATUS_ENTER_NEW_PHONE) }
                // Reported as an error of the number rather than a send error.
                event(ShowNewPhoneError(response.optString("message")))
            } else {
                event(ShowSmsSendError(response.optString("message")))
                // Other errors keep the send step; when can_resend is missing or negative, the
                // other-way option is shown as well.
                if (canResend < 0) _uiState.update { it.copy(showTryAnotherWay = true) }
            }
        }
    }

    fun onVerifyCodeClick(code: String) {
        // An empty code sends no request and only raises the required-code event.
        if (code.isEmpty()) {
            event(PhoneAddConfirmSmsViewModel.RequiredCode())
            return
        }
        val phone = _uiState.value.phone
        request({ api.settingsPhoneChangeVerify(phoneId, phone, code) }) { response ->
            if (response.isOk()) {
                // The cached profile changes only while its phone still equals oldPhone, and it is
                // saved right away; when it holds a different number it is left alone.
                profileManager.profile?.takeIf { it.phone == oldPhone }?.let { profile ->
                    profile.phone = phone
                    profileManager.saveProfile()
                }
                event(PhoneAddConfirmSmsViewModel.Success())
                close()
            } else {
                // A missing rest_of_attempts counts as 1, so the code field stays. For example, 2
                // raises the attempts error with 2, while 0 or less hides the code field.
                val restOfAttempts = response.optLong("rest_of_attempts", 1).toInt()
                if (restOfAttempts > 0) {
                    event(ShowCodeAttemptsError(restOfAttempts))
                } else {
                    // No try left for this code: a new one or another way is needed.
                    _uiState.update { it.copy(showVerifyCode = false, showTryAnotherWay = true) }
                    event(ShowCodeMessageError(response.optString("message")))
                }
            }
        }
    }

    /**
     * Back from the code steps returns to typing the number; from there it leaves the page.
     */
    fun onBackClick(): Boolean {
        // Returning true lets the caller leave the page; false means the back press was used to
        // step back to the number.
        if (_uiState.value.status == STATUS_ENTER_NEW_PHONE) return true
        _uiState.update { it.copy(status = STATUS_ENTER_NEW_PHONE) }
        event(FocusNewPhone())
        return false
    }

    private fun isValidPhone(phone: String): Boolean {
        if (phone.isEmpty()) return false
        // A null or empty regex from config accepts any non-empty text. matches needs the whole
        // string to fit, so a pattern of digits only rejects a number with a leading plus.
        val regex = configProvider.prefs.phoneRegex
        return regex.isNullOrEmpty() || phone.matches(Regex(regex))
    }

    private fun request(call: suspend () -> NetworkResult<JsonObject>, onResponse: (JsonObject) -> Unit) {
        // Ignored while any loader is shown, so a double tap sends one request.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = call()
            // The loader is cleared before the result is read, so it also goes away on errors;
            // non-success results go to handleErrors and onResponse is skipped.
            showLoading(Loading.NONE)
            (result.handleErrors() as? NetworkResult.Success)?.let { onResponse(it.result) }
        }
    }

    /**
     * Keys of the arguments map, and the status values that UiState.status is compared against.
     */
    companion object {
        const val ARG_PHONE = "ARG_PHONE"
        const val ARG_PHONE_ID = "ARG_PHONE_ID"
        const val STATUS_ENTER_NEW_PHONE = "STATUS_ENTER_NEW_PHONE"
        const val STATUS_SEND_CODE = "STATUS_SEND_CODE"
        const val STATUS_ENTER_CODE = "STATUS_ENTER_CODE"
        /**
         * Value of the response's field entry when the server refused the new number.
         */
        private const val FIELD_NEW_PHONE = "new_phone"
    }
}
