/*
 * Loads the daily budget choices once, keeps the chosen amount in currentValue and rebuilds the
 * rows from the stored response whenever that amount changes. A tap on a preset only moves the
 * selection, while the own-amount row opens a dialog. The dialog's result is saved right away, and
 * the save button sends whatever is chosen. Both the load and the save block the UI while they
 * run, and each is refused while another request is running.
 */
package ng.jiji.app.ui.pro_sales.daily_budget

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProSalesDailyBudgetResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * The most a Pro Sales campaign spends a day: one of the server's choices or an own amount
 * (asked in a dialog, within the server's rules), saved to the server.
 */
class ProSalesDailyBudgetViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    companion object {
        /**
         * The value of the "own amount" row.
         */
        const val CUSTOM_VALUE = -1L
    }

    data class UiState(
        val showMore: Boolean = true,
        val items: List<DailyBudgetItem> = emptyList(),
    )

    class ShowSelectDailyBudgetDialog(
        val value: Long,
        val note: String?,
        val tip: String?,
        val hint: String?,
        val validations: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>,
        val saveButtonText: String?,
    ) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null means not loaded yet, so onShow loads again after a failed request.
     */
    private var response: ProSalesDailyBudgetResponse? = null
    /**
     * Zero means nothing is chosen, and onSaveClick sends nothing until a positive amount is set.
     */
    private var currentValue: Long = 0L

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        response = null
        // The more section is shown unless the argument is exactly "false"; missing arguments also
        // show it.
        _uiState.update { UiState(showMore = arguments?.get("ARG_SHOW_MORE") != "false") }
    }

    override fun onShow() {
        if (response == null) load()
    }

    private fun load() {
        // This stops a second request while any loading is running.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.proSalesDailyBudget(INetworkRequestCallback<ProSalesDailyBudgetResponse> { result ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(result!!)) return@INetworkRequestCallback
            if (result.result.isSuccess) {
                response = result.result
                currentValue = result.result.currentValue
                showItems()
            } else {
                // A reply the server marks as unsuccessful leaves the page with a generic error.
                showMessage(R.string.bad_request)
                close()
            }
        })
    }

    private fun showItems() {
        val response = response ?: return
        val items = mutableListOf<DailyBudgetItem>()
        items += DailyBudgetItem.Header(response.header.title, response.header.body, response.header.note)
        val presets = response.options
        presets.forEach { items += DailyBudgetItem.Option(it.value, it.title, it.recommendedText, it.value == currentValue) }
        response.customOption?.let { custom ->
            // An amount that is none of the choices is the own amount.
            val own = currentValue > 0 && presets.none { it.value == currentValue }
            val title = if (own) "${custom.buttonName}: $currentValue" else custom.buttonName
            items += DailyBudgetItem.Option(CUSTOM_VALUE, title, null, own)
        }
        items += DailyBudgetItem.Save(response.saveButton.title)
        _uiState.update { it.copy(items = items) }
    }

    fun onOptionValueClick(value: Long) {
        val response = response ?: return
        if (value == CUSTOM_VALUE) {
            val custom = response.customOption ?: return
            event(ShowSelectDailyBudgetDialog(
                currentValue.takeIf { v -> response.options.none { it.value == v } } ?: 0L,
                custom.note, custom.tip, custom.label, custom.validation, response.saveButton.title
            ))
            return
        }
        // A preset tap only changes the selection; nothing is saved until save is tapped.
        currentValue = value
        showItems()
    }

    fun onSelectDailyBudgetResult(value: Long) {
        // Results of zero or below are ignored. A positive amount is selected and saved at once.
        if (value <= 0) return
        currentValue = value
        showItems()
        onSaveClick()
    }

    fun onSaveClick() {
        if (loading != Loading.NONE || currentValue <= 0) return
        showLoading(Loading.BLOCKING)
        api.proSalesSaveDailyBudget(currentValue, INetworkRequestCallback<BaseResponse> { result ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(result!!)) return@INetworkRequestCallback
            if (result.result.isSuccess) {
                event(ShowMessageRes(R.string.saved, iconRes = R.drawable.ic_ok))
                // Success follows the saved message, so the steps flow can move on.
                event(ProSalesStepsViewModel.Success)
            } else {
                // The server's message is shown when it has one, and a generic error otherwise.
                result.result.message.let { if (it.isNullOrEmpty()) showMessage(R.string.bad_request) else showMessage(it) }
            }
        })
    }
}
