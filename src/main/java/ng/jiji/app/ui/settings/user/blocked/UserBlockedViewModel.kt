/*
 * Loads what the blocked-user screen shows for one reason string by sending it to the profile
 * forbidden-action endpoint. It publishes the profile's avatar and name together with the response
 * through a state flow, which the screen observes as LiveData, and it turns clicks into navigation
 * events. onCreateViewModel has to set the reason before onShow starts the load, because the
 * request and both document-page events carry it. A successful load also stores the lanreNix flag,
 * and onActionClick reads that flag to pick a page. Logout goes through ProfileManager and reports
 * its outcome as an event.
 */
package ng.jiji.app.ui.settings.user.blocked

import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.LogoutResponse
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.networking.base.INetworkRequestCallback

class UserBlockedViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    /**
     * The fields are vars, but loadData only ever replaces the state with a copy, so each change
     * reaches observers as a new instance.
     */
    data class UiState(
        var avatarUrl: String? = null,
        var fullName: String? = null,

        var result: BlockedUserResponse? = null,
    )

    class ShowSubmitDocumentsPage(val reason: String) : BaseViewModel.Event
    class ShowKycFormPage(val reason: String) : BaseViewModel.Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * This default applies when the arguments lack ARG_REASON or hold an empty value.
     */
    private var reason: String = "blocked_user"

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A non-empty reason from the arguments overrides the default one
        arguments?.get("ARG_REASON")?.takeIf { it.isNotEmpty() }?.let {
            reason = it
        }
    }

    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        // Any load already in progress makes this return, so repeated onShow calls never start
        // parallel requests.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.profileForbiddenAction(reason)
            // Loading is cleared before the result is checked, so failure paths end it too.
            showLoading(Loading.NONE)
            // Anything that handleErrors does not hand back as a success stops the coroutine and
            // leaves the state untouched.
            val content = handleErrors(result) as? NetworkResult.Success<BlockedUserResponse> ?: return@launch
            val response = content.result
            if (response.isSuccess) {
                // A null lanreNix counts as false. The flag stays false until a successful response
                // arrives, so onActionClick falls back to the documents page.
                lanreNix = response.lanreNix == true
                // The profile is read when the response arrives, and a null profile leaves both
                // avatar and name null.
                _uiState.update {
                    it.copy(
                        avatarUrl = profileManager.profile?.avatarUrl,
                        fullName = profileManager.profile?.fullName,
                        result = response,
                    )
                }
            } else {
                // The server's message is preferred, and the generic bad-request text is used only
                // when it is null.
                val message = response.message
                if (message != null) {
                    showMessage(message)
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onLogOutClick(callbacks: NavigateCallbacks?) {
        // A successful logout emits the settings LogoutSuccess event. Otherwise the response's
        // status fields are wrapped in a NetworkError event.
        profileManager.logout(callbacks, INetworkRequestCallback<LogoutResponse> { response ->
            if (response.isSuccess) {
                event(SettingsViewModel.LogoutSuccess())
            } else {
                event(
                    NetworkError(
                        response.status,
                        response.statusCode,
                        response.errorBody
                    )
                )
            }
        })
    }

    /**
     * Only a successful loadData writes this flag.
     */
    private var lanreNix = false

    fun onActionClick() {
        // The KYC form needs both the lanreNix flag and API level 24 or higher. Every other case
        // goes to the submit-documents page.
        if (lanreNix && Build.VERSION.SDK_INT > 23) {
            event(ShowKycFormPage(reason))
        } else {
            event(ShowSubmitDocumentsPage(reason))
        }
    }

    fun onLinkClick(url: String) {
        // The title is picked by substring, and the checks run in order. A URL ending in
        // privacy.html gets privacy_policy, a URL containing both names gets safety_tips, and any
        // other URL gets 0.
        val title = when {
            url.contains("safety-tips.html") -> R.string.safety_tips
            url.contains("privacy.html") -> R.string.privacy_policy
            else -> 0
        }
        event(AboutViewModel.ShowWebFragment(title, url))
    }
}
