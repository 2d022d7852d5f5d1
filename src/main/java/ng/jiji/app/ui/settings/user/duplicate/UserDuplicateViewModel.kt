/*
 * Loads the duplicate-account screen each time it is shown. One server call with the duplicate
 * reason returns an optional header and a list of resolutions, which become the adapter items in
 * UiState. Clicks come back through onAction and map resolution types to navigation or logout
 * events. onLogOut performs the logout through the profile manager and turns its result into
 * events.
 */
package ng.jiji.app.ui.settings.user.duplicate

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.LogoutResponse
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * A duplicate account is blocked until the user resolves it: send documents, buy a boost, or sign
 * in to the main account (which logs this one out). The choices come from the server.
 */
class UserDuplicateViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    /**
     * Holds the header first when present, then the resolutions in server order.
     */
    data class UiState(val items: List<UserDuplicateItem> = emptyList())

    class LogOut : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Reloads on every show; a show during a running load is ignored by the loading guard.
     */
    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.profileForbiddenAction(REASON_DUPLICATE)
            showLoading(Loading.NONE)
            // Non-success results are left to handleErrors, and the old items stay.
            val content = result.handleErrors() as? NetworkResult.Success<BlockedUserResponse> ?: return@launch
            val response = content.result
            if (response.isSuccess) {
                val items = mutableListOf<UserDuplicateItem>()
                // A null or empty header adds no item.
                response.header?.takeIf { it.isNotEmpty() }?.let { items += UserDuplicateItem.Header(it) }
                response.resolutions.orEmpty().forEach { items += UserDuplicateItem.Resolution(it) }
                _uiState.value = UiState(items)
            } else {
                // Shows the generic text when the server gives no message.
                response.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        }
    }

    fun onAction(action: Action) {
        // Actions of other types are ignored.
        when (action) {
            is UserDuplicateItemsAdapter.OnResolutionClick -> onResolutionClick(action.resolution)
            is UserDuplicateItemsAdapter.OnLinkClick -> event(OpenLink(action.url, DeepLinkSource.IN_APP_PAGE))
        }
    }

    private fun onResolutionClick(resolution: BlockedUserResponse.SubmitIssueResolution) {
        // Unknown types do nothing; attach_doc acts only when canLoadDoc is exactly true, and null
        // counts as no.
        when (resolution.type) {
            "attach_doc" -> if (resolution.canLoadDoc == true) {
                event(UserBlockedViewModel.ShowSubmitDocumentsPage(REASON_DUPLICATE))
            }
            "buy_boost" -> event(SettingsViewModel.OpenBuyPremiumPackage)
            "login_main_account" -> event(LogOut())
        }
    }

    fun onLogOut(callbacks: NavigateCallbacks?) {
        // The callback maps the logout outcome to a success event or to a network-error event
        // carrying the server's status, code and body.
        profileManager.logout(callbacks, INetworkRequestCallback<LogoutResponse> { response ->
            if (response.isSuccess) {
                event(SettingsViewModel.LogoutSuccess())
            } else {
                event(NetworkError(response.status, response.statusCode, response.errorBody))
            }
        })
    }

    companion object {
        /**
         * Sent both to the server and to the documents page as the block reason.
         */
        private const val REASON_DUPLICATE = "duplicate_user"
    }
}
