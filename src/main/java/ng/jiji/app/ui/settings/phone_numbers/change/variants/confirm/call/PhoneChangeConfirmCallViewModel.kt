/*
 * Moves one UiState through its statuses: number entry, then calling once the change request is
 * accepted, then blocked or failed from polling or the timeout. The screen starts a timer on
 * StartTimer and forwards its ticks, its finish and the page being hidden. Ticks become status
 * requests at most once per interval. Only a confirmed status emits CloseWithResult.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.SettingsPhoneChangeRequest
import ng.jiji.app.api.model.response.PhoneChangeStatusResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * Changing a phone by a call: the user types the new number and answers the call to it. While
 * the timer runs the change's state is polled: confirmed closes the screen with the new number,
 * blocked offers another call, failed leaves only support.
 */
class PhoneChangeConfirmCallViewModel @Inject constructor(
    private val api: JijiApi,
    private val configProvider: ConfigProvider,
) : BaseViewModel() {

    /**
     * status: STATUS_ENTER_NEW_PHONE, STATUS_CALLING, STATUS_BLOCKED or STATUS_FAILED; phone is the
     * new number.
     */
    data class UiState(
        val status: String = STATUS_ENTER_NEW_PHONE,
        val phone: String = "",
        val enableCall: Boolean = false,
    )

    data class ShowError(val message: String?) : Event
    data class CloseWithResult(val phone: String) : Event
    /**
     * Absolute end time in epoch milliseconds, CALL_TIMEOUT_MS after the accepted request.
     */
    data class StartTimer(val endCheckStatusTime: Long) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var phoneId = 0
    /**
     * Time of the last poll. It is 0 until the first poll, so the first tick while calling always
     * polls.
     */
    private var lastStatusCheck = 0L

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        phoneId = arguments?.get(ARG_PHONE_ID)?.toIntOrNull() ?: 0
        _uiState.value = UiState()
    }

    fun onNewPhoneChanged(phone: String) {
        // The typed number is kept even before any call, so a help request can use it.
        _uiState.update { it.copy(phone = phone, enableCall = isValidPhone(phone)) }
    }

    fun onCallMeClick(phone: String) {
        // Invalid numbers and clicks during a request are ignored without feedback.
        if (!isValidPhone(phone) || loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.settingsPhoneChange(SettingsPhoneChangeRequest(phoneId, phone))
            showLoading(Loading.NONE)
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (response.isSuccess) {
                // Stored with the calling status so that a confirmed reply without a phone can
                // fall back to it.
                _uiState.update { it.copy(status = STATUS_CALLING, phone = phone) }
                event(StartTimer(System.currentTimeMillis() + CALL_TIMEOUT_MS))
            } else {
                event(ShowError(response.message))
            }
        }
    }

    /**
     * Asks for the change's state every few seconds while the call is pending.
     */
    fun onTimerTick(millisUntilFinished: Long) {
        // Nothing happens outside the calling status, so a timer left running after blocked or
        // failed sends no requests.
        if (_uiState.value.status != STATUS_CALLING) return
        val now = System.currentTimeMillis()
        // For example, with ticks every second it polls at 0 s, skips 1 s and 2 s, and polls again
        // at 3 s.
        if (now - lastStatusCheck < STATUS_CHECK_INTERVAL_MS) return
        lastStatusCheck = now
        launch {
            // Failed status requests are dropped without a message, and a later tick tries again.
            val response = (api.settingsPhoneChangeStatus(phoneId) as? NetworkResult.Success)?.result ?: return@launch
            // Checked again because the status may change while the request is in flight, for
            // example when the timer finishes.
            if (_uiState.value.status != STATUS_CALLING) return@launch
            // Any other status leaves the state as it is, so polling goes on.
            when (response.status) {
                PhoneChangeStatusResponse.STATUS_CONFIRMED ->
                    event(CloseWithResult(response.phone ?: _uiState.value.phone))
                PhoneChangeStatusResponse.STATUS_BLOCKED ->
                    _uiState.update { it.copy(status = STATUS_BLOCKED) }
                PhoneChangeStatusResponse.STATUS_FAILED -> {
                    response.errorMessage?.let { showMessage(it) }
                    _uiState.update { it.copy(status = STATUS_FAILED) }
                }
            }
        }
    }

    /**
     * An unanswered call may be repeated.
     */
    fun onTimerFinish() {
        // A call that is still pending becomes blocked so another call can be asked for; other
        // statuses stay as they are.
        if (_uiState.value.status == STATUS_CALLING) {
            _uiState.update { it.copy(status = STATUS_BLOCKED) }
        }
    }

    /**
     * Leaving the screen stops the polling; a call still pending is offered again on return.
     */
    fun onHide() {
        onTimerFinish()
    }

    /**
     * Runs without the blocking loader. Success shows a fixed confirmation; a refusal shows the
     * server's message or a generic one.
     */
    fun onRequestCallClick(type: String) {
        launch {
            val result = api.requestHelp(_uiState.value.phone, type)
            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                if (success.result.isSuccess) showMessage(R.string.manager_request_sent)
                else success.result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        }
    }

    private fun isValidPhone(phone: String): Boolean {
        if (phone.isEmpty()) return false
        // A null or empty regex accepts any non-empty number.
        val regex = configProvider.prefs.phoneRegex
        return regex.isNullOrEmpty() || phone.matches(Regex(regex))
    }

    companion object {
        const val ARG_PHONE_ID = "ARG_PHONE_ID"
        const val STATUS_ENTER_NEW_PHONE = "STATUS_ENTER_NEW_PHONE"
        const val STATUS_CALLING = "STATUS_CALLING"
        const val STATUS_BLOCKED = "STATUS_BLOCKED"
        const val STATUS_FAILED = "STATUS_FAILED"
        /**
         * Five minutes of calling with a poll every three seconds gives at most about 100 status
         * requests per call.
         */
        private val CALL_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5)
        private val STATUS_CHECK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(3)
    }
}
