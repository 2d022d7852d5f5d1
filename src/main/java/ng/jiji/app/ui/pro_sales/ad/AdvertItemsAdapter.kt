/*
 * Turns pro sales items into view holders, using each item's layout id as the view type. Advert
 * and edit rows get holders defined here, while summary and block rows reuse holders from
 * ProSalesItemsAdapter. Every holder reports user input through the shared listener as an Action:
 * OnEditClick for the edit button and OnPromoteChecked for the promotion switch. The switch also
 * writes its new state back into the bound Advert item.
 */
package ng.jiji.app.ui.pro_sales.ad

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemProSalesAdvertAdvertBinding
import ng.jiji.app.databinding.ItemProSalesAdvertEditBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.pro_sales.ProSalesItemsAdapter
import ng.jiji.app.ui.pro_sales.ad.AdvertItem.Advert
import ng.jiji.app.ui.pro_sales.ad.AdvertItem.Edit
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.formatPrice

class AdvertItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    inner class AdvertViewHolder(itemView: View) : ItemViewHolder<Advert>(itemView) {

        private val binding = ItemProSalesAdvertAdvertBinding.bind(itemView)
        /**
         * This is captured once, before any binding, so that rows without an alert can restore the
         * card's original stroke after a recycled holder has shown an alert colour.
         */
        private val defaultStrokeColor = binding.cvBackground.strokeColor

        override fun onBind(item: Advert) {
            // When an alert is present, its colour tints both the label background and the card
            // stroke. Otherwise the label is hidden and the stroke is reset.
            binding.tvAlert.isVisible = item.alert != null
            item.alert?.let {
                val color = it.getAlertColor()
                binding.tvAlert.text = it.title
                binding.tvAlert.setBackgroundColor(ctx.getColorCompat(color))
                binding.cvBackground.setStrokeColor(ctx.getColorCompat(color))
            } ?: binding.cvBackground.setStrokeColor(defaultStrokeColor)
            binding.ivPhoto.loadImage(item.advert.image)
            binding.tvTitle.text = item.advert.title
            // The price is built from the formatted value with the currency symbol, then a space
            // and the period. With no period, the text ends in a trailing space.
            binding.tvPrice.text = "${formatPrice(item.advert.price.value, ctx.getString(R.string.currency_symbol))} ${item.advert.price.period.orEmpty()}"

            binding.sPromoted.isVisible = item.advert.promotionAvailable

            val rateBackgroundColorResId = item.advert.rate?.getRateBackgroundColorResId() ?: android.R.color.transparent
            binding.tvRate.backgroundTintList = ctx.getColorStateListCompat(rateBackgroundColorResId)
            // The rate badge is hidden for alerts of type "error", even when a rate exists.
            binding.tvRate.isVisible = item.advert.rate != null && item.alert?.type != "error"
            binding.tvRate.text = item.advert.rate?.text
            binding.tvClicksWeekly.isVisible = item.advert.clicksWeekly > 0
            binding.tvClicksWeekly.text = ctx.getString(R.string.pro_sales_ads_clicks_week, item.advert.clicksWeekly)

            // The old listener is detached first. Otherwise setting isChecked on a recycled view
            // would fire the previous item's listener, update the wrong item and send a spurious
            // OnPromoteChecked.
            binding.sPromoted.setOnCheckedChangeListener(null)
            binding.sPromoted.isChecked = item.promoted
            binding.sPromoted.setOnCheckedChangeListener { _, isChecked ->
                item.promoted = isChecked
                listener.onAction(OnPromoteChecked(isChecked))
            }
        }
    }

    inner class EditViewHolder(itemView: View) : ItemViewHolder<Edit>(itemView) {

        private val binding = ItemProSalesAdvertEditBinding.bind(itemView)

        init {
            // The edit row carries no data, so its click handler is attached once here and onBind
            // does nothing.
            binding.bEdit.setOnClick { listener.onAction(OnEditClick) }
        }

        override fun onBind(item: Edit) = Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // viewType is a layout resource id. Ids not matched below go to the base adapter.
        val v = inflateAsChild(parent, viewType)
        return when (viewType) {
            R.layout.item_pro_sales_advert_advert -> AdvertViewHolder(v)
            R.layout.item_pro_sales_advert_edit -> EditViewHolder(v)
            R.layout.item_pro_sales_summary -> ProSalesItemsAdapter.SummaryViewHolder(v, listener)
            R.layout.item_pro_sales_block -> ProSalesItemsAdapter.BlockViewHolder(v, listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    object OnEditClick : Action

    class OnPromoteChecked(val isChecked: Boolean) : Action
}
