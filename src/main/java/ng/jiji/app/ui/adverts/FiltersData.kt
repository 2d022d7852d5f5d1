package ng.jiji.app.ui.adverts

import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.bl_entities.filters.TopSelectionFilter

/**
 * The dynamic filters of a category's listing: every filter, the top selection rows and the sort
 * orders.
 */
class FiltersData(
    val filters: List<FilterParams>,
    val topSelections: List<TopSelectionFilter>?,
    val sorts: List<SortOrder>?,
)
