package ng.jiji.app.ui.faq

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * A question of the help centre; its answer is loaded when it is opened.
 */
data class FaqItem(
    val id: Int,
    val title: String,
) : Item {

    override val type: Int = R.layout.item_faq

    override fun idSameAs(other: Item): Boolean = other is FaqItem && id == other.id

    override fun contentSameAs(other: Item): Boolean = other is FaqItem && title == other.title
}
