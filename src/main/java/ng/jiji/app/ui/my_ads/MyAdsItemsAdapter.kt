/*
 * Binds the rows of the My ads list to views and turns their taps into calls on the listener
 * passed in. onCreateViewHolder picks a view holder by the row's layout id, which the MyAdsItem
 * rows report as their type; any other id falls back to the base adapter. The filter,
 * discount-banner and advert holders report taps as MyAdsAction values through onAction, while the
 * advert's overflow icon calls onMoreClick with the advert's full action list. BUTTON_ACTIONS is
 * also read by MyAdsViewModel, which keeps only its keys when it builds each advert row.
 */
package ng.jiji.app.ui.my_ads

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.databinding.ItemMyAdsAdvertBinding
import ng.jiji.app.databinding.ItemMyAdsDiscountBinding
import ng.jiji.app.databinding.ItemMyAdsFiltersBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.SimpleItemViewHolder
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage

class MyAdsItemsAdapter(private val listener: OnClickListener) : ItemsListAdapter() {

    /**
     * onAction receives every tap on the filters, the banner, the advert rows and their buttons;
     * onMoreClick is called only from the overflow icon.
     */
    interface OnClickListener {
        fun onAction(action: Action)

        /**
         * The advert's menu: edit and close or delete, by its actions.
         */
        fun onMoreClick(anchor: View, advert: AdvertResponse.Advert, actions: List<String>)
    }

    companion object {
        /**
         * The actions an advert row offers as buttons, with their labels, in this order.
         */
        val BUTTON_ACTIONS: Map<String, Int> = linkedMapOf(
            AdvertResponse.Advert.ACTION_TOP to R.string.money_my_ads_action_top,
            AdvertResponse.Advert.ACTION_RENEW to R.string.money_my_ads_action_renew,
            AdvertResponse.Advert.ACTION_REACTIVATE to R.string.money_my_ads_action_reactivate,
            AdvertResponse.Advert.ACTION_PUBLISH to R.string.money_my_ads_action_publish,
            AdvertResponse.Advert.ACTION_DISCOUNT_APPLY to R.string.money_my_ads_action_discount_apply,
            AdvertResponse.Advert.ACTION_DISCOUNT_EDIT to R.string.money_my_ads_action_discount_edit,
            AdvertResponse.Advert.ACTION_ACCEPT_BID to R.string.money_my_ads_action_accept_bid,
            AdvertResponse.Advert.ACTION_DENY_BID to R.string.money_my_ads_action_deny_bid,
            AdvertResponse.Advert.ACTION_POST_REGULAR to R.string.money_my_ads_action_post_regular,
            AdvertResponse.Advert.ACTION_SELL_WITH_AGENT to R.string.money_my_ads_action_sell_with_agent,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is the layout resource itself, so the same id both picks the holder and
        // names the layout to inflate.
        return when (viewType) {
            R.layout.item_my_ads_filters -> FiltersViewHolder(parent.inflateAsChild(viewType))
            R.layout.item_my_ads_discount -> DiscountViewHolder(parent.inflateAsChild(viewType))
            R.layout.item_my_ads_advert -> AdvertViewHolder(parent.inflateAsChild(viewType))
            // The empty note binds no data, so the plain holder is enough.
            R.layout.item_my_ads_empty -> SimpleItemViewHolder(parent.inflateAsChild(viewType))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class FiltersViewHolder(view: View) : ItemViewHolder<MyAdsItem.Filters>(view) {
        private val binding = ItemMyAdsFiltersBinding.bind(view)

        override fun onBind(item: MyAdsItem.Filters) {
            // A null title shows the default label; the view model gives null when category 0 is
            // chosen or when no listed category matches.
            binding.bCategory.text = item.categoryTitle ?: getString(R.string.money_my_ads_all_categories)
            binding.bSort.text = item.sortTitle ?: getString(R.string.sort_by)
            // A filter the server does not offer is hidden.
            binding.bPromotions.visibility = if (item.promotionsCount != null) View.VISIBLE else View.GONE
            // The text is formatted even while the button is hidden, with 0 used for a null count
            // so the format always gets a number.
            binding.bPromotions.text = getString(R.string.money_my_ads_promotions, item.promotionsCount ?: 0)
            binding.bDiscounts.visibility = if (item.discountsCount != null) View.VISIBLE else View.GONE
            binding.bDiscounts.text = getString(R.string.money_my_ads_discounts, item.discountsCount ?: 0)
            binding.bCategory.setOnClick { listener.onAction(MyAdsAction.CategoryClick) }
            binding.bSort.setOnClick { listener.onAction(MyAdsAction.SortClick) }
            binding.bPromotions.setOnClick { listener.onAction(MyAdsAction.PromotionsClick) }
            binding.bDiscounts.setOnClick { listener.onAction(MyAdsAction.DiscountsClick) }
        }
    }

    inner class DiscountViewHolder(view: View) : ItemViewHolder<MyAdsItem.DiscountBanner>(view) {
        private val binding = ItemMyAdsDiscountBinding.bind(view)

        override fun onBind(item: MyAdsItem.DiscountBanner) {
            // The banner shows meta.active and meta.left. The apply button shows only while left
            // is above zero: left 0 hides it and left 2 shows it.
            binding.tvText.text = getString(R.string.money_my_ads_discount_banner, item.meta.active, item.meta.left)
            binding.bApply.visibility = if (item.meta.left > 0) View.VISIBLE else View.GONE
            binding.bApply.setOnClick { listener.onAction(MyAdsAction.ApplyDiscountClick) }
            binding.bTips.setOnClick { listener.onAction(MyAdsAction.DiscountTipsClick) }
        }
    }

    inner class AdvertViewHolder(view: View) : ItemViewHolder<MyAdsItem.Advert>(view) {
        private val binding = ItemMyAdsAdvertBinding.bind(view)

        override fun onBind(item: MyAdsItem.Advert) {
            val advert = item.advert
            binding.ivImage.loadImage(advert.imgUrl)
            binding.tvTitle.text = advert.title
            // Uses priceObj.view when it is present and not empty; a null or empty view falls back
            // to formattedPrice.
            binding.tvPrice.text = advert.priceObj?.view?.takeIf { it.isNotEmpty() } ?: advert.formattedPrice
            // advertStatus wins when present; status is the fallback.
            binding.tvStatus.text = advert.advertStatus ?: advert.status
            // Missing view or contact stats count as 0.
            binding.tvStats.text = getString(
                R.string.money_my_ads_stats, advert.countViews?.total ?: 0, advert.countContacts?.total ?: 0
            )
            itemView.setOnClick { listener.onAction(MyAdsAction.AdvertClick(advert, item.position)) }
            // The menu gets the advert's unfiltered actions rather than item.actions, so it also
            // sees actions that have no button, such as edit, close or delete.
            binding.ivMore.setOnClick { listener.onMoreClick(binding.ivMore, advert, advert.actions.orEmpty()) }

            // Holders are recycled, so the buttons of the advert shown before must go before this
            // advert's buttons are added.
            binding.llActions.removeAllViews()
            item.actions.forEach { action ->
                @StringRes val label = BUTTON_ACTIONS[action] ?: return@forEach
                // The outlined-button theme attribute is passed as the default style, so the
                // buttons take that look without a layout file.
                val button = MaterialButton(itemView.context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle)
                button.text = getString(label)
                button.setOnClick { listener.onAction(MyAdsAction.AdvertActionClick(advert, action)) }
                // Width 0 with weight 1 shares the row evenly: two buttons each take half, three
                // take a third each.
                binding.llActions.addView(
                    button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                )
            }
            // Visibility follows item.actions rather than the buttons actually added. The view
            // model already keeps only BUTTON_ACTIONS keys, so a non-empty list always yields at
            // least one button.
            binding.llActions.visibility = if (item.actions.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
