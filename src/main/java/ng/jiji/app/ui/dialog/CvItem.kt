/*
 * Describes one selectable CV entry in a list, identified by id, with a mutable selected flag.
 */
package ng.jiji.app.ui.dialog

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class CvItem(val id: Long, val title: String = "", var selected: Boolean = false) : Item {

    override val type = R.layout.item_advert_details_cv

    override fun idSameAs(other: Item): Boolean {
        return other is CvItem && id == other.id
    }

    /**
     * Only the selected flag counts as content, so a changed title with the same id is treated as
     * unchanged.
     */
    override fun contentSameAs(other: Item): Boolean {
        return other is CvItem && selected == other.selected
    }
}
