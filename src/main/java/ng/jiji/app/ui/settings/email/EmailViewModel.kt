/*
 * Drives the email settings screen by mapping the profile's email verification flags into a
 * UiState flow, exposed as LiveData, and by emitting navigation events. When shown, it opens the
 * change-email screen once if the profile had no email at creation, refreshes the profile from the
 * server if it has an email, or calls close(). Confirm taps call the resend-email API and turn the
 * button into "send again" on success, while edit taps route by confirmation status. Results from
 * the change-email screen re-read the cached profile and redraw.
 */
package ng.jiji.app.ui.settings.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.model.Text
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

class EmailViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager
) : BaseViewModel() {

    object ShowEmailChangeFragment : BaseViewModel.Event
    object ShowAddDocumentPage : BaseViewModel.Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Snapshot read by showData; it is replaced in onShow, after a successful refresh in loadData,
     * and in onChangeEmailResult.
     */
    private var profile: Profile? = profileManager.profile

    data class UiState(
        var email: String = "",
        var statusIconResId: Int = 0,
        var statusIconColorId: Int = 0,
        var confirmResId: Int = 0, // confirm / send again / 0 when hidden
        var statusText: Text? = null, // review notice / decline reason
        var showCheckInboxHint: Boolean = false,
        var showEdit: Boolean = false,
    )

    /**
     * Set only after a successful resend in this view model's lifetime; it selects the confirm or
     * send-again label and the analytics event that is logged.
     */
    private var confirmEmailSent = false
    /**
     * True when the profile had no email at construction. onShow clears it on first use, so the
     * change-email screen opens only once, and a later show with a still empty email falls through
     * to close().
     */
    private var addEmail = profile?.email.isNullOrEmpty()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        showData()
    }

    override fun onShow() {
        profile = profileManager.profile
        // The null check comes first, so the other branches can rely on a profile being present.
        when {
            profile == null -> close()
            addEmail -> {
                addEmail = false
                event(ShowEmailChangeFragment)
            }
            !profile?.email.isNullOrEmpty() -> loadData()
            else -> close()
        }
    }

    private fun loadData() {
        showLoading(BaseViewModel.Loading.NON_BLOCKING)
        launch {
            profileManager.refreshRemoteProfile {
                showLoading(BaseViewModel.Loading.NONE)
                if (checkResponseSuccess(it)) {
                    profile = it.result
                    showData()
                }
            }
        }
    }

    private fun showData() {
        val profile = profile ?: return

        var text: Text? = null
        var showCheckInboxHint = true
        var showEdit = false

        var iconResId: Int
        var iconColorId: Int
        var confirmResId = 0

        // Status precedence is declined, then on review, then unconfirmed, then confirmed. For
        // example, emailConfirmed null with neither doc flag true gives the warning icon, the
        // confirm button, the inbox hint and the edit action.
        if (profile.emailDocWasDeclined == true) {
            iconResId = R.drawable.ic_declined
            iconColorId = R.color.error50
            text = Text(profile.emailDocDeclineReason)
            showEdit = true
            showCheckInboxHint = false
        } else if (profile.emailDocOnReview == true) { // onReview
            iconResId = R.drawable.ic_reviewing
            iconColorId = R.color.secondary50
            text = Text(R.string.phone_number_doc_on_review)
            showCheckInboxHint = false
        } else if (profile.emailConfirmed != true) {
            iconResId = R.drawable.ic_warning
            iconColorId = R.color.error50
            // Only this branch shows the button; the other branches leave confirmResId at 0, which
            // hides it.
            confirmResId = if (confirmEmailSent) R.string.send_again else R.string.confirm
            showEdit = true
        } else {
            iconResId = R.drawable.ic_inspected
            iconColorId = R.color.primary50
            showCheckInboxHint = false
            showEdit = true
        }

        _uiState.update {
            it.copy(
                email = profile.email ?: "",
                statusIconResId = iconResId,
                statusIconColorId = iconColorId,
                confirmResId = confirmResId,
                statusText = text,
                showCheckInboxHint = showCheckInboxHint,
                showEdit = showEdit,
            )
        }
    }

    fun onEditClick() {
        // Reads the manager's current profile, not the local field, so it can see changes made
        // since the last show.
        val local = profileManager.profile
        if (local?.emailConfirmed == true) {
            event(ShowAddDocumentPage)
        } else {
            event(ShowEmailChangeFragment)
        }
    }

    fun onConfirmClick() {
        // Ignores taps while any loading is active, including the non-blocking profile refresh.
        if (loading != BaseViewModel.Loading.NONE) return
        launch {
            showLoading(BaseViewModel.Loading.BLOCKING)

            when (confirmEmailSent) {
                true -> eventsManager.log(ng.jiji.analytics.events.Event.SendAgainEmailConfirmationLinkClick)
                false -> eventsManager.log(ng.jiji.analytics.events.Event.ReceiveEmailConfirmationLinkClick)
            }

            val result = jijiApi.resendEmail()
            showLoading(BaseViewModel.Loading.NONE)
            // The error callback shows bad_request, and only a Success result is inspected
            // further.
            val handled = result.handleErrors { showMessage(R.string.bad_request) }
            if (handled is NetworkResult.Success) {
                val response = handled.result
                val message = response.message ?: ""
                if (response.isSuccess) {
                    confirmEmailSent = true
                    // Changes only the button label rather than re-running showData.
                    _uiState.update { state ->
                        state.copy(confirmResId = R.string.send_again)
                    }
                    showMessage(message)
                } else if (message.isEmpty()) {
                    showMessage(R.string.bad_request)
                } else {
                    showMessage(message)
                }
            }
        }
    }

    fun onChangeEmailResult(email: String) {
        // Reloads from the manager instead of using the passed email, then redraws from that
        // profile.
        profile = profileManager.profile
        showData()
    }
}
