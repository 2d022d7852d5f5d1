/*
 * Holds the on/off state of the user's feedback setting and saves changes to the server. onShow
 * copies the flags from the profile held by profileManager into a state flow, which is exposed to
 * the screen as LiveData. When the user toggles the switch, the state changes at once and then a
 * save request is sent. If the server accepts, its returned settings replace the stored profile
 * and a confirmation is shown. If it rejects, an error or sales dialog is shown and the switch is
 * reverted.
 */
package ng.jiji.app.pages.settings.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.api.model.response.ProfileUserSettingsResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class FeedbackSettingsViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager
) : BaseViewModel() {

    data class UiState(
        var canSwitchFeedback: Boolean = true,
        var isFeedbackEnabled: Boolean = true
    )

    data class ShowGoToProSalesDialog(val html: String) : Event


    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()


    override fun onShow() {
        val profile = profileManager.profile
        // With no profile loaded, both flags become false, so the switch is shown off and cannot
        // be changed.
        val canSwitch = profile?.canSwitchFeedback ?: false
        val feedbackEnabled = profile?.isFeedbackEnabled ?: false
        _uiState.update { it.copy(
            canSwitchFeedback = canSwitch, isFeedbackEnabled = feedbackEnabled
        ) }
    }


    fun onFeedbackChecked(checked: Boolean) {
        _uiState.update { it.copy(
            isFeedbackEnabled = checked
        ) }
        changeFeedbackSetting(checked)
    }



    private fun changeFeedbackSetting(checked: Boolean) {
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.saveProfile(ProfileSettingsRequest(feedbackEnabled = checked))
            // The handleErrors callback calls onShow, which resets the state from the stored
            // profile; only a Success result goes on to be read.
            showLoading(Loading.NONE)
            (result.handleErrors { onShow() } as? NetworkResult.Success<*>)?.let { success ->
                val response = success.result as ProfileUserSettingsResponse
                if (response.isSuccess) {
                    // The whole stored profile is replaced by the returned settings and then
                    // persisted.
                    profileManager.profile = response.settings
                    profileManager.saveProfile()
                    event(ShowMessageRes(
                        message = when {
                            checked -> R.string.feedback_enabled
                            else -> R.string.feedback_disabled
                        },
                        icon = R.drawable.ic_ok
                    ))
                } else {
                    val reason = response.type
                    val message = response.message.orEmpty()
                    // The order matters: an empty message is checked first, so a "cpc" rejection
                    // with no message shows bad_request instead of the dialog.
                    when {
                        message.isEmpty() -> event(ShowMessageRes(R.string.bad_request))
                        reason == "cpc" -> event(ShowGoToProSalesDialog(message))
                        else -> event(ShowMessage(message))
                    }
                    // The switch goes back to its value before the tap, which is !checked.
                    _uiState.update { it.copy(
                        isFeedbackEnabled = !checked
                    ) }
                }
            }
        }
    }

}
