/*
 * Drives the notification filter choice. Option values are fetched once; each step then lists its
 * values with the current choice marked. Saving happens at the last step, or at once when the page
 * was opened on a single step, and sends makes, grades and condition together. Choices live in
 * this view model, so moving forward keeps the earlier ones. showStep rebuilds the whole UI state
 * after every change. A successful save raises ShowSuccess with the returned search id; a refused
 * save shows the server's error if it sent one.
 */
package ng.jiji.app.ui.auctions.notify

import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.AuctionFavoriteSaveRequest
import ng.jiji.app.api.model.response.AuctionFavoriteFiltersResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * Which new auctions the user wants to hear about: makes (with a search), then grades, then the
 * selling condition (one). Opened on one step (ARG_CURRENT), only that step is changed and saved.
 */
class AuctionsNotifyViewModel @Inject constructor(
    private val api: JijiApi,
) : BaseViewModel() {

    companion object {
        /**
         * These are argument keys. Makes and grades arrive as comma-separated lists; the condition
         * arrives as one value.
         */
        const val ARG_CURRENT = "ARG_CURRENT"
        const val ARG_MAKES = "ARG_MAKES"
        const val ARG_GRADES = "ARG_GRADES"
        const val ARG_CONDITION = "ARG_CONDITION"

        /**
         * These names are matched against each server filter's filterName. They also tag every
         * row, so a click reports which step it belongs to.
         */
        const val FILTER_MAKES = "filter_attr_1_make"
        const val FILTER_GRADES = "filter_grades"
        const val FILTER_CONDITION = "filter_attr_2085_selling_condition"

        /**
         * Step order. onNextClick advances by the index of the current step in this list.
         */
        private val STEPS = listOf(FILTER_MAKES, FILTER_GRADES, FILTER_CONDITION)
    }

    /**
     * Exactly one of the show flags is true, the one for the current step, and items hold only
     * that step's values.
     */
    data class UiState(
        val showMarks: Boolean = false,
        val showGrades: Boolean = false,
        val showConditions: Boolean = false,
        val items: List<NotifyItemsAdapter.NotifyItem> = emptyList(),
    )

    private val _uiState = MutableStateFlow(UiState())

    fun getUiState() = _uiState.asLiveData()

    private var options: List<AuctionFavoriteFiltersResponse.Filter> = emptyList()
    private var step = FILTER_MAKES
    /**
     * When true, the page was opened on one step, so Next saves at once instead of moving to the
     * following step.
     */
    private var singleStep = false
    private var makeQuery = ""
    /**
     * Linked sets keep the order in which values were chosen, and make a second tap on the same
     * value a removal.
     */
    private val makes = linkedSetOf<String>()
    private val grades = linkedSetOf<String>()
    /**
     * An empty string means no condition is chosen; save() sends it as null.
     */
    private var condition = ""

    /**
     * All choices are reset from the arguments, so a reused view model starts fresh. A missing or
     * unknown ARG_CURRENT starts the full walk at makes. For example, ARG_MAKES "Toyota,,Honda"
     * yields the makes Toyota and Honda, with the empty piece dropped.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        val current = arguments?.get(ARG_CURRENT).orEmpty()
        singleStep = current in STEPS
        step = if (singleStep) current else FILTER_MAKES
        makes.clear()
        grades.clear()
        arguments?.get(ARG_MAKES)?.split(",")?.filter { it.isNotEmpty() }?.let { makes += it }
        arguments?.get(ARG_GRADES)?.split(",")?.filter { it.isNotEmpty() }?.let { grades += it }
        condition = arguments?.get(ARG_CONDITION).orEmpty()
        makeQuery = ""
        loadOptions()
    }

    /**
     * Only a successful result stores the options and shows the step. Any other result leaves the
     * UI state as it was.
     */
    private fun loadOptions() {
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.auctionNotifyFilters().handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                options = result.result.filters
                showStep()
            }
        }
    }

    private fun showStep() {
        // A step whose filter is absent from the server's list shows no values.
        val option = options.firstOrNull { it.filterName == step }
        // The single condition is wrapped as a set, so every step marks its chosen values the same
        // way.
        val chosen: Set<String> = when (step) {
            FILTER_MAKES -> makes
            FILTER_GRADES -> grades
            else -> setOfNotNull(condition.takeIf { it.isNotEmpty() })
        }
        // Popular values come first, then the remaining possible values without duplicates:
        // popular [A, B] and possible [B, C, D] give A, B, C, D. The search text narrows only the
        // makes step, and an empty query matches every value.
        val values = option?.let { (it.popularValues + it.possibleValues.filter { v -> v !in it.popularValues }) }.orEmpty()
            .filter { step != FILTER_MAKES || it.contains(makeQuery, ignoreCase = true) }
        _uiState.update {
            UiState(
                showMarks = step == FILTER_MAKES,
                showGrades = step == FILTER_GRADES,
                showConditions = step == FILTER_CONDITION,
                items = values.map { value -> NotifyItemsAdapter.NotifyItem(step, value, value in chosen) },
            )
        }
    }

    /**
     * The query is stored even on another step, but the list is redrawn only while the makes step
     * is showing.
     */
    fun onSearchMark(text: String) {
        makeQuery = text
        if (step == FILTER_MAKES) showStep()
    }

    /**
     * Makes and grades are chosen several at once; a condition replaces the one before.
     */
    fun onFilterClick(name: String, value: String) {
        when (name) {
            // remove returns false when the value was not chosen, so one tap adds a value and the
            // next tap removes it.
            FILTER_MAKES -> if (!makes.remove(value)) makes += value
            FILTER_GRADES -> if (!grades.remove(value)) grades += value
            // Tapping the condition that is already chosen clears it.
            FILTER_CONDITION -> condition = if (condition == value) "" else value
        }
        showStep()
    }

    fun onNextClick() {
        // Past the last step, indexOf + 1 is out of range, so getOrNull returns null and the click
        // saves instead.
        val next = STEPS.getOrNull(STEPS.indexOf(step) + 1)
        if (!singleStep && next != null) {
            step = next
            showStep()
        } else {
            save()
        }
    }

    private fun save() {
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.auctionSaveNotifyFilters(
                AuctionFavoriteSaveRequest(makes.toList(), grades.toList(), condition.takeIf { it.isNotEmpty() })
            ).handleErrors()
            showLoading(Loading.NONE)
            // A non-success result ends the coroutine here, with nothing more done.
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            val searchId = response.searchId
            // A save counts as done only when status is "ok" and a search id is present. Otherwise
            // the server's error is shown if there is one.
            if (response.status == "ok" && searchId != null) {
                event(ShowSuccess(searchId))
            } else {
                response.error?.let { showMessage(it) }
            }
        }
    }

    class ShowSuccess(val searchId: Long) : Event
}
