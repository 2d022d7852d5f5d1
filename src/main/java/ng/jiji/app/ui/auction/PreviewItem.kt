/*
 * One preview entry in a list, keyed by its url; the diff compares only the selected and isVideo
 * flags for content changes.
 */
package ng.jiji.app.ui.auction

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class PreviewItem(
    val url: String,
    var selected: Boolean,
    val isVideo: Boolean = false
) : Item {

    override val type = R.layout.item_auction_preview

    override fun idSameAs(other: Item): Boolean = other is PreviewItem && url == other.url

    override fun contentSameAs(other: Item): Boolean =
        other is PreviewItem && selected == other.selected && isVideo == other.isVideo

}
