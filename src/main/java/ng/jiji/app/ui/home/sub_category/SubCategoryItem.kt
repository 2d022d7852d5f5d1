/*
 * Wraps a category as a list row, with a flag for the auction hint. Rows count as the same entry
 * when their category ids match, and their content matches only when the categories are equal and
 * the hint flags agree.
 */
package ng.jiji.app.ui.home.sub_category

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.categories.entities.Category

class SubCategoryItem(
    val category: Category,
    var showHint: Boolean,
) : Item {

    override val type: Int = R.layout.item_sub_category

    override fun idSameAs(other: Item) = (other is SubCategoryItem && category.id == other.category.id)

    override fun contentSameAs(other: Item) = (other is SubCategoryItem
            && category == other.category
            && showHint == other.showHint)

}
