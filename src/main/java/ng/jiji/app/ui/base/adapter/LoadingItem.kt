package ng.jiji.app.ui.base.adapter

import ng.jiji.app.R

/**
 * The progress row at the end of a list while its next page loads.
 */
class LoadingItem : Item {

    override val type: Int = R.layout.item_loading

    override fun idSameAs(other: Item): Boolean = other is LoadingItem

    override fun contentSameAs(other: Item): Boolean = other is LoadingItem
}
