/*
 * Loads the user's loan info through the profile info request with the loan info scope and keeps
 * it for the Apply button. The state's canApply is true only when the info allows applying and
 * names a non-empty form URL. Some statuses also make the page show a dialog with the status.
 * Apply opens the form URL in the browser or, when there is none, shows the bad request message.
 */
package ng.jiji.app.ui.profile.biz_loan

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.profile.profile.ProfileScope

/**
 * The business loan offer: the user's loan info decides whether the application form (a web page)
 * can be opened or the status of the current application is shown.
 */
class BizLoanViewModel @Inject constructor(
    private val jijiApi: JijiApi,
) : BaseViewModel() {

    data class UiState(val canApply: Boolean = false)

    class ShowBizLoanStatusDialog(val status: String) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var loanInfo: ProfileInfoResponse.LoanInfo? = null

    override fun onShow() {
        // Loads only until a load has succeeded; after that, showing the page again keeps the
        // stored info, while onRetry always reloads.
        if (loanInfo == null) load()
    }

    override fun onRetry() {
        load()
    }

    private fun load() {
        // A load already in progress stops a second one from starting.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.profileInfo(ProfileScope.LOAN_INFO.slug).handleErrors()
            showLoading(Loading.NONE)
            // A failure, or a response without loan info, ends here with canApply unchanged and
            // loanInfo still null, so the next onShow tries again.
            val info = (result as? NetworkResult.Success)?.result?.loanInfo ?: return@launch
            loanInfo = info
            _uiState.update { it.copy(canApply = info.canApply && !info.formUrl.isNullOrEmpty()) }
            if (info.showStatusDialog()) event(ShowBizLoanStatusDialog(info.status.orEmpty()))
        }
    }

    fun onApplyClick() {
        // canApply is checked again here because onApplyClick is also reached from the status
        // dialog. For example, canApply true with an empty form URL keeps the button off, and an
        // apply from the dialog then shows bad request.
        val url = loanInfo?.takeIf { it.canApply }?.formUrl
        if (url.isNullOrEmpty()) showMessage(R.string.bad_request)
        else event(OpenBrowser(url))
    }
}
