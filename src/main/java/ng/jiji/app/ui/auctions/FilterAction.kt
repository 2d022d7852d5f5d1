package ng.jiji.app.ui.auctions

import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.regions.entities.Region

/**
 * A filter of the auctions list got a new value.
 */
sealed class FilterAction : Action {

    class RegionChanged(val region: Region?) : FilterAction()

    /**
     * request: the list's request with the range applied by the picker.
     */
    class RangeFilterPicked(val filterName: String?, val min: Int?, val max: Int?, val request: SearchRequest) : FilterAction()

    /**
     * A value with id -1 ("nothing selected") or null clears the filter.
     */
    class SelectFilterPicked(val slug: String, val value: IFieldValue?) : FilterAction()

    class MultiSelectFilterPicked(val slug: String, val values: Set<IFieldValue>?) : FilterAction()

    class SortFilterChanged(val filter: QuickFilterItem.Sort) : FilterAction()
}
