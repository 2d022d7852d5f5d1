/*
 * Shows the checklist a user must finish before discounts open to them, built from the discount
 * steps response as StepsItem rows. loadSteps runs on creation, on retry and after
 * onBuyPremiumResult reports a purchase. It closes the page once every returned step is completed,
 * and otherwise hands the response to makeItems. The main button asks the view for premium
 * services. The second button asks for a phone number, which then comes back to onPhoneResult to
 * send a help request.
 */
package ng.jiji.app.ui.my_ads.discount.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.ProSalesStepsResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.pro_sales.steps.StepsItem

/**
 * What the user has to do before discounts are open to them (GET discounts/steps, the same shape
 * as the Pro Sales steps): buy a premium package (main button) or ask a manager to call (second
 * button). The steps are loaded again after a purchase.
 */
class DiscountStepsViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val api: JijiApi,
) : BaseViewModel() {

    data class UiState(
        val items: List<StepsItem> = emptyList(),
    )

    object ShowPremiumServices : Event
    object ShowPhoneDialog : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        loadSteps()
    }

    override fun onRetry() {
        loadSteps()
    }

    /**
     * A failed request leaves the rows unchanged. An empty step list keeps the page open, because
     * the close check requires at least one step.
     */
    private fun loadSteps() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            val result = api.discountSteps().handleErrors()
            showLoading(Loading.NONE, null)
            if (result !is NetworkResult.Success) return@launch
            val steps = result.result.steps.orEmpty()
            // Every step done: discounts are open, the page has nothing left to ask.
            if (steps.isNotEmpty() && steps.all { it.completed }) {
                close()
                return@launch
            }
            _uiState.update { it.copy(items = makeItems(result.result, steps)) }
        }
    }

    /**
     * next is the first unfinished step, or −1 when none is left. For example, [done, open, open]
     * marks index 1 as next, index 0 as first and index 2 as last. The title is added only when
     * present, while the buttons row is always added, even when both buttons are null.
     */
    private fun makeItems(response: ProSalesStepsResponse, steps: List<ProSalesStepsResponse.Step>): List<StepsItem> {
        val items = mutableListOf<StepsItem>()
        response.title?.let { items += StepsItem.Title(it) }
        val next = steps.indexOfFirst { !it.completed }
        steps.forEachIndexed { i, step ->
            items += StepsItem.Step(
                step.title.orEmpty(), step.subtitle.orEmpty(), step.emoji.orEmpty(), step.completed,
                firstStep = i == 0, nextStep = i == next, lastStep = i == steps.lastIndex,
            )
        }
        items += StepsItem.Buttons(response.mainButton, response.secondButton)
        return items
    }

    fun onMainClick() {
        event(ShowPremiumServices)
    }

    fun onSecondClick() {
        event(ShowPhoneDialog)
    }

    /**
     * A cancelled purchase leaves the steps as they are.
     */
    fun onBuyPremiumResult(premiumBought: Boolean) {
        if (premiumBought) loadSteps()
    }

    /**
     * An empty phone falls back to the profile phone. Success shows a confirmation with an OK
     * icon, and failure shows the server message, or bad_request when that message is empty or
     * missing.
     */
    fun onPhoneResult(phone: String) {
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.requestHelp(phone.ifEmpty { profileManager.profile?.phone }, "discount").handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                when {
                    result.result.isSuccess -> event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                    result.result.message.isNullOrEmpty() -> showMessage(R.string.bad_request)
                    else -> showMessage(result.result.message!!)
                }
            }
        }
    }
}
