/*
 * Keeps a SearchRequest's filter state in step with the filter chips and quick filters shown over
 * an advert listing, and loads the filter definitions for a category. refreshFilters turns the
 * request into URL parameters through the converter and asks the Api for dynamic filters,
 * top-selection groups and sort orders. applyFilter, clearFilter and applyInListFilter write or
 * remove single values on the request, while toggleTopSelection uses findActiveTopSelectionValues
 * to work out which chips of a group already match the request before it resets or merges their
 * values. Multi-value filters are stored in request.filters as JSON array strings, and the bracket
 * checks in the matching methods depend on that format. Of its methods, only refreshFilters writes
 * the manager's own fields; every other method mutates the request it is given.
 */
package ng.jiji.app.ui.adverts

import android.util.Pair
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import ng.jiji.app.api.Api
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.utils.map
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.bl_entities.filters.SortOrder
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The converter supplies URL parameters, quick-filter items and the Gson instance used for every
 * JSON list that is read or written here, and api performs the filters request.
 */
class FiltersManager @Inject constructor(
    private val converter: AdvertsConverter,
    private val api: Api
) {

    /**
     * Set to true only when the most recent refreshFilters call got an unsuccessful response, and
     * set back to false at the start of each call.
     */
    var loadingError = false

    /**
     * The parameters and category of the latest refresh; both are reset to null and 0 when that
     * refresh fails.
     */
    private var currentParams: List<Pair<String, String>>? = null
    private var currentCategoryId = 0

    /**
     * Returns the loaded filter data, or null when the response is not successful. A successful
     * response must carry filtersData, because the !! throws a NullPointerException when it is
     * null.
     */
    fun refreshFilters(request: SearchRequest, sortParams: AdsListingSortParams): FiltersData? {
        val params = converter.toFiltersUrl(request, sortParams)
        this.currentParams = params
        this.currentCategoryId = request.categoryId
        // Cleared before the request so that an earlier failure does not stay visible after a
        // later success.
        loadingError = false

        val filters = api.getDynamicFilters(request.categoryId, params)
        return if (filters.isSuccess) {
            val filtersData: List<FilterParams> = filters.result.filtersData!!
            val topSelectionFilters = filters.result.topSelectionFilters
            val sortOrders = filters.result.sortOrders
            FiltersData(filtersData, topSelectionFilters, sortOrders)
        } else {
            // On failure the recorded parameters and category are dropped together, so they never
            // describe a request that did not load.
            loadingError = true
            currentParams = null
            currentCategoryId = 0
            null
        }
    }

    /**
     * Decides whether the trailing "other" chip of a group counts as active. activeFilters holds
     * only the regular chips already found active. For a dynamic key in a multi-select group,
     * "other" is active when the request's JSON array holds more values than those chips cover.
     * For example, color=["red","blue","green"] with two active chips gives 3 > 2, which is true.
     */
    private fun isOtherTopSelectionItemActive(
        filterName: String,
        isMultiSelect: Boolean,
        activeFilters: Collection<ITopSelectionValue>,
        request: SearchRequest
    ): Boolean {
        // Built-in keys count as active whenever the request holds a non-zero or non-null value
        // for them, whatever that value is.
        return when (filterName) {
            "price_max" -> request.priceMax > 0
            "price_min" -> request.priceMin > 0
            "period" -> request.period != null
            "sort" -> request.sort != null
            "region_id" -> request.regionId > 0
            "category_id" -> request.categoryId > 0
            else -> when {
                // If no regular chip matched, a value on this key can only come from "other". In a
                // single-select group, one matching chip already accounts for the value, so
                // "other" stays off.
                request.filters.containsKey(filterName) -> when {
                    activeFilters.isEmpty() -> true
                    !isMultiSelect -> false
                    else -> {
                        val requestFilterValue = request.filters[filterName]
                        // A multi-select value that is not written as a JSON array is treated as
                        // inactive. Text that starts with "[" but does not parse makes JSONArray
                        // throw a JSONException.
                        if (requestFilterValue != null && requestFilterValue.startsWith("[") && requestFilterValue.endsWith("]")) {
                            val requestValues = JSONArray(requestFilterValue)
                            requestValues.length() > activeFilters.size
                        } else {
                            false
                        }
                    }
                }
                else -> false
            }
        }
    }

    /**
     * A chip is active only when every key in its filters JSON matches the request. An empty
     * filters object therefore always matches. For any key other than "period", "sort" and
     * "query", a missing or unparseable value is read as 0 before it is compared.
     */
    private fun isTopSelectionItemActive(filters: JSONObject, request: SearchRequest): Boolean {
        val keys = filters.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            when (key) {
                "price_min" -> {
                    val minFilterValue = filters.optLong(key, 0L)
                    if (request.priceMin != minFilterValue) return false
                }
                "price_max" -> {
                    val maxFilterValue = filters.optLong(key, 0L)
                    if (request.priceMax != maxFilterValue) return false
                }
                "region_id" -> {
                    val regionFilterValue = filters.optInt(key, 0)
                    if (request.regionId != regionFilterValue) return false
                }
                "category_id" -> {
                    val categoryFilterValue = filters.optInt(key, 0)
                    if (request.categoryId != categoryFilterValue) return false
                }
                "period" -> {
                    val periodFilterValue = filters.optString(key)
                    if (request.period != periodFilterValue) return false
                }
                "sort" -> {
                    val sortFilterValue = filters.optString(key)
                    if (request.sort != sortFilterValue) return false
                }
                "query" -> {
                    val queryFilterValue = filters.optString(key)
                    if (request.text != queryFilterValue) return false
                }
                else -> {
                    // For dynamic keys, a JSON null on the chip means the request must have no
                    // value for that key, and a non-null value means the request must have one.
                    val requestFilterValue = request.filters[key]
                    val isNull = filters.isNull(key)
                    if ((requestFilterValue == null) != isNull) return false
                    if (requestFilterValue != null) {
                        val stringFilter = filters.optString(key)
                        // When the request holds an array, every value the chip carries must be
                        // among the chosen values. For example, chip color="red" against request
                        // ["red","blue"] gives {"red"}, which is a subset, so the chip stays
                        // active.
                        if (requestFilterValue.startsWith("[") && requestFilterValue.endsWith(
                                "]"
                            )
                        ) {
                            val found = if (stringFilter.startsWith("[")) {
                                val filterArray = JSONArray(stringFilter)
                                filterArray.map { it.toString() }.toSet()
                            } else setOf(stringFilter)
                            val chosenValuesArray = JSONArray(requestFilterValue)
                            val chosenValues: Set<String> =
                                chosenValuesArray.map { it.toString() }.toSet()
                            val isChosen: Boolean = chosenValues.containsAll(found)
                            if (!isChosen) return false
                        } else if (stringFilter != requestFilterValue) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Copies a quick filter's current selection onto the request. A null selection passes null or
     * 0 for that field, and Select treats a value whose id is -1 the same as no value.
     */
    fun applyFilter(request: SearchRequest, filter: QuickFilterItem) {
        when (filter) {
            is QuickFilterItem.Sort -> {
                request.sort = filter.value?.slug
            }
            is QuickFilterItem.SearchPeriod -> {
                request.period = filter.value?.slug
            }
            is QuickFilterItem.Select -> {
                request.addFilter(filter.slug, if (filter.value?.id == -1) null else filter.value?.name)
            }
            is QuickFilterItem.MultiSelect -> {
                // The selected names are stored as a JSON array string, so the bracket checks in
                // the matching methods treat the value as multi-select.
                request.addFilter(filter.slug, filter.values?.map { it.name }?.let { JSONArray(it) }?.toString())
            }
            is QuickFilterItem.PriceRange -> {
                request.priceMin = filter.minValue ?: 0
                request.priceMax = filter.maxValue ?: 0
            }
            is QuickFilterItem.Slider -> {
                request.addFilter(filter.slugMin, filter.minValue?.toString())
                request.addFilter(filter.slugMax, filter.maxValue?.toString())
            }
            is QuickFilterItem.RegionFilter -> {
                request.regionId = filter.value?.id ?: 0
            }
            is QuickFilterItem.CategoryFilter -> {
                request.categoryId = filter.value?.id ?: 0
            }
        }
    }

    /**
     * Resets one key named in a chip's filters. Numeric built-ins go to 0 and query goes to null.
     * Every other key, including period and sort, is passed to addFilter with null.
     */
    private fun resetFilterKey(request: SearchRequest, key: String) {
        when (key) {
            "price_min" -> request.priceMin = 0
            "price_max" -> request.priceMax = 0
            "query" -> request.text = null
            "region_id" -> request.regionId = 0
            "category_id" -> request.categoryId = 0
            else -> request.addFilter(key, null)
        }
    }

    /**
     * Toggles a chip in a multi-select group and returns true when the chip becomes active, false
     * when it is removed. In both directions the request is rebuilt from the full set of chips
     * left active, so values shared by several chips are merged into one array per key and are not
     * overwritten.
     */
    private fun toggleMultiTopSelection(
        filter: AdvertsItem.TopSelectionItem,
        request: SearchRequest,
        item: ITopSelectionValue
    ): Boolean {
        val activeValues = findActiveTopSelectionValues(filter, request).toMutableSet()
        return if (activeValues.remove(item)) {
            // If other chips stay active, their values are gathered again without the removed
            // item. Otherwise the else branch resets every key of the removed item.
            if (filter.isMultiSelect && activeValues.isNotEmpty()) {
                val filtersValues = LinkedHashMap<String, MutableSet<String>>()
                for (activeValue in activeValues) {
                    // The "other" chip has no fixed values of its own, so it contributes whatever
                    // the request already holds under its filterName.
                    if (activeValue is OtherSelectionFilterViewModel) {
                        val filterName = activeValue.filterName
                        if (filterName != null) {
                            val value = request.filters[filterName]
                            if (value != null) {
                                val values: List<String>? = try {
                                    converter.gson.gson.fromJson<List<String>>(
                                        value,
                                        object : TypeToken<List<String>>() {}.type
                                    )
                                } catch (e: JsonParseException) {
                                    Timber.e(e)
                                    null
                                }
                                // Drops the removed chip's value from that list. For example, with
                                // red, blue and "other" active on color=["red","blue","green"],
                                // removing blue makes "other" contribute red and green, and the
                                // set merged with red's own value gives ["red","green"].
                                val filterValues = values?.toMutableList() ?: mutableListOf()
                                item.filters?.optString(filterName)?.let { current ->
                                    filterValues.remove(current)
                                }
                                filtersValues.getOrPut(filterName) { mutableSetOf() }
                                    .addAll(filterValues)
                            }
                        }
                    } else {
                        // Regular chips write built-in keys straight onto the request and collect
                        // dynamic values per key. The LinkedHashSet drops duplicates and keeps the
                        // order of first appearance.
                        val keys = activeValue.filters.keys()
                        while (keys.hasNext()) {
                            when (val key = keys.next()) {
                                "price_min" -> request.priceMin =
                                    activeValue.filters.optLong(key)
                                "price_max" -> request.priceMax =
                                    activeValue.filters.optLong(key)
                                "query" -> request.text =
                                    activeValue.filters.optString(key)
                                "region_id" -> request.regionId =
                                    activeValue.filters.optInt(key)
                                "category_id" -> request.categoryId =
                                    activeValue.filters.optInt(key)
                                else -> {
                                    val stringValue = activeValue.filters.optString(key)
                                    filtersValues.getOrPut(key) { mutableSetOf() }
                                        .add(stringValue)
                                }
                            }
                        }
                    }
                }
                // Keys set only by the removed item are reset, as when nothing else stays active.
                val removedKeys = item.filters.keys()
                while (removedKeys.hasNext()) {
                    val key = removedKeys.next()
                    // A key still held by a remaining chip was already rewritten above, so
                    // resetting it here would undo that value.
                    if (filtersValues.containsKey(key) || activeValues.any { it.filters.has(key) }) continue
                    resetFilterKey(request, key)
                }
                // Each key is written as a JSON list, even when it has a single value, which keeps
                // the array form that the matching methods expect.
                for (entry in filtersValues) {
                    request.addFilter(
                        entry.key,
                        converter.gson.gson.toJson(
                            entry.value.toList(),
                            List::class.java
                        )
                    )
                }
            } else {
                // Nothing else stays active, so every key the item set is reset.
                val keys = item.filters.keys()
                while (keys.hasNext()) {
                    resetFilterKey(request, keys.next())
                }
            }

            false
        } else {
            // Adding a chip merges its values with those of every chip already active in the
            // group.
            activeValues.add(item)
            val filtersValues = LinkedHashMap<String, MutableSet<String>>()
            for (activeValue in activeValues) {
                if (activeValue is OtherSelectionFilterViewModel) {
                    val filterName = activeValue.filterName
                    if (filterName != null) {
                        val value = request.filters[filterName]
                        if (value != null) {
                            val values: List<String>? = try {
                                converter.gson.gson.fromJson<List<String>>(
                                    value,
                                    object : TypeToken<List<String>>() {}.type
                                )
                            } catch (e: JsonParseException) {
                                Timber.e(e)
                                null
                            }
                            // When adding, "other" keeps the whole list from the request, because
                            // no value is being taken away.
                            val filterValues = values ?: emptyList()
                            filtersValues.getOrPut(filterName) { mutableSetOf() }
                                .addAll(filterValues)
                        }
                    }
                } else {
                    val keys = activeValue.filters.keys()
                    while (keys.hasNext()) {
                        when (val key = keys.next()) {
                            "price_min" -> request.priceMin =
                                activeValue.filters.optLong(key)
                            "price_max" -> request.priceMax =
                                activeValue.filters.optLong(key)
                            "query" -> request.text = activeValue.filters.optString(key)
                            "region_id" -> request.regionId =
                                activeValue.filters.optInt(key)
                            "category_id" -> request.categoryId =
                                activeValue.filters.optInt(key)
                            else -> {
                                val stringValue = activeValue.filters.optString(key)
                                filtersValues.getOrPut(key) { mutableSetOf() }.add(stringValue)
                            }
                        }
                    }
                }
            }
            // Each merged key replaces the request's value with a JSON array of all values
            // collected for it.
            for (entry in filtersValues) {
                request.addFilter(
                    entry.key,
                    converter.gson.gson.toJson(
                        entry.value.toList(),
                        List::class.java
                    )
                )
            }

            true
        }
    }

    /**
     * Finds the group whose possibleValues contain the item and toggles it there. The return value
     * says whether the item is now active. If no group contains the item, the request is left
     * unchanged and false is returned.
     */
    fun toggleTopSelection(
        request: SearchRequest,
        topSelectionFilters: List<AdvertsItem.TopSelectionItem>,
        item: ITopSelectionValue
    ): Boolean {
        return topSelectionFilters.firstOrNull { it.possibleValues.contains(item) }?.let { filter ->
            if (filter.isMultiSelect) {
                toggleMultiTopSelection(filter, request, item)
            } else {
                // In a single-select group, an item that is already active is switched off by
                // resetting each of its keys, with the same mapping resetFilterKey uses.
                val activeValues = findActiveTopSelectionValues(filter, request).toMutableSet()
                if (activeValues.remove(item)) {
                    val keys = item.filters.keys()
                    while (keys.hasNext()) {
                        when (val key = keys.next()) {
                            "price_min" -> request.priceMin = 0
                            "price_max" -> request.priceMax = 0
                            "query" -> request.text = null
                            "region_id" -> request.regionId = 0
                            "category_id" -> request.categoryId = 0
                            else -> request.addFilter(key, null)
                        }
                    }
                    false
                } else {
                    // Otherwise the item becomes the only selection, and its values are written
                    // over the request's current values for the same keys.
                    activeValues.clear()
                    activeValues.add(item)
                    val filtersValues = LinkedHashMap<String, MutableSet<String>>()
                    for (activeValue in activeValues) {
                        val keys = activeValue.filters.keys()
                        while (keys.hasNext()) {
                            when (val key = keys.next()) {
                                "price_min" -> request.priceMin =
                                    activeValue.filters.optLong(key)
                                "price_max" -> request.priceMax =
                                    activeValue.filters.optLong(key)
                                "query" -> request.text =
                                    activeValue.filters.optString(key)
                                "region_id" -> request.regionId =
                                    activeValue.filters.optInt(key)
                                "category_id" -> request.categoryId =
                                    activeValue.filters.optInt(key)
                                else -> {
                                    val stringValue = activeValue.filters.optString(key)
                                    filtersValues.getOrPut(key) { mutableSetOf() }
                                        .add(stringValue)
                                }
                            }
                        }
                    }
                    // set simple filters
                    for (entry in filtersValues) {
                        // Only one item is applied and the keys of a JSONObject are unique, so
                        // each set holds exactly one value. It is written as a plain string, not
                        // as an array.
                        request.addFilter(entry.key, entry.value.first())
                    }
                    true
                }
            }
        } ?: false
    }

    /**
     * Returns the group's chips that match the request, in possibleValues order. The "other" chip
     * is considered only when it is the last possible value, and only in multi-select groups or
     * when no regular chip matched.
     */
    fun findActiveTopSelectionValues(
        filter: AdvertsItem.TopSelectionItem,
        request: SearchRequest
    ): Set<ITopSelectionValue> {
        val activeValues = filter.possibleValues
            .filterNot { it is OtherSelectionFilterViewModel }
            .filter { otherItem -> isTopSelectionItemActive(otherItem.filters, request) }
            .toMutableSet()
        val lastItem = if (activeValues.isEmpty() || filter.isMultiSelect) {
            filter.possibleValues.lastOrNull() as? OtherSelectionFilterViewModel
        } else null
        if (lastItem != null) {
            if (isOtherTopSelectionItemActive(
                    lastItem.filterName,
                    filter.isMultiSelect,
                    activeValues,
                    request
                )
            ) activeValues.add(lastItem)
        }
        return activeValues
    }

    /**
     * Removes a quick filter's value from the request. Dynamic keys are removed from the filters
     * map directly, and Slider also removes its base slug along with the min and max slugs.
     */
    fun clearFilter(request: SearchRequest, filter: QuickFilterItem) {
        when (filter) {
            is QuickFilterItem.RegionFilter -> {
                request.regionId = 0
            }
            is QuickFilterItem.SearchPeriod -> {
                request.period = null
            }
            is QuickFilterItem.CategoryFilter -> {
                request.categoryId = 0
            }
            is QuickFilterItem.Sort -> {
                request.sort = null
            }
            is QuickFilterItem.PriceRange -> {
                request.priceMin = 0L
                request.priceMax = 0L
            }
            is QuickFilterItem.Slider -> {
                val filters = request.filters
                filters.remove(filter.slugMin)
                filters.remove(filter.slugMax)
                filters.remove(filter.slug)
            }
            is QuickFilterItem.Select -> {
                request.filters.remove(filter.slug)
            }
            is QuickFilterItem.MultiSelect -> {
                request.filters.remove(filter.slug)
            }
        }
    }

    /**
     * Applies a value chosen inside the listing. When a FilterParams with the same name exists and
     * the converter builds a quick filter from it, that quick filter goes through applyFilter.
     * Otherwise the raw value is written: Range becomes name_min and name_max, so mileage from
     * 1000 gives mileage_min="1000", and Multi becomes a Gson JSON array.
     */
    fun applyInListFilter(
        filterValue: FilterValue,
        request: SearchRequest,
        allFilters: List<FilterParams>?,
        configParams: AdsListingSortParams,
        timePeriods: List<SearchTimePeriod>?,
        sortOrders: List<SortOrder>?
    ) {
        val parentFilter = allFilters?.firstOrNull { it.name == filterValue.filterName }
        val quickFilter = parentFilter?.let {
            converter.toQuickFilter(it, request, configParams, timePeriods, sortOrders, filterValue)
        }
        if (quickFilter != null) {
            applyFilter(request, quickFilter)
        } else {
            when (filterValue) {
                is FilterValue.Exact -> request.addFilter(filterValue.filterName, filterValue.value)
                is FilterValue.Range -> {
                    request.addFilter(
                        filterValue.filterName + "_min",
                        filterValue.minValue?.toString()
                    )
                    request.addFilter(
                        filterValue.filterName + "_max",
                        filterValue.maxValue?.toString()
                    )
                }
                is FilterValue.Multi -> {
                    request.addFilter(
                        filterValue.filterName,
                        filterValue.values?.let { converter.gson.gson.toJson(it, List::class.java) }
                    )
                }
            }
        }
    }

    /**
     * Clears every filter whose parentSlug names the given filter, then clears that filter's own
     * children, depth first, so changing a parent leaves no dependent values behind. The
     * parentSlug links must not form a cycle, or the recursion does not end.
     */
    fun clearChildFilters(
        request: SearchRequest,
        parentFilterName: String,
        allFilters: List<FilterParams>?
    ) {
        allFilters?.filter { it.parentSlug == parentFilterName }?.forEach { filter ->
            request.addFilter(filter.name, null)
            clearChildFilters(request, filter.name, allFilters)
        }
    }
}
