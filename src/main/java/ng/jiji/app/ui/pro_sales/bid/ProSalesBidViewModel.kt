/*
 * Drives a screen for picking a bid level, either one of the presets from the server or a custom
 * value. onCreateViewModel clears the state, and onShow loads the bids while selectedBid is still
 * -1. loadBids fills bidOptions, customOption, currentValue and selectedBid. The click and edit
 * handlers change selectedBid or currentValue, then call showData, which copies them into the UI
 * state and works out whether save is enabled. onSaveClick sends the parsed currentValue.
 */
package ng.jiji.app.ui.pro_sales.bid

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProSalesBidsResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel

class ProSalesBidViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    /**
     * Indexes into bidsTitles; BID_CUSTOM is chosen when the current value matches no preset's
     * value.
     */
    companion object {
        const val BID_LOW = 0
        const val BID_MEDIUM = 1
        const val BID_TURBO = 2
        const val BID_CUSTOM = 3
    }

    data class UiState(
        var title: String = "",
        var message: String = "",
        var bidsTitles: List<String> = emptyList(),
        var selectedBid: Int = -1,
        var customNote: String = "",
        var customTip: String = "",
        var description: String = "",
        var saveText: String = "",
        var currentValue: String = "",
        var enableSave: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private val bidOptions = ArrayList<ProSalesBidsResponse.BidOption>()
    private var customOption: ProSalesBidsResponse.CustomOption? = null

    /**
     * -1 means nothing is loaded yet, which is what makes onShow fetch the bids.
     */
    private var selectedBid = -1
    /**
     * Kept as text so typed input stays as entered; it is parsed wherever a number is needed.
     */
    private var currentValue = ""

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        bidOptions.clear()
        customOption = null

        selectedBid = -1
        currentValue = ""
    }

    override fun onShow() {
        if (selectedBid == -1) loadBids()
    }

    private fun loadBids() {
        // Stops a second request from starting while one is still loading.
        if (_viewState.value.loading != Loading.NONE) return
        _viewState.update {
            it.copy(loading = Loading.BLOCKING, error = Error.NONE)
        }

        api.proSalesBids { response ->
            showLoading(Loading.NONE)
            // The !! throws on a null response; a response that fails the base check ends the
            // callback here.
            if (!checkResponseSuccess(response!!)) return@proSalesBids

            if (response.result.isSuccess) {
                bidOptions.addAll(response.result.bidOptions)
                customOption = response.result.customOption
                // Without a current value the first preset is used, so first() throws if there are
                // also no options.
                currentValue =
                    response.result.currentValue?.toString() ?: bidOptions.first().value.toString()

                // A current value that matches no preset bid means a custom bid
                selectedBid = bidOptions.indexOfFirst { it.value.toString() == currentValue }
                    .takeIf { it != -1 } ?: BID_CUSTOM

                // One title per preset, followed by the custom title, or an empty string when
                // there is no custom option.
                val vTitles = bidOptions.map { it.title } + (customOption?.title ?: "")

                _uiState.update {
                    it.copy(
                        title = response.result.header.title,
                        message = response.result.header.body,
                        bidsTitles = vTitles,
                        saveText = response.result.saveButton.title
                    )
                }
                showData()
            } else {
                event(ShowToastMessage("", R.string.bad_request))
                close()
            }
        }
    }

    private fun showData() {
        // Coverage of the preset at the selected index; an index past the list gives an empty
        // description.
        val description = bidOptions.getOrNull(selectedBid)?.coverage ?: ""
        val note = customOption?.takeIf { selectedBid == BID_CUSTOM }?.note ?: ""
        val tip = customOption?.takeIf { selectedBid == BID_CUSTOM }?.tip ?: ""
        // Bounds come from validation entries typed "MinValue" and "MaxValue"; unparsable text
        // becomes null.
        val min = customOption?.validation?.find { it.type == "MinValue" }?.value?.toDoubleOrNull()
        val max = customOption?.validation?.find { it.type == "MaxValue" }?.value?.toDoubleOrNull()
        val currentValueParsed = currentValue.toDoubleOrNull() ?: 0.0
        // Preset picks always allow save; a custom value needs both bounds and must lie within
        // them, ends included. With min 10 and max 50, "50" enables save, while "abc" parses to
        // 0.0 and does not.
        val valueFormIsCorrect = selectedBid != BID_CUSTOM ||
                (min != null && max != null && currentValueParsed >= min && currentValueParsed <= max)

        _uiState.update {
            it.copy(
                selectedBid = selectedBid,
                customNote = note,
                customTip = tip,
                description = description,
                currentValue = currentValue,
                enableSave = valueFormIsCorrect,
            )
        }
    }

    fun onSaveClick() {
        if (_viewState.value.loading != Loading.NONE) return
        // enableSave reflects the most recent showData result.
        if (!_uiState.value.enableSave) return
        showLoading(Loading.BLOCKING)

        val currentValueParsed = currentValue.toDoubleOrNull() ?: 0.0
        api.proSalesSaveBid(currentValueParsed) { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                if (response.result.isSuccess) {
                    event(ShowMessageRes(R.string.saved, iconRes = R.drawable.ic_ok))
                    // Tells the steps flow that this step is done.
                    event(ProSalesStepsViewModel.Success)
                } else showMessage(R.string.bad_request)
            }
        }
    }

    fun onBidClick(bid: Int) {
        if (selectedBid != bid) {
            selectedBid = bid
            // An index with no preset keeps the previous value, so the custom editor starts from
            // it.
            currentValue = bidOptions.getOrNull(bid)?.value?.toString() ?: currentValue
            showData()
        }
    }

    fun onCustomValueMinusClick() {
        val option = customOption ?: return
        // The step is built from its text so the result stays decimal-exact. With step 0.5, "1.2"
        // becomes 0.7, while "0.3" becomes -0.2 and is clamped to "0"; text that does not parse
        // becomes 0.
        val value = currentValue.toBigDecimalOrNull()
            ?.minus(BigDecimal(option.step.toString())) ?: BigDecimal.ZERO
        currentValue = if (value >= BigDecimal.ZERO) value.toString() else BigDecimal.ZERO.toString()
        showData()
    }

    fun onCustomValuePlusClick() {
        val option = customOption ?: return
        // There is no upper clamp here; showData disables save once the value passes the max.
        val value = currentValue.toBigDecimalOrNull()
            ?.plus(BigDecimal(option.step.toString())) ?: BigDecimal.ZERO
        currentValue = value.toString()
        showData()
    }

    fun onCustomValueChanged(text: String) {
        // Edits are ignored when no custom option was loaded.
        customOption ?: return
        currentValue = text
        showData()
    }
}
