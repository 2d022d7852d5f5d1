/*
 * A list row carrying loading and error states for the state view layout.
 */
package ng.jiji.app.pages.base.adapter.state_view

import ng.jiji.app.R
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.base.adapter.Item

data class StateViewItem(
    val loading: BaseViewModel.Loading,
    val error: BaseViewModel.Error,
) : Item {

    override val type = R.layout.item_state_view

    /**
     * Any StateViewItem matches any other, so the list treats it as one row.
     */
    override fun idSameAs(other: Item): Boolean {
        return other is StateViewItem
    }

    override fun contentSameAs(other: Item): Boolean {
        return this == other
    }
}
