/*
 * Loads the inspection check list from the server and keeps only the entry whose id matches the
 * condition id from the arguments. The title and documents of that entry become the UI state. The
 * state starts empty, and a retry runs the same load again.
 */
package ng.jiji.app.pages.auction.checklist

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.Api
import ng.jiji.app.pages.auction.booking.gateway.InspectionCheckListApiResponse
import ng.jiji.app.pages.base.BaseViewModel

/**
 * The documents to bring to the inspection of a car in the given condition.
 */
class InspectionChecklistViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    companion object {
        const val ARG_CONDITION_ID = "ARG_CONDITION_ID"
    }

    data class UiState(
        val title: String? = null,
        val docs: List<InspectionCheckListApiResponse.Doc> = emptyList(),
    )

    private val _uiState = MutableStateFlow(UiState())

    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var conditionId: String? = null

    /**
     * The condition id is stored before load runs, because the response is filtered by it.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        conditionId = arguments?.get(ARG_CONDITION_ID)
        load()
    }

    override fun onRetry() = load()

    private fun load() {
        showLoading(Loading.BLOCKING)
        api.inspectionCheckList(InspectionCheckListApiResponse::class.java) { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@inspectionCheckList
            // When no entry matches, the state gets a null title and an empty list.
            val condition = response.result?.menu?.firstOrNull { it.id == conditionId }
            _uiState.update { UiState(condition?.condition, condition?.docs.orEmpty()) }
        }
    }
}
