/*
 * Moves a phone through confirmation states held in UiState.status. It starts by sending an SMS
 * code and checking it. When the server reports no SMS or code tries left, it offers a call, then
 * polls the call's state from timer ticks until the call finishes, fails, times out or hits the
 * limit. Button-started calls go through request one at a time behind a blocking loader, and polls
 * skip while that runs. Confirmation marks the cached profile when its phone matches, sends
 * Success and closes.
 */
package ng.jiji.app.ui.settings.phone_numbers.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonObject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.app.R
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.app.api.JijiApi
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.isOk
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.optLong
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.optString

/**
 * Confirms one of the user's phones: by SMS code first; when no SMS attempt is left, by a call
 * the user answers (the call's state is polled while the timer runs); when calls are used up too,
 * only support is left.
 */
class PhoneConfirmViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager,
    private val eventTracker: EventTracker,
) : BaseViewModel() {

    /**
     * status: CONFIRM_BY_SMS, ENTER_SMS_CODE, CONFIRM_BY_CALL, CALLING, CALL_FAILED_RETRY or
     * LIMIT_REACHED.
     */
    data class UiState(
        val status: String = STATUS_CONFIRM_BY_SMS,
        val phone: String = "",
        val resendNextTime: Long = 0,
        val showVerifyCodeRetry: Boolean = false,
        val verifyCodeMessage: String = "",
    )

    /**
     * End of the call wait as wall-clock milliseconds, set to now plus CALL_TIMEOUT_MS.
     */
    data class StartCallTimer(val endCheckStatusTime: Long) : Event
    data class Success(val phone: String) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Wall-clock time of the last status poll; it starts at 0, so the first tick in CALLING always
     * polls.
     */
    private var lastStatusCheck = 0L

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // The phone comes only from the arguments, and it is the value every request sends.
        _uiState.value = UiState(phone = arguments?.get(ARG_PHONE).orEmpty())
    }

    fun onSendSmsClick() {
        eventTracker.log(AnalyticsEvent.ConfirmPhoneNumberBySmsClick)
        sendSms()
    }

    fun onRetrySendSmsClick() {
        eventTracker.log(AnalyticsEvent.SendAgainPhoneNumberConfirmationCodeClick)
        sendSms()
    }

    private fun sendSms() {
        request({ api.settingsPhoneConfirmSms(it) }) { response ->
            val canResend = response.optLong("can_resend", -1)
            if (response.isOk()) {
                // can_resend is in seconds: 30 sets resendNextTime to now + 30000 ms, and 0 sets
                // it to 0. Retry shows for any value from 0 up, and a missing value counts as -1.
                _uiState.update {
                    it.copy(
                        status = STATUS_ENTER_SMS_CODE,
                        resendNextTime = if (canResend > 0) System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(canResend) else 0,
                        showVerifyCodeRetry = canResend >= 0,
                        verifyCodeMessage = response.optString("message"),
                    )
                }
            } else {
                showError(response)
                // No SMS left: the phone can still be confirmed by a call.
                if (canResend < 0) {
                    eventTracker.log(AnalyticsEvent.SmsConfirmationPhoneNumberNoAttemptsLeft)
                    _uiState.update { it.copy(status = STATUS_CONFIRM_BY_CALL) }
                }
            }
        }
    }

    fun onVerifyCodeClick(code: String) {
        // An empty code sends no request and only raises the required-code event.
        if (code.isEmpty()) {
            event(PhoneAddConfirmSmsViewModel.RequiredCode())
            return
        }
        eventTracker.log(AnalyticsEvent.VerifyPhoneNumberConfirmationCodeClick)
        request({ api.settingsPhoneConfirmVerify(it, code) }) { response ->
            if (response.isOk()) {
                eventTracker.log(AnalyticsEvent.ConfirmPhoneNumberBySmsSuccess)
                onConfirmed()
            } else {
                // A missing rest_of_attempts counts as 1. A positive count raises the code error
                // with that count, while 0 or less shows the message and falls back to the call
                // option.
                val restOfAttempts = response.optLong("rest_of_attempts", 1).toInt()
                if (restOfAttempts > 0) {
                    event(PhoneAddConfirmSmsViewModel.ShowCodeError(restOfAttempts))
                } else {
                    showError(response)
                    _uiState.update { it.copy(status = STATUS_CONFIRM_BY_CALL) }
                }
            }
        }
    }

    fun onCallMeClick() {
        eventTracker.log(AnalyticsEvent.ConfirmPhoneNumberByCallClick)
        request({ api.settingsPhoneConfirmCall(it) }) { response ->
            when {
                // limit_reached is read only when ok is false; any other failure shows the server
                // message.
                response.isOk() -> {
                    _uiState.update { it.copy(status = STATUS_CALLING) }
                    // For example, a click at 1000000 ms makes the call wait until 1300000 ms.
                    event(StartCallTimer(System.currentTimeMillis() + CALL_TIMEOUT_MS))
                }
                response.optBoolean("limit_reached") -> onCallLimitReached()
                else -> showError(response)
            }
        }
    }

    /**
     * While the call is pending its state is asked for every few seconds.
     */
    fun onTimerTick(millisUntilFinished: Long) {
        // Ticks outside CALLING, such as after a failure, do nothing.
        if (_uiState.value.status != STATUS_CALLING) return
        val now = System.currentTimeMillis()
        // Throttle example: with the last poll at 10000, a tick at 12000 skips because 2000 <
        // 3000, and a tick at 13000 polls. A running blocking request also skips the tick without
        // moving lastStatusCheck.
        if (now - lastStatusCheck < STATUS_CHECK_INTERVAL_MS || loading != Loading.NONE) return
        lastStatusCheck = now
        // The poll sets no loader, so the buttons stay usable while it runs.
        launch {
            val result = api.settingsPhoneConfirmCallStatus(_uiState.value.phone)
            // Network failures are dropped without handleErrors, and the next tick tries again.
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            // Status is checked again because the timer may have ended, or another result may have
            // landed, while the poll was in flight.
            if (_uiState.value.status != STATUS_CALLING) return@launch
            when {
                // Any other action keeps CALLING and the polling going; finished counts only with
                // an ok response.
                response.isOk() && response.optString("action") == CALL_FINISHED -> {
                    eventTracker.log(AnalyticsEvent.ConfirmPhoneNumberByCallSuccess)
                    onConfirmed()
                }
                response.optBoolean("limit_reached") -> onCallLimitReached()
                response.optString("action") == CALL_FAILED -> onCallFailed()
            }
        }
    }

    fun onTimerFinish() {
        // When the wait ends, a call still in progress counts as failed.
        if (_uiState.value.status == STATUS_CALLING) onCallFailed()
    }

    /**
     * A support button: a manager calls back about the phone.
     */
    fun onRequestCallClick(type: String) {
        // Runs without the loader guard, so it can start while another request is pending.
        launch {
            val result = api.requestHelp(_uiState.value.phone, type)
            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                if (success.result.isSuccess) showMessage(R.string.manager_request_sent)
                else success.result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        }
    }

    private fun onCallFailed() {
        eventTracker.log(AnalyticsEvent.ConfirmPhoneNumberByCallFailed)
        _uiState.update { it.copy(status = STATUS_CALL_FAILED_RETRY) }
    }

    private fun onCallLimitReached() {
        eventTracker.log(AnalyticsEvent.CallConfirmationPhoneNumberNoAttemptsLeft)
        _uiState.update { it.copy(status = STATUS_LIMIT_REACHED) }
    }

    private fun onConfirmed() {
        val phone = _uiState.value.phone
        // The profile is marked only when its phone is the confirmed one; otherwise only the event
        // and close happen.
        profileManager.profile?.takeIf { it.phone == phone }?.let { profile ->
            profile.phoneConfirmed = true
            profile.phoneNeedConfirm = null
            profileManager.saveProfile()
        }
        event(Success(phone))
        close()
    }

    private fun request(call: suspend (String) -> NetworkResult<JsonObject>, onResponse: (JsonObject) -> Unit) {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            // The phone is read from state when the coroutine runs and passed to the call as its
            // argument.
            val result = call(_uiState.value.phone)
            showLoading(Loading.NONE)
            (result.handleErrors() as? NetworkResult.Success)?.let { onResponse(it.result) }
        }
    }

    private fun showError(response: JsonObject) {
        val message = response.optString("message")
        // An empty or missing message falls back to the generic bad-request text.
        if (message.isNotEmpty()) showMessage(message) else showMessage(R.string.bad_request)
    }

    /**
     * Returns true only for a JSON boolean true; a missing key, JSON null, the string "true" or a
     * number all give false.
     */
    private fun JsonObject.optBoolean(name: String): Boolean =
        get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean == true

    companion object {
        const val ARG_PHONE = "ARG_PHONE"
        const val STATUS_CONFIRM_BY_SMS = "CONFIRM_BY_SMS"
        const val STATUS_ENTER_SMS_CODE = "ENTER_SMS_CODE"
        const val STATUS_CONFIRM_BY_CALL = "CONFIRM_BY_CALL"
        const val STATUS_CALLING = "CALLING"
        const val STATUS_CALL_FAILED_RETRY = "CALL_FAILED_RETRY"
        const val STATUS_LIMIT_REACHED = "LIMIT_REACHED"
        private const val CALL_FINISHED = "finished"
        private const val CALL_FAILED = "failed"
        /**
         * 300000 ms, the longest a call may stay in CALLING.
         */
        private val CALL_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5)
        /**
         * 3000 ms, the minimum gap between status polls.
         */
        private val STATUS_CHECK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(3)
    }
}
