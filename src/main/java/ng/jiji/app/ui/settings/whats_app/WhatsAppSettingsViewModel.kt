package ng.jiji.app.ui.settings.whats_app

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * WhatsApp contact settings. A user who may switch WhatsApp on sees the number (or edits it when
 * there is none); anyone else can ask a manager to call about it.
 */
class WhatsAppSettingsViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    sealed class UiState {
        object None : UiState()
        data class RequestCall(val sent: Boolean) : UiState()
        data class ShowPhone(val phone: String, val enable: Boolean) : UiState()
        data class EditPhone(val phone: String, val enable: Boolean) : UiState()
    }

    /**
     * error null means the number is missing.
     */
    data class ShowPhoneError(val error: String?) : Event

    private val _uiState = MutableStateFlow<UiState>(UiState.None)
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() {
        val profile = profileManager.profile ?: return
        _uiState.value = when {
            profile.canSwitchWhatsApp != true -> UiState.RequestCall(profile.whatsAppHelpRequested == true)
            profile.whatsAppPhone.isNullOrEmpty() -> UiState.EditPhone("", profile.whatsAppEnabled == true)
            else -> UiState.ShowPhone(profile.whatsAppPhone.orEmpty(), profile.whatsAppEnabled == true)
        }
    }

    fun onRequestCallClick() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.requestHelp(profileManager.profile?.phone, HELP_TYPE_WHATSAPP)
            showLoading(Loading.NONE)
            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                if (success.result.isSuccess) {
                    profileManager.profile?.whatsAppHelpRequested = true
                    profileManager.saveProfile()
                    _uiState.value = UiState.RequestCall(sent = true)
                } else {
                    success.result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onEditPhoneClick() {
        val state = _uiState.value as? UiState.ShowPhone ?: return
        _uiState.value = UiState.EditPhone(state.phone, state.enable)
    }

    fun onSavePhoneClick(phone: String) {
        val state = _uiState.value as? UiState.EditPhone ?: return
        val trimmed = phone.trim()
        if (trimmed.isEmpty()) {
            event(ShowPhoneError(null))
            return
        }
        save(ProfileSettingsRequest(whatsappPhone = trimmed)) { response ->
            if (response.isSuccess) {
                _uiState.value = UiState.ShowPhone(trimmed, state.enable)
            } else {
                event(ShowPhoneError(response.getErrors()?.get(ProfileUserSettingsResponse.ERROR_TYPE_WHATSAPP_PHONE)
                    ?: response.message))
            }
        }
    }

    /**
     * The switch shows the new value at once; a refused change puts it back.
     */
    fun onEnableChecked(checked: Boolean) {
        val state = _uiState.value as? UiState.ShowPhone ?: return
        _uiState.value = state.copy(enable = checked)
        save(ProfileSettingsRequest(whatsappEnabled = checked)) { response ->
            if (!response.isSuccess) {
                _uiState.value = state
                response.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        }
    }

    private fun save(request: ProfileSettingsRequest, onResponse: (ProfileUserSettingsResponse) -> Unit) {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.saveProfile(request)
            showLoading(Loading.NONE)
            (result.handleErrors { onShow() } as? NetworkResult.Success)?.let { success ->
                val response = success.result
                if (response.isSuccess && response.settings != null) {
                    profileManager.profile = response.settings
                    profileManager.saveProfile()
                }
                onResponse(response)
            }
        }
    }

    companion object {
        private const val HELP_TYPE_WHATSAPP = "whatsapp"
    }
}
