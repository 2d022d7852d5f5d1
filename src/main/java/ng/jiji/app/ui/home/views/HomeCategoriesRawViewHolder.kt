/*
 * Shows one home-list row that holds up to six top categories, and remembers which cell holds the
 * cars auction category so a hint can be anchored to it. onBind clears that reference and then
 * fills each slot by index from the item's list. onViewAttachedToWindow reads the reference, so it
 * only finds the right cell after a bind. The Listener receives both category taps and the hint
 * request.
 */
package ng.jiji.app.ui.home.views

import android.view.View
import ng.jiji.app.databinding.CellCategoriesBinding
import ng.jiji.app.databinding.ItemCategoryRawBinding
import ng.jiji.app.model.TopCategory
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.home.HomeItem
import ng.jiji.app.ui.util.ext.setOnClick

class HomeCategoriesRawViewHolder(
        view: View,
        private val listener: Listener
) : ItemViewHolder<HomeItem.CategoriesRawItem>(view) {

    interface Listener {
        fun onCategoryClick(id: Int)
        fun onHintViewAttached(hint: AppHint, view: View)
    }

    private val binding = ItemCategoryRawBinding.bind(itemView)
    private var auctionView: View? = null

    override fun onBind(item: HomeItem.CategoriesRawItem) {
        // Clearing this first stops a reused row whose new list has no auction category from
        // keeping the previous bind's cell.
        auctionView = null
        showCategory(binding.first, item.categories.getOrNull(0))
        showCategory(binding.second, item.categories.getOrNull(1))
        showCategory(binding.third, item.categories.getOrNull(2))
        showCategory(binding.fours, item.categories.getOrNull(3))
        showCategory(binding.fifth, item.categories.getOrNull(4))
        showCategory(binding.six, item.categories.getOrNull(5))
        // Missing fifth and sixth slots collapse to GONE, which overrides the INVISIBLE set in
        // showCategory, while missing first to fourth slots stay INVISIBLE and keep their space;
        // for example, three categories leave the fourth cell as a blank gap.
        binding.fifth.root.visibility = if (item.categories.getOrNull(4) != null) View.VISIBLE else View.GONE
        binding.six.root.visibility = if (item.categories.getOrNull(5) != null) View.VISIBLE else View.GONE
    }

    private fun showCategory(categoriesBinding: CellCategoriesBinding, category: TopCategory?) {
        categoriesBinding.root.visibility = if (category == null) View.INVISIBLE else View.VISIBLE
        if (category != null) {
            categoriesBinding.ivCategory.setImageResource(category.img)
            categoriesBinding.cvCategory.visibility = View.VISIBLE
            categoriesBinding.catText.setText(category.titleResId)
            categoriesBinding.root.setOnClick {
                listener.onCategoryClick(category.id)
            }
            // cars auction category
            if (category.id == 1073741823) {
                auctionView = categoriesBinding.root
            }
        }
    }

    fun onViewAttachedToWindow() {
        // The flag is cleared on the item, so the hint is requested at most once per item; if no
        // auction cell was bound, the flag is still cleared and no hint is shown.
        if (item?.showAuctionHint == true) {
            item?.showAuctionHint = false
            auctionView?.let { listener.onHintViewAttached(AppHint.HOME_CARS_AUCTION, it) }
        }
    }
}
