/*
 * Two actions a filter row can emit, each carrying its FiltersItem.
 */
package ng.jiji.app.ui.filters

import ng.jiji.app.ui.base.adapter.Action

sealed class FilterAction : Action {

    class FilterClick(val item: FiltersItem) : FilterAction()
    class ClearFilterClick(val item: FiltersItem) : FilterAction()
}
