/*
 * Backs the About settings screen: onShow copies the support email and the latest available app
 * version code from the config prefs into a state flow, which the screen observes as LiveData.
 * Each click handler turns a tap into one event that the screen acts on, such as sending an email
 * or opening a web page with a title. Restoring the account runs on the IO dispatcher behind a
 * blocking loader. Only when that finishes does it emit the event to log out and restart the app.
 */
package ng.jiji.app.ui.settings.about

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ng.jiji.analytics.IAnalyticsManager
import ng.jiji.app.R
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.DomainsProvider

@HiltViewModel
class AboutViewModel @Inject constructor(
    private val userPreferences: UserPreferences,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
    private val analyticsManager: IAnalyticsManager,
    private val domainsProvider: DomainsProvider,
) : BaseViewModel() {

    /**
     * State starts with an empty email and version 0, so both fields stay at these defaults until
     * onShow has run once.
     */
    private val _uiState = MutableStateFlow(UiState())

    val uiState: LiveData<UiState> = _uiState.asLiveData()

    data class UiState(
        val email: String = "",
        val lastAppVersionCode: Int = 0,
    )

    override fun onShow() {
        val email = configProvider.prefs.supportEmail
        val version = configProvider.prefs.latestAvailableAppVersion
        // Both fields are written in one atomic update, so observers never see the new email
        // paired with the old version.
        _uiState.update { it.copy(email = email, lastAppVersionCode = version) }
    }

    fun onContactUsClick() {
        launch {
            analyticsManager.trackDeviceData(true)
        }
        // The event is sent right after launch is started and does not wait for the tracking call,
        // so the email is taken from the current state at tap time.
        event(SendEmail(_uiState.value.email))
    }

    fun onTermsClick() {
        val prefs = configProvider.prefs
        val url = prefs.termsAndConditionsWebLink
        // The !! throws if the config holds no terms link, and then no event is sent.
        event(ShowWebFragment(R.string.terms_and_conditions, url!!))
    }

    fun onPrivacyClick() {
        val prefs = configProvider.prefs
        val url = prefs.privacyPolicyWebLink
        event(ShowWebFragment(R.string.privacy_policy, url!!))
    }

    fun onSafetyTipsClick() {
        val url = domainsProvider.sitePrefix + "/safety-tips.html"
        event(ShowWebFragment(R.string.safety_tips, url))
    }

    fun onRestoreConfirmClick() {
        launch {
            showLoading(Loading.BLOCKING)
            withContext(Dispatchers.IO) {
                // This call runs off the main thread, while the loader shows before it and hides
                // after it on the launching scope.
                profileManager.restoreAccount(userPreferences)
            }
            showLoading(Loading.NONE)
            event(SocialLogoutAndRestartApp)
        }
    }

    class SendEmail(val email: String) : Event

    object SocialLogoutAndRestartApp : Event

    class ShowWebFragment(
        @StringRes
        val titleResId: Int,
        val url: String,
    ) : Event
}
