/*
 * Runs the account-deletion screen: it loads deletion reasons from the API, lets the user pick a
 * reason and type details, then asks for a password check and a confirmation channel where needed
 * before it sends the delete request. Progress lives in private fields (reasons, reasonId,
 * reasonDetails, password, confirmType). The view receives a UiState StateFlow, exposed as
 * LiveData, and one-shot Events. The expected order is onShow, then onDeleteClick,
 * onDeleteConfirmClick, the password screen if needed, selectConfirmType, and finally
 * deleteAccount; onResendLinkClick repeats the request after a channel was used.
 */
package ng.jiji.app.ui.settings.user.delete

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileDeleteRequest
import ng.jiji.app.api.model.response.ProfileDeleteReasonsResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModel.Event
import ng.jiji.app.pages.base.BaseViewModel.Loading.BLOCKING
import ng.jiji.app.pages.base.BaseViewModel.Loading.NONE
import ng.jiji.app.pages.base.BaseViewModel.ShowToastMessage
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.settings.SettingsViewModel

class UserDeleteViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    companion object {
        /**
         * A reason with detailsNeeded needs at least this many characters of details, so 9
         * characters keep delete disabled and 10 enable it.
         */
        const val DETAILS_MIN_LENGTH = 10
    }

    private var reasons: List<ProfileDeleteReasonsResponse.Reason> = listOf()
    private var confirmTypes: List<ProfileDeleteReasonsResponse.ConfirmType> = listOf()
    /**
     * Stays -1 until a reason is clicked; while no loaded reason has this id, delete is disabled
     * and onDeleteClick asks the user to choose one.
     */
    private var reasonId = -1
    private var reasonDetails = ""
    // null: no password needed; empty: password needed but not yet checked
    private var password: String? = null
    /**
     * Holds "sms", "email" or "direct" from selectConfirmType, or whatever string
     * onConfirmTypeSelected receives; "direct" is sent to the server as null.
     */
    private var confirmType: String? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    data class UiState(
        var reasonItems: List<ReasonItem> = listOf(),
        var confirmType: String? = null,
        var deleteContact: String? = null,
    )

    data class ShowEnableDelete(val enable: Boolean) : Event
    object ShowDetailsError : Event
    data class ShowOfferChangePhoneOrEmailDialog(val type: String) : Event
    data class ShowCheckPasswordFragment(val reasonId: Int, val details: String?) : Event
    data class ShowSelectConfirmTypeDialog(val phone: String?, val email: String?) : Event
    object ShowHome : Event

    /**
     * Clearing reasons makes the next onShow load them again; reasonDetails, confirmTypes and
     * confirmType are not reset here.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        reasons = listOf()
        reasonId = -1
        password = null
        showEnableDelete()
    }

    override fun onShow() {
        // Without a profile there is nothing to delete, so the screen closes.
        if (profileManager.hasProfile()) {
            if (reasons.isEmpty()) {
                loadReasons()
            }
        } else {
            close()
        }
    }

    private fun loadReasons() {
        // Skips the request while another blocking operation runs, so repeated onShow calls start
        // only one load.
        if (loading != NONE) {
            return
        }
        showLoading(BLOCKING)
        launch {
            val result = api.profileDeleteReasons()
            showLoading(NONE)
            val handled = handleErrors(result)
            if (handled is NetworkResult.Success) {
                val response = handled.result
                reasons = response.reasons
                // pwd == true marks the password as required but not yet checked ("" as in the
                // field comment); otherwise no check is asked for.
                password = if (response.pwd == true) "" else null
                confirmTypes = response.confirmTypes
                showData()
            }
        }
    }

    private fun showData() {
        _uiState.update { uiState ->
            uiState.copy(reasonItems = reasons.map {
                ReasonItem(
                    id = it.id,
                    title = it.value,
                    selected = it.id == reasonId,
                    details = if (it.id == reasonId && it.detailsNeeded == true) {
                        reasonDetails
                    } else {
                        null
                    }
                )
            })
        }
        showEnableDelete()
    }

    fun onAction(action: Action) {
        if (action is ReasonItemsAdapter.OnReasonClick) {
            reasonId = action.id
            // A new reason choice invalidates a password that was already checked, so it must be
            // entered again; null (no password needed) stays null.
            if (password != null) {
                password = ""
            }
            showData()
        } else if (action is ReasonItemsAdapter.OnReasonDetailsTextChanged) {
            reasonDetails = action.details
            // Typing only re-evaluates the delete button and does not rebuild the reason items.
            showEnableDelete()
        }
    }

    private fun showEnableDelete() {
        event(
            ShowEnableDelete(
                reasons.find { it.id == reasonId }?.let {
                    // Example: with detailsNeeded true, 7 characters give false and 12 give true;
                    // a reason without detailsNeeded gives true.
                    !(it.detailsNeeded == true && reasonDetails.length < DETAILS_MIN_LENGTH)
                } ?: false
            )
        )
    }

    fun onDeleteClick() {
        val reason = reasons.find { it.id == reasonId }
        if (reason == null) {
            showMessage(R.string.user_delete_choose_reason)
        } else if (reason.detailsNeeded == true
            && (reasonDetails.isEmpty() || reasonDetails.length < DETAILS_MIN_LENGTH)
        ) {
            event(ShowDetailsError)
        } else if (
            reason.type == "phone"
            || reason.type == "email"
        ) {
            // Phone and email reasons first offer to change that contact instead; the dialog's
            // answer comes back through onOfferChangePhoneOrEmailClick.
            event(ShowOfferChangePhoneOrEmailDialog(reason.type))
        } else {
            onDeleteConfirmClick()
        }
    }

    fun onOfferChangePhoneOrEmailClick(type: String) {
        // Any type other than "phone" or "email" sends no event.
        when (type) {
            "phone" -> {
                event(SettingsViewModel.ShowPhonesSettingsFragment)
            }
            "email" -> {
                event(SettingsViewModel.ShowEmailFragment)
            }
        }
    }

    fun onDeleteConfirmClick() {
        // An empty password means the check is still due, so the password screen opens and its
        // result returns through onCheckPasswordSuccessResult; null or an already checked password
        // goes straight to channel selection.
        if (password?.isEmpty() == true) {
            event(
                ShowCheckPasswordFragment(
                    reasonId = reasonId,
                    details = reasonDetails.takeIf {
                        reasons.find { it.id == reasonId }
                            ?.detailsNeeded == true
                    }
                )
            )
        } else {
            selectConfirmType()
        }
    }

    fun onCheckPasswordSuccessResult(password: String) {
        this.password = password
        selectConfirmType()
    }

    private fun selectConfirmType() {
        // A channel counts only if the profile has that contact and the server listed it. For
        // example, a phone number with no "sms" entry in confirmTypes leaves phone null.
        val phone = profileManager.getProfile()
            ?.phone
            ?.takeIf { phone ->
                confirmTypes.any { it.type == "sms" }
            }
        val email = profileManager.getProfile()
            ?.email
            ?.takeIf { email ->
                confirmTypes.any { it.type == "email" }
            }
        when {
            // With both channels available the user chooses, and the choice arrives through
            // onConfirmTypeSelected.
            phone != null && email != null -> {
                event(ShowSelectConfirmTypeDialog(phone, email))
            }
            phone != null -> {
                confirmType = "sms"
                deleteAccount()
            }
            email != null -> {
                confirmType = "email"
                deleteAccount()
            }
            else -> {
                // No usable channel means the account is deleted without a confirmation step.
                confirmType = "direct"
                deleteAccount()
            }
        }
    }

    fun onConfirmTypeSelected(type: String) {
        confirmType = type
        deleteAccount()
    }

    private fun deleteAccount() {
        if (loading != NONE) {
            return
        }
        launch {
            // Marks the view model busy so that further taps return at the guard above until
            // showLoading(NONE) runs.
            loading = BLOCKING
            val result = api.profileDelete(
                ProfileDeleteRequest(
                    reasonId = reasonId,
                    confirmType = confirmType.takeIf { it != "direct" },
                    reasonDetails = reasonDetails.takeIf {
                        reasons.find { it.id == reasonId }
                            ?.detailsNeeded == true
                    },
                    password = password ?: "",
                )
            )
            showLoading(NONE)
            val handled = handleErrors(result)
            if (handled is NetworkResult.Success) {
                val response = handled.result
                if (response.isSuccess) {
                    // A direct deletion finishes at once with a toast and a jump home; otherwise
                    // UiState records the channel and the contact the confirmation went to.
                    if (confirmType == "direct") {
                        event(ShowToastMessage(response.message ?: ""))
                        event(ShowHome)
                    } else {
                        _uiState.update { uiState ->
                            uiState.copy(
                                confirmType = confirmType,
                                deleteContact = response.contact ?: "",
                            )
                        }
                    }
                } else {
                    (response.errors?.values?.joinToString(", ") ?: response.error)
                        ?.let { showMessage(it) }
                        ?: showMessage(R.string.bad_request)
                }
            }
        }
    }

    /**
     * The resend request carries only nulls, and the success message depends on the confirmType
     * stored by the earlier deleteAccount call; for "direct" or null nothing is shown.
     */
    fun onResendLinkClick() {
        if (loading != NONE) {
            return
        }
        launch {
            loading = BLOCKING
            val result = api.profileDelete(
                ProfileDeleteRequest(
                    reasonId = null,
                    confirmType = null,
                    reasonDetails = null,
                    password = null,
                )
            )
            showLoading(NONE)
            val handled = handleErrors(result)
            if (handled is NetworkResult.Success) {
                val response = handled.result
                if (response.isSuccess) {
                    if (confirmType == "sms") {
                        showMessage(R.string.user_delete_sms_resent)
                    } else if (confirmType == "email") {
                        showMessage(R.string.user_delete_email_resent)
                    }
                } else {
                    (response.errors?.values?.joinToString(", ") ?: response.error)
                        ?.let { showMessage(it) }
                        ?: showMessage(R.string.bad_request)
                }
            }
        }
    }

    /**
     * Cancelling the channel dialog resets a checked password to "", so the next attempt asks for
     * the password again.
     */
    fun onConfirmTypeCancelClick() {
        if (password != null) {
            password = ""
        }
    }
}
