package ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms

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
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * Before another phone is added, the user proves to hold the confirmed one: a code is sent to it
 * and must be entered. The server tells how soon a new code may be asked for (kept across visits
 * of the screen) and how many tries are left.
 */
class PhoneAddConfirmSmsViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager,
    private val userPreferences: UserPreferences,
) : BaseViewModel() {

    data class UiState(
        val phone: String = "",
        val showSendMe: Boolean = true,
        val messageSent: String = "",
        val resendNextTime: Long = 0,
        val enableRetry: Boolean = false,
    )

    class FocusCode : Event
    class RequiredCode : Event
    data class ShowCodeError(val restOfAttempts: Int) : Event
    class Success : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val phone = arguments?.get(ARG_PHONE).orEmpty()
        val resendNextTime = userPreferences.restoreString(resendKey(phone))?.toLongOrNull() ?: 0
        _uiState.value = UiState(phone = phone, resendNextTime = resendNextTime)
    }

    fun onSendClick() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.settingsPhoneConfirmSms(_uiState.value.phone)
            showLoading(Loading.NONE)
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (response.isOk()) {
                // A negative can_resend means no new code may be asked for.
                val canResend = response.optLong("can_resend", -1)
                val resendNextTime = if (canResend > 0) System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(canResend) else 0
                userPreferences.storeString(resendKey(_uiState.value.phone), resendNextTime.toString())
                _uiState.update {
                    it.copy(
                        showSendMe = false,
                        messageSent = response.optString("message"),
                        resendNextTime = resendNextTime,
                        enableRetry = canResend >= 0,
                    )
                }
                event(FocusCode())
            } else {
                showError(response)
            }
        }
    }

    fun onVerifyCodeClick(code: String) {
        if (code.isEmpty()) {
            event(RequiredCode())
            return
        }
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.settingsPhoneConfirmVerify(_uiState.value.phone, code)
            showLoading(Loading.NONE)
            val response = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (response.isOk()) {
                userPreferences.remove(resendKey(_uiState.value.phone))
                event(Success())
            } else {
                // A missing count is taken as one more try.
                val restOfAttempts = response.optLong("rest_of_attempts", 1).toInt()
                if (restOfAttempts > 0) {
                    event(ShowCodeError(restOfAttempts))
                } else {
                    // No tries left: the user has to ask for a new code.
                    showError(response)
                    _uiState.update { it.copy(showSendMe = true) }
                }
            }
        }
    }

    /**
     * Back from the code step returns to the send step; from the send step it leaves the page.
     */
    fun onBackClick(): Boolean {
        if (_uiState.value.showSendMe) return true
        _uiState.update { it.copy(showSendMe = true) }
        return false
    }

    private fun showError(response: JsonObject) {
        val message = response.optString("message")
        if (message.isNotEmpty()) showMessage(message) else showMessage(R.string.bad_request)
    }

    companion object {
        const val ARG_PHONE = "ARG_PHONE"

        private fun resendKey(phone: String) = "phone_add_confirm_resend_$phone"
    }
}

internal fun JsonObject.optString(name: String): String =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

internal fun JsonObject.optLong(name: String, default: Long): Long =
    get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong ?: default

internal fun JsonObject.isOk(): Boolean = optString("status") == "ok"
