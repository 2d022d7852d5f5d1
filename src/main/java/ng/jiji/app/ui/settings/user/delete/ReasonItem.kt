/*
 * Describes one selectable deletion reason with optional details text. Rows match by id, and their
 * content counts as changed only when selection or details differ, so title changes are ignored.
 */
package ng.jiji.app.ui.settings.user.delete

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

class ReasonItem(
    val id: Int,
    val title: String,
    var selected: Boolean,
    var details: String?,
) : Item {
    override val type = R.layout.item_user_delete_reason

    override fun idSameAs(other: Item): Boolean {
        return other is ReasonItem && id == other.id
    }

    override fun contentSameAs(other: Item): Boolean {
        return other is ReasonItem
                && selected == other.selected
                && details == other.details
    }

}
