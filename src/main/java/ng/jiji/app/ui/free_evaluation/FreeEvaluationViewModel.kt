/*
 * Loads a category's evaluation questions, keeps the chosen answer per question and shows them as
 * select fields. Once every question is answered the price range request can be sent with those
 * answers; its result replaces the form until an answer changes or the user goes back. The result
 * also offers a sell flow for the category and an optional buy link.
 */
package ng.jiji.app.ui.free_evaluation

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.FreeEvaluationFieldsResponse
import ng.jiji.app.api.model.response.FreeEvaluationResponse
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Text
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectStrValue
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.select.SelectItem

/**
 * The free price evaluation of a category: the user answers the category's questions (selects)
 * and gets price ranges by condition, then may sell such an item or look for one to buy.
 */
class FreeEvaluationViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    /**
     * The category id arrives under this key as a number in text.
     */
    companion object {
        private const val ARG_CATEGORY_ID = "ARG_CATEGORY_ID"

        /**
         * A select with more options than this opens the picker page instead of a dialog.
         */
        private const val MAX_DIALOG_OPTIONS = 20
    }

    /**
     * While evaluations is null the form is shown; once set, the title and description switch to
     * the result texts and values holds the chosen answers as text.
     */
    data class UiState(
        val contentTitleResId: Int = R.string.free_evaluation_title,
        val contentDescriptionResId: Int = R.string.free_evaluation_description,
        val fieldItems: List<Item> = emptyList(),
        val evaluations: List<FreeEvaluationResponse.Evaluation>? = null,
        val values: String = "",
        val buyUrl: String = "",
        val enableGetPriceRange: Boolean = false,
    )

    data class OpenBuyLink(val url: String) : Event
    data class OpenSell(val categoryId: Int, val hasProfile: Boolean) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    /**
     * 0 when the argument is missing or not a number; used for every request and for OpenSell.
     */
    private var categoryId = 0
    private var fields: List<FreeEvaluationFieldsResponse.Field> = emptyList()

    /**
     * The chosen value id by field name.
     */
    private var values: Map<String, String> = emptyMap()

    /**
     * Fields load once, when the view model is created.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        categoryId = arguments?.get(ARG_CATEGORY_ID)?.toIntOrNull() ?: 0
        loadFields()
    }

    private fun loadFields() {
        showLoading(Loading.BLOCKING)
        viewModelScope.launch {
            // On failure fields stay empty, so no field shows and the price range button stays
            // disabled.
            val result = api.freeEvaluationFields(categoryId).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                fields = result.result.fields
                // Values the server already has become the starting answers, keyed by filterName;
                // empty ones are skipped.
                values = fields.mapNotNull { f -> f.value?.takeIf { it.isNotEmpty() }?.let { f.filterName to it } }.toMap()
                showFields()
            }
        }
    }

    private fun showFields() {
        val items = fields.map { field ->
            val options = field.values.orEmpty().map { SelectStrValue(it.id.toString(), Text(it.value)) }
            FieldItem.SelectStrItem(
                name = field.filterName,
                label = Text(field.title),
                required = true,
                value = options.firstOrNull { it.id == values[field.filterName] },
                values = options,
            )
        }
        _uiState.update {
            it.copy(
                fieldItems = items,
                enableGetPriceRange = fields.isNotEmpty() && fields.all { f -> values[f.filterName] != null },
            )
        }
    }

    /**
     * Only select taps open a picker; every other field action is ignored.
     */
    fun onFieldClick(action: Action) {
        when (action) {
            is FieldAction.SelectStrClicked -> {
                val field = fields.firstOrNull { it.filterName == action.name } ?: return
                // The option whose id equals the current value's id is marked as chosen.
                val items = action.values.map {
                    SelectItem.Single(it.id, it.title.text.orEmpty(), selected = it.id == action.value?.id)
                }
                event(
                    if (items.size > MAX_DIALOG_OPTIONS) FieldsManager.ShowSingleSelectFragment(field.filterName, field.title, true, items)
                    else FieldsManager.ShowSingleSelectDialog(field.filterName, field.title, true, items)
                )
            }
            else -> Unit
        }
    }

    /**
     * A new answer drops the evaluation of the old ones.
     */
    fun onFieldSelected(fieldName: String, selectedId: String) {
        // An empty name is dropped, since no field is named that way.
        if (fieldName.isEmpty()) return
        // An empty id removes the answer, which turns the price range button off again.
        values = if (selectedId.isEmpty()) values - fieldName else values + (fieldName to selectedId)
        _uiState.update { it.copy(evaluations = null, contentTitleResId = R.string.free_evaluation_title, contentDescriptionResId = R.string.free_evaluation_description) }
        showFields()
    }

    fun onGetPriceRangeClick() {
        // Sent only when every field is answered.
        if (!_uiState.value.enableGetPriceRange) return
        showLoading(Loading.BLOCKING)
        viewModelScope.launch {
            // The answers go as filterName to chosen value id.
            val result = api.freeEvaluation(categoryId, values).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                val response = result.result
                // The chosen answers' texts in field order, unanswered fields skipped, later
                // joined with ", ".
                val answers = fields.mapNotNull { f ->
                    f.values?.firstOrNull { it.id.toString() == values[f.filterName] }?.value
                }
                _uiState.update {
                    it.copy(
                        contentTitleResId = R.string.free_evaluation_result_title,
                        contentDescriptionResId = R.string.free_evaluation_result_description,
                        evaluations = response.evaluations.orEmpty(),
                        values = answers.joinToString(", "),
                        buyUrl = response.buyUrl.orEmpty(),
                    )
                }
            }
        }
    }

    fun onSellClick() {
        // Whether the user has a profile travels with the event.
        event(OpenSell(categoryId, profileManager.hasProfile()))
    }

    fun onBuyClick() {
        // With no buy link the tap does nothing.
        _uiState.value.buyUrl.takeIf { it.isNotEmpty() }?.let { event(OpenBuyLink(it)) }
    }

    /**
     * Returns to the form with the answers kept.
     */
    fun onBackToFiltersClick() {
        _uiState.update {
            it.copy(evaluations = null, contentTitleResId = R.string.free_evaluation_title, contentDescriptionResId = R.string.free_evaluation_description)
        }
    }
}
