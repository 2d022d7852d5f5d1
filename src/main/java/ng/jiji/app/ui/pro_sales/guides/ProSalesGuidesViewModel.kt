/*
 * Loads the Pro Sales guides when the ViewModel is created and again on retry, and keeps them in a
 * state flow that the page observes as LiveData. A tapped guide becomes a tips page request
 * carrying its title and its tips serialized to JSON with Gson. The help button's phone number
 * goes to Api.requestHelp, and the outcome is shown as a message.
 */
package ng.jiji.app.ui.pro_sales.guides

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment

/**
 * The Pro Sales guides (GET pro-sales/guides). A guide opens the tips page with its tips (as JSON);
 * the help button asks a manager to call, as on the other Pro Sales pages.
 */
class ProSalesGuidesViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    data class UiState(
        val guides: List<ProSalesGuidesResponse.Guide> = emptyList(),
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        loadGuides()
    }

    override fun onRetry() {
        loadGuides()
    }

    private fun loadGuides() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            val result = jijiApi.proSalesGuides().handleErrors()
            showLoading(Loading.NONE, null)
            // A failed or errored result leaves the previous list in place; onRetry runs this load
            // again.
            if (result !is NetworkResult.Success) return@launch
            // A response without a guides list gives an empty list rather than null.
            _uiState.update { it.copy(guides = result.result.guides.orEmpty()) }
        }
    }

    fun onGuideClick(guide: ProSalesGuidesResponse.Guide) {
        // Missing tips are sent as an empty JSON list, so the tips page always gets an array; a
        // null title leaves ARG_TITLE out of the request.
        event(OpenPage(ProSalesTipsFragment.makePageRequest(guide.title, gsonProvider.gson.toJson(guide.tips.orEmpty()))))
    }

    fun onRequestCallClick(phone: String) {
        showLoading(Loading.BLOCKING)
        // The callback goes back through launch before it touches loading and events. It reports
        // only when checkResponseSuccess accepts the response, and a failed result with a null or
        // empty message falls back to the generic bad request text.
        api.requestHelp(null, phone) { response ->
            launch {
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response)) {
                    if (response.result.isSuccess) {
                        event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                    } else {
                        val message = response.result.message ?: ""
                        if (message.isEmpty()) {
                            event(ShowMessageRes(R.string.bad_request))
                        } else {
                            event(ShowMessage(message))
                        }
                    }
                }
            }
        }
    }
}
