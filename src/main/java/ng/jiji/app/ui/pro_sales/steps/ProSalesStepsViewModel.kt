package ng.jiji.app.ui.pro_sales.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * The steps the user has to complete before Pro Sales starts (GET pro-sales/steps). The buttons
 * open the pages where a step is done; the steps are loaded again each time the page shows, and
 * once all are completed the page reports success.
 */
class ProSalesStepsViewModel @Inject constructor(
    private val api: JijiApi,
) : BaseViewModel() {

    data class UiState(
        val items: List<StepsItem> = emptyList(),
    )

    /**
     * The steps (or a Pro Sales setting) are done; the page closes with a success result.
     */
    object Success : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var response: ProSalesStepsResponse? = null

    override fun onShow() {
        loadSteps()
    }

    private fun loadSteps() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            val result = api.proSalesSteps().handleErrors()
            showLoading(Loading.NONE, null)
            if (result !is NetworkResult.Success) return@launch
            val steps = result.result.steps.orEmpty()
            if (steps.isNotEmpty() && steps.all { it.completed }) {
                event(Success)
                return@launch
            }
            response = result.result
            _uiState.update { it.copy(items = makeItems(result.result, steps)) }
        }
    }

    private fun makeItems(response: ProSalesStepsResponse, steps: List<ProSalesStepsResponse.Step>): List<StepsItem> {
        val items = mutableListOf<StepsItem>()
        response.title?.let { items += StepsItem.Title(it) }
        // The next step is the first one not completed.
        val next = steps.indexOfFirst { !it.completed }
        steps.forEachIndexed { i, step ->
            items += StepsItem.Step(
                title = step.title.orEmpty(),
                subtitle = step.subtitle.orEmpty(),
                emoji = step.emoji.orEmpty(),
                completed = step.completed,
                firstStep = i == 0,
                nextStep = i == next,
                lastStep = i == steps.lastIndex,
            )
        }
        if (response.mainButton != null || response.secondButton != null) {
            items += StepsItem.Buttons(response.mainButton, response.secondButton)
        }
        return items
    }

    fun onMainClick() {
        openButton(response?.mainButton)
    }

    fun onSecondClick() {
        openButton(response?.secondButton)
    }

    private fun openButton(button: ProSalesStepsResponse.BuyBoostButton?) {
        val url = button?.url?.takeIf { it.isNotEmpty() } ?: return
        event(OpenWebFragment(url, button.label.orEmpty()))
    }
}
