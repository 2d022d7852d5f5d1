/*
 * Builds the settings rows from the signed-in profile and, once loaded, its account info, and
 * turns taps on those rows into events that the screen handles. onShow first checks for a profile.
 * It then draws the rows it can from the profile alone, replays a saved scroll position and loads
 * the account info, which adds the verified id and auction rows. The row builder and the
 * id-verification handlers share accountInfo; the handlers use its idVerify part to choose between
 * a popup, the form and the package purchase. Language changes and log out also end in events, and
 * log out takes a separate path for a sudo session.
 */
package ng.jiji.app.ui.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.ApiCrm
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.LogoutResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.Status

/**
 * The settings hub: the rows follow the signed-in profile and its account info (id verification,
 * auction access); a tap on a row opens its screen through an event.
 */
class SettingsViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
    private val profileManager: ProfileManager,
    private val api: JijiApi,
    private val apiCrm: ApiCrm,
) : BaseViewModel() {

    /**
     * Only the rows are held here; everything else the screen shows arrives as events.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
    )

    object ShowAccountSettings : Event
    object ShowBusinessDetailsFragment : Event
    object ShowPhonesSettingsFragment : Event
    object ShowEmailFragment : Event
    object ShowWhatsAppSettings : Event
    object ShowManageChats : Event
    object ShowManageFeedback : Event
    object ShowManageNotifications : Event
    object ShowCheckConnectionFragment : Event
    object ShowRateUsDialog : Event
    object ShowChangePassword : Event
    object ShowDeleteAccountFragment : Event
    object ShowAboutFragment : Event
    object ShowAuctionDocsSubmit : Event
    object ShowDarkModeFragment : Event
    object ShowLogOutDialog : Event
    object OpenBuyPremiumPackage : Event
    object OpenIdVerification : Event
    class LogoutSuccess : Event
    /**
     * Sent on every show with the current sudo flag, and with false once a sudo exit has
     * succeeded.
     */
    data class DecorateSudoSu(val isSudoSu: Boolean) : Event
    data class SudoLogoutSuccess(val firstName: String) : Event
    data class ShowChangeLanguageDialog(val items: List<SelectItem.Single>) : Event

    /**
     * A resource of 0 leaves its part of the popup out (title and details are always set).
     */
    data class ShowIdVerificationPopup(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val details: Int,
        @StringRes val button: Int,
        @StringRes val secondaryButton: Int,
    ) : Event

    /**
     * Has the same fields as ShowIdVerificationPopup; onVerifiedIdClick sends it when the attempts
     * are used up and the document is not active.
     */
    data class ShowVerificationNotPossiblePopup(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val details: Int,
        @StringRes val button: Int,
        @StringRes val secondaryButton: Int,
    ) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null until profileInfo first succeeds. Until then, the verified id and auction rows are left
     * out, and onVerifiedIdClick, the popup button and onBuyPremiumResult do nothing.
     */
    private var accountInfo: ProfileInfoResponse.AccountInfo? = null
    /**
     * Position and offset saved by the screen; each show replays them as a scroll event, and null
     * skips the scroll.
     */
    private var exactPosition: Pair<Int, Int>? = null
    /**
     * True only when the argument is exactly "1"; it makes the next successful account load open
     * the verified id flow.
     */
    private var showVerifiedIdInfo = false

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        showVerifiedIdInfo = arguments?.get(ARG_SHOW_VERIFIED_ID_INFO) == "1"
    }

    override fun onShow() {
        // Without a profile, the screen asks for sign-in and stops before drawing any row or
        // sending any request.
        if (!profileManager.hasProfile()) {
            event(ResolveAuthErrorForRequest(true, UserAction.TAB_PROFILE))
            return
        }
        event(DecorateSudoSu(isSudo()))
        // Rows are drawn from the profile first, so the list shows before the account request
        // returns.
        showItems()
        exactPosition?.let { (position, offset) ->
            event(AdvertsViewModel.ScrollToPosition(position, offset, false))
        }
        loadAccountInfo()
    }

    fun onSwipe() {
        loadAccountInfo()
    }

    fun setExactPosition(position: Pair<Int, Int>?) {
        exactPosition = position
    }

    private fun loadAccountInfo() {
        if (loading != Loading.NONE) return
        // Blocking only while no row is drawn yet, which happens when showItems had no profile to
        // build from; later reloads keep the list usable.
        showLoading(if (_uiState.value.items.isEmpty()) Loading.BLOCKING else Loading.NON_BLOCKING)
        launch {
            val result = api.profileInfo(SCOPE_ACCOUNT)
            showLoading(Loading.NONE)
            // On failure, accountInfo and the rows stay as they were.
            val handled = result.handleErrors()
            if (handled is NetworkResult.Success) {
                accountInfo = handled.result.accountInfo
                showItems()
                if (showVerifiedIdInfo) {
                    // The request asked for the id-verification info once; later shows skip it.
                    showVerifiedIdInfo = false
                    onVerifiedIdClick()
                }
            }
        }
    }

    private fun showItems() {
        // Without a profile, the current rows stay as they are.
        val profile = profileManager.profile ?: return
        val items = mutableListOf<Item>()
        profile.avatarUrl?.takeIf { it.isNotEmpty() }?.let { items += SettingsItem.Avatar(it) }
        items += SettingsItem.Setting(MENU_PERSONAL_DETAILS, R.string.settings_personal_details, value = profile.fullName)
        // The phone row shows an error unless phoneConfirmed is exactly true, so a missing flag
        // also counts as unconfirmed.
        items += SettingsItem.PhoneNumbers(
            value = profile.phone.orEmpty(),
            valueResId = 0,
            showError = profile.phoneConfirmed != true,
        )
        // An empty email shows the add-email text. The error needs both an email and
        // emailConfirmed exactly false; for example, an address with emailConfirmed null shows no
        // error.
        items += SettingsItem.Setting(
            MENU_EMAIL,
            R.string.settings_email,
            value = profile.email,
            valueResId = if (profile.email.isNullOrEmpty()) R.string.settings_add_email else null,
            showError = !profile.email.isNullOrEmpty() && profile.emailConfirmed == false,
            showWarning = profile.emailDocOnReview == true,
        )
        // The row appears when verification is active or a document status exists; an inactive
        // verification with no status leaves it out.
        accountInfo?.idVerify?.takeIf { it.active || it.docStatus != null }?.let { idVerify ->
            items += SettingsItem.Setting(
                MENU_VERIFIED_ID,
                R.string.verified_id,
                valueResId = docStatusText(idVerify.docStatus),
                showError = idVerify.docStatus == ProfileInfoResponse.DOC_STATUS_DECLINED,
                showWarning = idVerify.docStatus == ProfileInfoResponse.DOC_STATUS_REVIEWING,
            )
        }
        items += SettingsItem.Setting(MENU_BUSINESS_INFORMATION, R.string.business_details)
        // Any auction info adds this row; a status outside the three known ones gives a row with
        // no value text.
        accountInfo?.auction?.let { auction ->
            items += SettingsItem.Setting(
                MENU_AUCTION_ACCESS,
                R.string.settings_auction_access,
                valueResId = docStatusText(auction.docStatus),
                showError = auction.docStatus == ProfileInfoResponse.DOC_STATUS_DECLINED,
                showWarning = auction.docStatus == ProfileInfoResponse.DOC_STATUS_REVIEWING,
            )
        }
        // This row is shown only when showWhatsApp is exactly true.
        if (profile.showWhatsApp == true) {
            items += SettingsItem.Setting(MENU_WHATS_APP, R.string.whats_app, value = profile.whatsAppPhone)
        }
        items += SettingsItem.Divider()
        // The chat and feedback rows appear only when the profile may switch them; their value
        // reads on or off from the current flag, with null counting as off.
        if (profile.canSwitchChat == true) {
            items += SettingsItem.Setting(
                MENU_CHAT, R.string.settings_chat,
                valueResId = if (profile.isChatEnabled == true) R.string.settings_on else R.string.settings_off
            )
        }
        if (profile.canSwitchFeedback == true) {
            items += SettingsItem.Setting(
                MENU_FEEDBACK, R.string.settings_feedback,
                valueResId = if (profile.isFeedbackEnabled == true) R.string.settings_on else R.string.settings_off
            )
        }
        items += SettingsItem.Setting(MENU_NOTIFICATIONS, R.string.profile_notifications)
        items += SettingsItem.Setting(MENU_CHANGE_PASSWORD, R.string.change_password)
        items += SettingsItem.Setting(MENU_CHANGE_LANGUAGE, R.string.settings_change_language)
        items += SettingsItem.Setting(SETTING_DARK_MODE, R.string.dark_mode, valueResId = darkModeText())
        items += SettingsItem.Divider()
        items += SettingsItem.Setting(MENU_CONNECTION, R.string.settings_check_connection)
        items += SettingsItem.Setting(MENU_RATE_US, R.string.settings_rate_us)
        items += SettingsItem.Setting(MENU_ABOUT_APP, R.string.settings_about_app)
        items += SettingsItem.Divider()
        // The delete row needs canManageAccount to be exactly true.
        if (profile.canManageAccount == true) {
            items += SettingsItem.Setting(MENU_DELETE_ACCOUNT, R.string.delete_account)
        }
        // In a sudo session, the last row exits back to the agent instead of logging out;
        // onLogOutConfirmClick makes the same choice.
        items += SettingsItem.Setting(MENU_LOG_OUT, if (isSudo()) R.string.sudo_exit else R.string.log_out)
        _uiState.update { it.copy(items = items) }
    }

    @StringRes
    private fun docStatusText(docStatus: String?): Int? = when (docStatus) {
        ProfileInfoResponse.DOC_STATUS_ACTIVE -> R.string.settings_doc_active
        ProfileInfoResponse.DOC_STATUS_REVIEWING -> R.string.settings_doc_reviewing
        ProfileInfoResponse.DOC_STATUS_DECLINED -> R.string.settings_doc_declined
        else -> null
    }

    @StringRes
    private fun darkModeText(): Int =
        when (appPreferences.restoreInteger(DARK_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            AppCompatDelegate.MODE_NIGHT_YES -> R.string.settings_on
            AppCompatDelegate.MODE_NIGHT_NO -> R.string.settings_off
            else -> R.string.settings_dark_mode_system
        }

    private fun isSudo(): Boolean = profileManager.profile?.isSudoSu == true

    fun onSettingClick(menu: String) {
        // Keys not listed here are ignored. MENU_VERIFIED_ID and MENU_CHANGE_LANGUAGE run logic
        // here instead of sending a screen event.
        when (menu) {
            MENU_PERSONAL_DETAILS -> event(ShowAccountSettings)
            MENU_PHONES -> event(ShowPhonesSettingsFragment)
            MENU_EMAIL -> event(ShowEmailFragment)
            MENU_VERIFIED_ID -> onVerifiedIdClick()
            MENU_BUSINESS_INFORMATION -> event(ShowBusinessDetailsFragment)
            MENU_AUCTION_ACCESS -> event(ShowAuctionDocsSubmit)
            MENU_WHATS_APP -> event(ShowWhatsAppSettings)
            MENU_CHAT -> event(ShowManageChats)
            MENU_FEEDBACK -> event(ShowManageFeedback)
            MENU_NOTIFICATIONS -> event(ShowManageNotifications)
            MENU_CHANGE_PASSWORD -> event(ShowChangePassword)
            MENU_CHANGE_LANGUAGE -> loadLanguages()
            SETTING_DARK_MODE -> event(ShowDarkModeFragment)
            MENU_CONNECTION -> event(ShowCheckConnectionFragment)
            MENU_RATE_US -> event(ShowRateUsDialog)
            MENU_ABOUT_APP -> event(ShowAboutFragment)
            MENU_DELETE_ACCOUNT -> event(ShowDeleteAccountFragment)
            MENU_LOG_OUT -> event(ShowLogOutDialog)
        }
    }

    /**
     * Verification needs a paid package: without one the popup offers to buy it; with one it
     * opens the form, unless the document is under review or already active (then the popup only
     * tells so) or the attempts are used up.
     */
    private fun onVerifiedIdClick() {
        // Nothing happens until account info with an idVerify part has loaded.
        val idVerify = accountInfo?.idVerify ?: return
        when {
            // Order matters: used-up attempts take precedence over a reviewing status or a missing
            // package, but an active document always reaches the active popup. For example,
            // limitReached with status reviewing shows the not-possible popup.
            idVerify.limitReached && idVerify.docStatus != ProfileInfoResponse.DOC_STATUS_ACTIVE -> event(
                ShowVerificationNotPossiblePopup(
                    R.drawable.ic_warning, R.string.id_verify_not_possible_title,
                    R.string.id_verify_not_possible_details, R.string.close, R.string.id_verify_contact_support
                )
            )
            // 0 for both buttons leaves them out, so the active and reviewing popups only inform.
            idVerify.docStatus == ProfileInfoResponse.DOC_STATUS_ACTIVE -> event(
                ShowIdVerificationPopup(
                    R.drawable.ic_verified_badge, R.string.verified_id,
                    R.string.id_verify_active_details, 0, 0
                )
            )
            idVerify.docStatus == ProfileInfoResponse.DOC_STATUS_REVIEWING -> event(
                ShowIdVerificationPopup(
                    R.drawable.ic_moderation, R.string.id_verify_reviewing_title,
                    R.string.id_verify_reviewing_details, 0, 0
                )
            )
            // Reached only for other statuses, such as declined or none; without a package the
            // popup offers to buy one, and with a package the form opens.
            !idVerify.hasPackage -> event(
                ShowIdVerificationPopup(
                    R.drawable.ic_verified_badge, R.string.verified_id,
                    R.string.id_verify_need_package_details, R.string.id_verify_buy_package, 0
                )
            )
            else -> event(OpenIdVerification)
        }
    }

    /**
     * The popup's main button: buy the package while there is none, otherwise nothing more to do.
     */
    fun onIdVerifyPopupActionClick(secondary: Boolean) {
        // The secondary button does nothing here.
        if (secondary) return
        val idVerify = accountInfo?.idVerify ?: return
        // Purchase opens only when there is no package and the attempts are not used up; in every
        // other case the tap does nothing.
        if (!idVerify.hasPackage && !idVerify.limitReached) {
            event(OpenBuyPremiumPackage)
        }
    }

    /**
     * A bought package makes the verification form available at once.
     */
    fun onBuyPremiumResult(success: Boolean) {
        if (!success) return
        // The held idVerify is marked as paid, so later taps open the form without reloading
        // account info; if account info has not loaded, nothing happens.
        accountInfo?.idVerify?.let { idVerify ->
            idVerify.hasPackage = true
            event(OpenIdVerification)
        }
    }

    private fun loadLanguages() {
        // The language list is fetched on each tap, under a blocking loader.
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.languages()
            showLoading(Loading.NONE)
            val handled = result.handleErrors()
            if (handled is NetworkResult.Success) {
                // The dialog marks the row whose id equals the current language; a null list gives
                // an empty dialog.
                val current = profileManager.getLanguage()
                val languages = handled.result.languages.orEmpty()
                event(ShowChangeLanguageDialog(languages.map { language ->
                    SelectItem.Single(language.id, language.name, language.translatedName, language.id == current)
                }))
            }
        }
    }

    /**
     * Another language is stored and the activity recreated to apply it.
     */
    fun onLanguageSelected(languageId: String) {
        // An empty id or the current language changes nothing and leaves the activity as it is.
        if (languageId.isEmpty() || languageId == profileManager.getLanguage()) return
        profileManager.setLanguage(languageId)
        // The profile is saved before recreation is requested.
        profileManager.saveProfile()
        event(RecreateActivity)
    }

    /**
     * An agent signed in as a user (sudo) returns to the own account instead of logging out.
     */
    fun onLogOutConfirmClick(callbacks: NavigateCallbacks?) {
        if (isSudo()) {
            sudoExit(callbacks)
            return
        }
        // Outside a sudo session, the profile manager logs out; its answer becomes either a
        // success event or a network error event carrying the response's status, code and error
        // body.
        profileManager.logout(callbacks, INetworkRequestCallback<LogoutResponse> { response ->
            if (response.isSuccess) {
                event(LogoutSuccess())
            } else {
                event(NetworkError(response.status, response.statusCode, response.errorBody))
            }
        })
    }

    private fun sudoExit(callbacks: NavigateCallbacks?) {
        // The progress shown here is hidden when the exit fails or when the session check answers.
        callbacks?.progressShow(R.string.restroring_agent)
        apiCrm.agentSudoExit { _, status ->
            if (status != Status.S_OK) {
                callbacks?.progressHide()
                showMessage(R.string.connection_error)
                return@agentSudoExit
            }
            // The sudo decoration is dropped as soon as the exit succeeds, before the session is
            // checked.
            event(DecorateSudoSu(false))
            profileManager.checkSession(callbacks) { _, sessionStatus ->
                callbacks?.progressHide()
                // The greeting event needs a good session, and it takes the profile's first name
                // as it stands after the check.
                if (sessionStatus == Status.S_OK) {
                    event(SudoLogoutSuccess(profileManager.profile?.firstName.orEmpty()))
                }
            }
        }
    }

    /**
     * The MENU_ and SETTING_ keys tie the rows built in showItems to onSettingClick; SCOPE_ACCOUNT
     * is the scope passed to profileInfo, and DARK_MODE is the preference key read for the dark
     * mode row.
     */
    companion object {
        const val ARG_SHOW_VERIFIED_ID_INFO = "ARG_SHOW_VERIFIED_ID_INFO"
        private const val SCOPE_ACCOUNT = "account_info"
        private const val DARK_MODE = "dark_mode"

        const val MENU_PERSONAL_DETAILS = "MENU_PERSONAL_DETAILS"
        const val MENU_VERIFIED_ID = "MENU_VERIFIED_ID"
        const val MENU_DELETE_ACCOUNT = "MENU_DELETE_ACCOUNT"
        const val MENU_PHONES = "MENU_PHONES"
        const val MENU_BUSINESS_INFORMATION = "MENU_BUSINESS_INFORMATION"
        const val MENU_AUCTION_ACCESS = "MENU_AUCTION_ACCESS"
        const val MENU_CHANGE_PASSWORD = "MENU_CHANGE_PASSWORD"
        const val MENU_CHANGE_LANGUAGE = "MENU_CHANGE_LANGUAGE"
        const val SETTING_DARK_MODE = "SETTING_DARK_MODE"
        const val MENU_RATE_US = "MENU_RATE_US"
        const val MENU_CONNECTION = "MENU_CONNECTION"
        const val MENU_FEEDBACK = "MENU_FEEDBACK"
        const val MENU_EMAIL = "MENU_EMAIL"
        const val MENU_WHATS_APP = "MENU_WHATS_APP"
        const val MENU_CHAT = "MENU_CHAT"
        const val MENU_NOTIFICATIONS = "MENU_NOTIFICATIONS"
        const val MENU_LOG_OUT = "MENU_LOG_OUT"
        const val MENU_ABOUT_APP = "MENU_ABOUT_APP"
    }
}
