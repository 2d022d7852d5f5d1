/*
 * A list row for one discount suggestion, drawn with the item_discount_suggest layout and matched
 * to other rows only by equal id and title.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class SuggestionItem(
    val id: String,
    val title: String
) : Item {

    override val type: Int
        get() = R.layout.item_discount_suggest

    override fun idSameAs(other: Item): Boolean {
        if (other is SuggestionItem) {
            if (id == other.id && title == other.title) {
                return true
            }
        }
        return false
    }

    /**
     * Always true, because idSameAs has already required both fields to be equal.
     */
    override fun contentSameAs(other: Item): Boolean {
        return true
    }

}
