/*
 * Keeps the search request the filters page edits and rebuilds the rows from it. Each handler
 * changes the request in place and then calls loadFilters, which cancels the previous load, shows
 * the rows at once with the count blanked, then fetches the category's filters, sort orders and
 * total for the new request and shows the rows again. Row taps go through onFilterClick to a
 * picker event; the picker's answer comes back through onSelectResult, onMultiSelectFilterPicked,
 * onRangeFilterPicked, onCategorySelected or onRegionSelected. Filter values live in
 * request.filters as strings: a plain value name, or a JSON array of names for multi-selects.
 */
package ng.jiji.app.ui.filters

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.model.Text
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.search_filters.FilterDynamicData
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivityContract
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.regions.entities.Region
import ng.jiji.regions.providers.IRegionProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * All the filters of a listing: category, region, sort order and the category's own filters, each
 * as a row with its current value. A change reloads the filters and the number of adverts the
 * search finds; "show ads" hands the search back to the listing.
 */
class FiltersViewModel @Inject constructor(
    private val api: JijiApi,
    private val converter: SearchRequestConverter,
    private val config: ConfigProvider,
    private val gsonProvider: GsonProvider,
    private val categoriesProvider: ICategoriesProvider,
    private val regionsProvider: IRegionProvider,
) : BaseViewModel() {

    /**
     * The FIELD_ names are the row names of the three fixed rows, so onFilterClick and
     * onFilterClear tell them apart from the loaded filters by name; RESULT_REQUEST carries the
     * same JSON form of the request that ARG_REQUEST brings in.
     */
    companion object {
        const val ARG_REQUEST = "ARG_REQUEST"
        const val ARG_FIXED_TOP_CATEGORY_ID = "ARG_FIXED_TOP_CATEGORY_ID"
        const val RESULT_REQUEST = "RESULT_REQUEST"

        const val FIELD_CATEGORY = "category_id"
        const val FIELD_REGION = "region_id"
        const val FIELD_SORT = "sort"

        /**
         * Single choice filters with more values than this open the full-screen picker.
         */
        private const val DIALOG_MAX_VALUES = 6
    }

    /**
     * @param adsCount null while the filters and the count are loading.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val adsCount: Int? = null,
    )

    /**
     * Carries the finished request as JSON under RESULT_REQUEST.
     */
    class FinishWithResult(val bundle: Bundle) : Event
    class OpenRangeFilterActivity(val input: RangeFilterPickerActivityContract.Input) : Event
    class OpenMultiSelectionPicker(val input: MultiSelectFilterActivityContract.Input) : Event
    /**
     * fieldName is always FIELD_SORT here, so the chosen slug comes back through onSelectResult's
     * sort branch.
     */
    class ShowSortOrderDialog(val fieldName: String, val items: List<SelectItem.Single>) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * The search being edited; handlers change it in place or replace it, and every change is
     * followed by loadFilters.
     */
    private var request = SearchRequest()
    /**
     * 0 means no fixed category; otherwise it is where a cleared or root category falls back to,
     * and its row has no clear button.
     */
    private var fixedTopCategoryId = 0
    /**
     * The filters of the last successful load, without header filters; every lookup by name runs
     * over this list, so a name absent from it is ignored.
     */
    private var filters: List<FilterParams> = emptyList()
    /**
     * null until the first successful load; while null or empty the sort row is not shown.
     */
    private var sortOrders: List<SortOrder>? = null
    /**
     * The one running load, cancelled by the next so an older answer cannot overwrite the state of
     * a newer request.
     */
    private var loadJob: Job? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // Without ARG_REQUEST the empty SearchRequest stays; the argument is the request's JSON as
        // written by converter.toJSON.
        arguments?.get(ARG_REQUEST)?.let { request = converter.fromJSON(JSONObject(it)) }
        // A missing or non-numeric id gives 0, i.e. no fixed category.
        fixedTopCategoryId = arguments?.get(ARG_FIXED_TOP_CATEGORY_ID)?.toIntOrNull() ?: 0
        loadFilters()
    }

    fun onAction(action: Action) {
        when (action) {
            is FilterAction.FilterClick -> onFilterClick(action.item.name)
            is FilterAction.ClearFilterClick -> onFilterClear(action.item.name)
        }
    }

    /**
     * Keeps only the text and the category; the new SearchRequest drops region, sort and every
     * filter value at once.
     */
    fun onClearClick() {
        val text = request.text
        val categoryId = request.categoryId
        request = SearchRequest().apply {
            this.text = text
            this.categoryId = categoryId
        }
        loadFilters()
    }

    fun onShowAdsClick() {
        // The request leaves as a JSON string, the same form onCreateViewModel reads back through
        // converter.fromJSON.
        event(FinishWithResult(bundleOf(RESULT_REQUEST to converter.toJSON(request).toString())))
    }

    /**
     * Filters belong to the old category, so all values go; the text is read first because it is
     * set again after clearFilters.
     */
    fun onCategorySelected(category: Category) {
        val text = request.text
        request.clearFilters()
        request.text = text
        // An id of 0 or less falls back to the fixed category, e.g. picking the root with
        // fixedTopCategoryId 5 gives 5, with none it gives 0.
        request.categoryId = category.id.takeIf { it > 0 } ?: fixedTopCategoryId
        loadFilters()
    }

    fun onRegionSelected(region: Region) {
        request.regionId = region.id
        loadFilters()
    }

    /**
     * A single choice from the dialog or the page: the id of a sort order or of a filter value; an
     * empty id clears the field.
     */
    fun onSelectResult(fieldName: String, id: String) {
        if (fieldName == FIELD_SORT) {
            request.sort = id.takeIf { it.isNotEmpty() }
        } else {
            // A name not among the loaded filters drops the result without reloading.
            val filter = filters.firstOrNull { it.name == fieldName } ?: return
            // The dialog ids were built from it.id.toString(), so the match is on that string; the
            // value's name is stored, and an id that matches nothing stores null.
            request.addFilter(fieldName, filter.valueList.firstOrNull { it.id.toString() == id }?.name)
            // A new parent value makes the children's values stale, as clearChildFilters explains.
            clearChildFilters(fieldName)
        }
        loadFilters()
    }

    fun onMultiSelectFilterPicked(name: String, values: Set<IFieldValue>?) {
        // Stored as a JSON array of value names, e.g. names a and b give ["a","b"]; a null or
        // empty set stores null, which removes the value.
        request.addFilter(name, values?.takeIf { it.isNotEmpty() }?.map { it.name }?.let { JSONArray(it).toString() })
        loadFilters()
    }

    fun onRangeFilterPicked(filterName: String?, min: Int?, max: Int?, request: SearchRequest) {
        // The range picker gets the whole request in OpenRangeFilterActivity and hands back a
        // request that replaces this one as a whole.
        this.request = request
        loadFilters()
    }

    fun getAnalyticsParams(): Map<String, Any?> =
        converter.toJSON(request).let { json -> json.keys().asSequence().associateWith { json.opt(it) } }

    private fun onFilterClick(name: String) {
        when (name) {
            // The category picker starts at the current category, may pick a parent and stays
            // below the fixed top category.
            FIELD_CATEGORY -> event(
                FieldsManager.OpenCategoryPicker(
                    CategoryPickerContract.Input(request.categoryId, chooseParent = true, fixedParentId = fixedTopCategoryId)
                )
            )
            FIELD_REGION -> event(
                FieldsManager.OpenRegionPicker(
                    RegionViewModel.Input(selectedRegionId = request.regionId, categoryId = request.categoryId)
                )
            )
            // Each item's id is the order's slug and the current sort is marked; with no sort
            // orders loaded the dialog gets an empty list.
            FIELD_SORT -> event(
                ShowSortOrderDialog(
                    FIELD_SORT,
                    sortOrders.orEmpty().map { SelectItem.Single(it.slug, it.title, selected = it.slug == request.sort) }
                )
            )
            else -> {
                // Loaded filters are matched by name; an unknown name opens nothing.
                val filter = filters.firstOrNull { it.name == name } ?: return
                when {
                    // Multi-select is checked before range, so a filter is shown by the first type
                    // that matches.
                    isMultiSelect(filter) -> event(
                        OpenMultiSelectionPicker(
                            MultiSelectFilterActivityContract.Input(
                                filter.id, filter.name, filter.title, filter.placeholder, filter.valueList,
                                chosenValues(filter).mapNotNull { value -> filter.valueList.firstOrNull { it.name == value } }.toSet()
                            )
                        )
                    )
                    // The filter goes as its JSON string together with the request; the answer
                    // arrives in onRangeFilterPicked.
                    isRange(filter) -> event(
                        OpenRangeFilterActivity(RangeFilterPickerActivityContract.Input(filter.toJSON().toString(), request))
                    )
                    else -> {
                        // The stored value is a value name, so a row is marked by comparing names
                        // while its id is the value's id; the title falls back to the name.
                        val chosen = request.filters[filter.name]
                        val items = filter.valueList.map { SelectItem.Single(it.id.toString(), it.title ?: it.name, selected = it.name == chosen) }
                        event(
                            if (items.size <= DIALOG_MAX_VALUES) {
                                FieldsManager.ShowSingleSelectDialog(filter.name, filter.title, false, items)
                            } else {
                                FieldsManager.ShowSingleSelectFragment(filter.name, filter.title, false, items)
                            }
                        )
                    }
                }
            }
        }
    }

    private fun onFilterClear(name: String) {
        when (name) {
            // Like onCategorySelected, but the category returns to the fixed top one, or 0 when
            // there is none.
            FIELD_CATEGORY -> {
                val text = request.text
                request.clearFilters()
                request.text = text
                request.categoryId = fixedTopCategoryId
            }
            // 0 is no region; showItems names a region only for ids above 0.
            FIELD_REGION -> request.regionId = 0
            FIELD_SORT -> request.sort = null
            else -> {
                val filter = filters.firstOrNull { it.name == name }
                // A range keeps its bounds under the min and max filter names, so both are removed
                // as well as the filter's own name.
                if (filter != null && isRange(filter)) {
                    filter.min?.filterName?.let { request.addFilter(it, null) }
                    filter.max?.filterName?.let { request.addFilter(it, null) }
                }
                request.addFilter(name, null)
                clearChildFilters(name)
            }
        }
        loadFilters()
    }

    /**
     * Values of filters that depend on the changed one (a model on its make) no longer apply.
     */
    private fun clearChildFilters(parentName: String) {
        // Children are those whose parentSlug is the parent's name; the recursion clears each
        // child's own children as well.
        filters.filter { it.parentSlug == parentName }.forEach {
            request.addFilter(it.name, null)
            clearChildFilters(it.name)
        }
    }

    private fun loadFilters() {
        loadJob?.cancel()
        // A null count shows the total as loading until this load answers.
        _uiState.update { it.copy(adsCount = null) }
        // The rows follow the new request at once, still with the previous filters list.
        showItems()
        loadJob = launch {
            // The request and the listing params from config become a map; associate keeps the
            // last pair when two share a key.
            val params = converter.toGETParams(request, config.prefs.listingParams)
                .associate { it.first to it.second }
            when (val result = api.dynamicFilters(request.categoryId, params)) {
                is NetworkResult.Success -> {
                    val data = FilterDynamicData.Parser().parse(result.result.toString(), emptyList())
                    // Header filters are left out here, so they get no row and no name lookup
                    // finds them.
                    filters = data.filtersData.filter { !it.isForHeader }
                    sortOrders = data.sortOrders
                    // On either error branch the count stays null and only the message is shown.
                    _uiState.update { it.copy(adsCount = data.totalFound) }
                    showItems()
                }
                is NetworkResult.Error -> showMessage(result)
                else -> showMessage(R.string.connection_error)
            }
        }
    }

    /**
     * Rows come in a fixed order: category, location, sort when orders are known, then one row per
     * loaded filter.
     */
    private fun showItems() {
        val items = ArrayList<Item>()
        // Only a positive category id gets a title; 0 shows the row empty.
        val categoryName = request.categoryId.takeIf { it > 0 }?.let { categoriesProvider.getCategoryTitle(it) }
        items += FiltersItem(
            FIELD_CATEGORY, Text(R.string.category), categoryName,
            showClear = categoryName != null && request.categoryId != fixedTopCategoryId
        )
        val regionName = request.regionId.takeIf { it > 0 }?.let {
            // A region the provider fails on shows as no region, with no clear button.
            try {
                regionsProvider.getRegion(it)?.name
            } catch (e: Exception) {
                null
            }
        }
        items += FiltersItem(FIELD_REGION, Text(R.string.location), regionName, showClear = regionName != null)
        sortOrders?.takeIf { it.isNotEmpty() }?.let { orders ->
            val sortTitle = orders.firstOrNull { it.slug == request.sort }?.title
            items += FiltersItem(FIELD_SORT, Text(R.string.sort_order), sortTitle, showClear = sortTitle != null)
        }
        filters.forEach { filter ->
            val value = valueText(filter)
            items += FiltersItem(
                filter.name, Text(filter.title), value,
                placeholder = filter.placeholder.takeIf { it.isNotEmpty() },
                showClear = value != null
            )
        }
        _uiState.update { it.copy(items = items) }
    }

    /**
     * Builds a row's text from the request: a range joins its bounds, other filters list their
     * chosen values; null means nothing chosen.
     */
    private fun valueText(filter: FilterParams): String? {
        if (isRange(filter)) {
            val min = filter.min?.filterName?.let { request.filters[it] }
            val max = filter.max?.filterName?.let { request.filters[it] }
            return when {
                // e.g. min 100 and max 500 give "100 - 500", only min 100 gives "100+", only max
                // 500 gives "- 500".
                min != null && max != null -> "$min - $max"
                min != null -> "$min+"
                max != null -> "- $max"
                else -> null
            }
        }
        return chosenValues(filter)
            .map { value -> filter.valueList.firstOrNull { it.name == value }?.let { it.title ?: it.name } ?: value }
            .takeIf { it.isNotEmpty() }
            ?.joinToString(", ")
    }

    /**
     * Splits a stored value into names: a string in brackets is read as a JSON array, e.g.
     * ["a","b"] gives a and b; anything else is one value, and no value gives an empty list.
     */
    private fun chosenValues(filter: FilterParams): List<String> {
        val value = request.filters[filter.name] ?: return emptyList()
        if (value.startsWith("[") && value.endsWith("]")) {
            try {
                val array = JSONArray(value)
                return (0 until array.length()).map { array.optString(it) }
            } catch (e: Exception) {
                // a plain value that looks like an array
            }
        }
        return listOf(value)
    }

    /**
     * Both spellings of the input type count as multi-select.
     */
    private fun isMultiSelect(filter: FilterParams) = filter.inputType == "multi_select" || filter.inputType == "multiselect"

    /**
     * Any of these three input types is treated as a min/max range.
     */
    private fun isRange(filter: FilterParams) = filter.inputType == "slider" || filter.inputType == "price_range" || filter.inputType == "range"
}
