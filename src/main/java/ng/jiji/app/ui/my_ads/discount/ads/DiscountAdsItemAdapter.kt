/*
 * Binds the rows of the discount advert picker: the My ads filter bar, a row with the count of
 * adverts that can still take a discount, a checkable row for each advert, and a nothing-found row
 * for an empty search. onCreateViewHolder uses the row's layout id as its view type to pick a
 * holder. The holders report check changes as OnAdvertChecked and filter taps as MyAdsAction
 * values to the listener, and DiscountAdsViewModel.onAction handles both.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDiscountAdsBinding
import ng.jiji.app.databinding.ItemDiscountAdsEmptySearchBinding
import ng.jiji.app.databinding.ItemDiscountAdsLimitBinding
import ng.jiji.app.databinding.ItemMyAdsFiltersBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.my_ads.MyAdsAction
import ng.jiji.app.ui.my_ads.MyAdsItem
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage

/**
 * The adverts a discount can go on, each with a check box, under the My ads filter row.
 */
class DiscountAdsItemAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * Carries the bound advert item and the new state of its check box.
     */
    class OnAdvertChecked(val item: DiscountAdsItem.Advert, val checked: Boolean) : Action

    /**
     * A view type is a layout resource id; any other id is passed to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val v = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_advert_discount_ads -> AdvertViewHolder(v)
            R.layout.item_discount_ads_empty_search -> EmptySearchViewHolder(v)
            R.layout.item_discount_ads_limit -> LimitViewHolder(v)
            R.layout.item_my_ads_filters -> FiltersViewHolder(v)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AdvertViewHolder(view: View) : ItemViewHolder<DiscountAdsItem.Advert>(view) {
        private val binding = ItemAdvertDiscountAdsBinding.bind(view)

        override fun onBind(item: DiscountAdsItem.Advert) {
            binding.ivPhoto.loadImage(item.advert.imgUrl)
            binding.tvTitle.text = item.advert.title
            // Shows the price text from priceObj when it is non-empty, and otherwise the advert's
            // formattedPrice.
            binding.tvPrice.text = item.advert.priceObj?.view?.takeIf { it.isNotEmpty() } ?: item.advert.formattedPrice
            // The badge text is set even when the badge is hidden. A percent of 15 reads "-15%".
            binding.tvDiscount.visibility = if (item.discountPercent > 0) View.VISIBLE else View.GONE
            binding.tvDiscount.text = String.format("-%d%%", item.discountPercent)
            // The old listener is removed before isChecked is restored, so binding a recycled row
            // does not send a false OnAdvertChecked for the previous item.
            binding.cbChecked.setOnCheckedChangeListener(null)
            binding.cbChecked.isChecked = item.checked
            binding.cbChecked.isEnabled = item.enable
            // Disabled rows are dimmed to half opacity, and their check box cannot be changed.
            itemView.alpha = if (item.enable) 1f else 0.5f
            binding.cbChecked.setOnCheckedChangeListener { _, checked ->
                listener.onAction(OnAdvertChecked(item, checked))
            }
            // A tap on the row toggles the box, which fires the listener above, but only when the
            // row is enabled.
            itemView.setOnClick { if (item.enable) binding.cbChecked.toggle() }
        }
    }

    inner class EmptySearchViewHolder(view: View) : ItemViewHolder<DiscountAdsItem.EmptySearch>(view) {
        private val binding = ItemDiscountAdsEmptySearchBinding.bind(view)

        override fun onBind(item: DiscountAdsItem.EmptySearch) {
            binding.tvText.text = getString(R.string.money_discount_ads_nothing_found, item.searchQuery)
        }
    }

    inner class LimitViewHolder(view: View) : ItemViewHolder<DiscountAdsItem.Limit>(view) {
        private val binding = ItemDiscountAdsLimitBinding.bind(view)

        override fun onBind(item: DiscountAdsItem.Limit) {
            // count is the number of discounts still left, taken from the server's discount meta.
            binding.tvText.text = getString(R.string.money_discount_ads_limit, item.count)
        }
    }

    inner class FiltersViewHolder(view: View) : ItemViewHolder<MyAdsItem.Filters>(view) {
        private val binding = ItemMyAdsFiltersBinding.bind(view)

        override fun onBind(item: MyAdsItem.Filters) {
            // A null title means no category or sort is chosen, so the generic label is shown.
            binding.bCategory.text = item.categoryTitle ?: getString(R.string.money_my_ads_all_categories)
            binding.bSort.text = item.sortTitle ?: getString(R.string.sort_by)
            // The promotions button shows only when promotionsCount is not null.
            // DiscountAdsViewModel leaves it null when the response has no promotions.
            binding.bPromotions.visibility = if (item.promotionsCount != null) View.VISIBLE else View.GONE
            binding.bPromotions.text = getString(R.string.money_my_ads_promotions, item.promotionsCount ?: 0)
            // The discounts filter from My ads is always hidden on this page.
            binding.bDiscounts.visibility = View.GONE
            binding.bCategory.setOnClick { listener.onAction(MyAdsAction.CategoryClick) }
            binding.bSort.setOnClick { listener.onAction(MyAdsAction.SortClick) }
            binding.bPromotions.setOnClick { listener.onAction(MyAdsAction.PromotionsClick) }
        }
    }
}
