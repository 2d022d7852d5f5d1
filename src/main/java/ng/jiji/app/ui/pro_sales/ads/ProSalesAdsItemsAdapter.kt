/*
 * Binds the Pro Sales advert list and passes every tap to one Listener. The filter row rebuilds
 * its performance chips on each bind. The category rows open a category. Each advert row has a
 * promotion switch whose state is kept in the item itself, so rebinding the same item shows what
 * the user last chose.
 */
package ng.jiji.app.ui.pro_sales.ads

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemProSalesAdsAdBinding
import ng.jiji.app.databinding.ItemProSalesAdsCategoryBinding
import ng.jiji.app.databinding.ItemProSalesFiltersBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage

/**
 * The adverts of a Pro Sales campaign: the filters, the categories to choose from, then the
 * adverts with their promotion switch.
 */
class ProSalesAdsItemsAdapter(private val listener: Listener) : ItemsListAdapter() {

    /**
     * The fragment sends each of these calls straight on to the view model.
     */
    interface Listener {
        fun onOrderClick()
        fun onPromotionClick()
        fun onPerformanceSelected(id: String)
        fun onCategoryClick(id: Int)
        fun onAdvertClick(id: Long)
        fun onAdvertPromoteChecked(id: Long, checked: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val v = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_pro_sales_filters -> FiltersViewHolder(v)
            R.layout.item_pro_sales_ads_category -> CategoryViewHolder(v)
            R.layout.item_pro_sales_ads_ad -> AdViewHolder(v)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Inner, so the holders reach the adapter's listener without holding a copy of it.
     */
    inner class FiltersViewHolder(view: View) : ItemViewHolder<ProSalesAdsItem.Filters>(view) {
        private val binding = ItemProSalesFiltersBinding.bind(view)

        override fun onBind(item: ProSalesAdsItem.Filters) {
            binding.bOrder.text = item.orderTitle
            binding.bOrder.isChecked = item.orderSelected
            binding.bPromotion.text = item.promotionTitle
            binding.bPromotion.isChecked = item.promotionSelected
            binding.bOrder.setOnClick { listener.onOrderClick() }
            binding.bPromotion.setOnClick { listener.onPromotionClick() }
            // The chips are rebuilt on each bind so that a reused row shows only the current
            // options. A chip tap reports only its option id; the chip's checked state is set
            // again from the next list.
            binding.cgPerformance.removeAllViews()
            item.performanceItems.forEach { option ->
                val chip = Chip(itemView.context)
                chip.text = option.name
                chip.isCheckable = true
                chip.isChecked = option.selected
                chip.setOnClick { listener.onPerformanceSelected(option.id) }
                binding.cgPerformance.addView(chip)
            }
            // The chip group is hidden when there are no performance options.
            binding.cgPerformance.isVisible = item.performanceItems.isNotEmpty()
        }
    }

    inner class CategoryViewHolder(view: View) : ItemViewHolder<ProSalesAdsItem.Category>(view) {
        private val binding = ItemProSalesAdsCategoryBinding.bind(view)

        override fun onBind(item: ProSalesAdsItem.Category) {
            val category = item.category
            // Only the first image is shown; with no URLs, null is passed to loadImage.
            binding.ivImage.loadImage(category.imgUrls?.firstOrNull())
            binding.tvName.text = category.name
            binding.tvCount.text = getString(R.string.money_pro_sales_ads_count, category.adsCount)
            // A count of zero hides the attention line, although its text is still set.
            binding.tvAttention.isVisible = category.adsAttentionCount > 0
            binding.tvAttention.text = getString(R.string.money_pro_sales_ads_attention, category.adsAttentionCount)
            itemView.setOnClick { listener.onCategoryClick(category.id) }
        }
    }

    inner class AdViewHolder(view: View) : ItemViewHolder<ProSalesAdsItem.Ad>(view) {
        private val binding = ItemProSalesAdsAdBinding.bind(view)

        override fun onBind(item: ProSalesAdsItem.Ad) {
            val advert = item.advert
            binding.ivPhoto.loadImage(advert.image)
            binding.tvTitle.text = advert.title
            binding.tvPrice.text = advert.price.view
            binding.tvSubtitle.text = advert.subtitle
            // When promotion is not available the switch is hidden but still bound.
            binding.sPromoted.isVisible = advert.promotionAvailable
            // The listener is detached while the row's state is restored.
            binding.sPromoted.setOnCheckedChangeListener(null)
            // Without that detach, setting the restored state would fire the listener left from
            // the row's previous item, with that item's advert id.
            binding.sPromoted.isChecked = item.checked
            binding.sPromoted.setOnCheckedChangeListener { _, checked ->
                item.checked = checked
                listener.onAdvertPromoteChecked(advert.id, checked)
            }
            itemView.setOnClick { listener.onAdvertClick(advert.id) }
        }
    }
}
