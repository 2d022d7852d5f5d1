/*
 * Verifies the entered password with the server as part of deleting a profile. The reason id and
 * details come from page arguments. Password edits update enableDelete in uiState. A delete click
 * either signals a missing password or posts the check request. Success emits ShowSuccess and
 * closes the page, while a failure shows the server's messages.
 */
package ng.jiji.app.ui.settings.user.delete.check_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileDeleteCheckPasswordRequest
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class CheckPasswordViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager
) : BaseViewModel() {

    object ShowNeedPassword : Event

    data class ShowSuccess(val password: String) : Event

    data class UiState(
        val enableDelete: Boolean = false
    )

    /**
     * -1 marks a missing or unparsable reason, and onShow closes the page in that case.
     */
    private var reasonId = -1
    private var details: String? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        reasonId = arguments?.get(CheckPasswordFragment.ARG_REASON_ID)?.toIntOrNull() ?: -1
        details = arguments?.get(CheckPasswordFragment.ARG_DETAILS)
    }

    override fun onShow() {
        // The page is closed when there is no valid reason id or no profile is present.
        if (reasonId == -1 || !profileManager.hasProfile()) close()
    }

    fun onDeleteClick(password: String) {
        if (password.isEmpty()) {
            event(ShowNeedPassword)
        } else {
            checkPassword(password)
        }
    }

    private fun checkPassword(password: String) {
        // This guard ignores repeated clicks while any loading state is active, preventing
        // duplicate requests.
        if (loading != Loading.NONE) return

        launch {
            showLoading(Loading.BLOCKING)

            val request = ProfileDeleteCheckPasswordRequest(
                reasonId = reasonId,
                password = password,
                details = details
            )

            val response = api.profileDeleteCheckPassword(request)

            // Loading is cleared before the result is examined, so the success and error branches
            // both run with it at NONE.
            showLoading(Loading.NONE)

            (response.handleErrors() as? NetworkResult.Success)
                ?.let {
                    val result = it.result

                    // On failure, the errors map values are joined, so {a: "Wrong", b: "Bad"}
                    // gives "Wrong, Bad". Without the map, error is used, and if both are null the
                    // bad_request string is shown.
                    if (result.isSuccess) {
                        // The event is emitted before close so the fragment can still publish the
                        // password.
                        event(ShowSuccess(password))
                        close()
                    } else {
                        (result.errors?.values
                            ?.joinToString(", ")
                            ?: result.error)
                            ?.let { errorMessage ->
                                showMessage(errorMessage)
                            }
                            ?: showMessage(R.string.bad_request)
                    }
                }
        }
    }

    fun onPasswordChanged(password: String) {
        // Any non-empty trimmed text enables delete, for example "x" → true and "" → false.
        _uiState.update {
            it.copy(
                enableDelete = password.isNotEmpty()
            )
        }
    }
}
