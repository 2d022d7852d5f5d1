/*
 * Shows the Pro Sales campaign rows and turns every tap into an Action passed to the one listener.
 * The view type of each row is its layout id, so onCreateViewHolder picks the holder from the
 * layout it has just inflated. Each holder rebinds its views fully on every bind, because
 * RecyclerView reuses holders across rows.
 */
package ng.jiji.app.ui.pro_sales

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.databinding.ItemProSalesBlockBinding
import ng.jiji.app.databinding.ItemProSalesBlockErrorBinding
import ng.jiji.app.databinding.ItemProSalesStartBinding
import ng.jiji.app.databinding.ItemProSalesSummaryBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The Pro Sales campaign page: the start offer, the period summary and the campaign's blocks. The
 * summary and block holders are shared with the advert page's adapter.
 */
class ProSalesItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * Objects for the taps that carry no data; a block tap carries its block so the receiver knows
     * which one was hit.
     */
    object OnStartClick : Action
    object OnPeriodClick : Action
    object OnPerformanceClick : Action
    class OnBlockClick(val block: ProSalesResponse.Result.Block) : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is a layout resource id, so it can be inflated directly; unknown types go
        // to the base adapter.
        val v = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_pro_sales_start -> StartViewHolder(v, listener)
            R.layout.item_pro_sales_summary -> SummaryViewHolder(v, listener)
            R.layout.item_pro_sales_block -> BlockViewHolder(v, listener)
            R.layout.item_pro_sales_block_error -> BlockErrorViewHolder(v, listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class StartViewHolder(itemView: View, private val listener: OnActionListener) :
        ItemViewHolder<ProSalesItem.Start>(itemView) {

        private val binding = ItemProSalesStartBinding.bind(itemView)

        override fun onBind(item: ProSalesItem.Start) {
            binding.tvTitle.text = item.title
            binding.bStart.setOnClick { listener.onAction(OnStartClick) }
        }
    }

    class SummaryViewHolder(itemView: View, private val listener: OnActionListener) :
        ItemViewHolder<ProSalesItem.Summary>(itemView) {

        private val binding = ItemProSalesSummaryBinding.bind(itemView)

        override fun onBind(item: ProSalesItem.Summary) {
            binding.bPeriod.text = item.periodTitle
            binding.bPeriod.setOnClick { listener.onAction(OnPeriodClick) }
            // One line per stat: "label: text".
            binding.llStats.removeAllViews()
            // With no summary or no stats the list stays empty.
            item.summary?.stats.orEmpty().forEach { stat ->
                binding.llStats.addView(TextView(ctx).apply { text = "${stat.label}: ${stat.text}" })
            }
            // Only visibility depends on showPerformance; the click is bound either way but cannot
            // be reached while the view is hidden.
            binding.tvPerformance.isVisible = item.showPerformance
            binding.tvPerformance.setOnClick { listener.onAction(OnPerformanceClick) }
        }
    }

    class BlockViewHolder(itemView: View, private val listener: OnActionListener) :
        ItemViewHolder<ProSalesItem.Block>(itemView) {

        private val binding = ItemProSalesBlockBinding.bind(itemView)

        override fun onBind(item: ProSalesItem.Block) {
            val block = item.block
            // An icon id of 0 means no icon: the view is hidden and no image is set, so a reused
            // holder may keep an old image behind the hidden view.
            val icon = block.getIconResId()
            binding.ivIcon.isVisible = icon != 0
            if (icon != 0) binding.ivIcon.setImageResource(icon)
            binding.tvLabel.text = block.label
            binding.tvValue.text = block.valueDisplay
            // A null or empty second value hides the line.
            binding.tvSecondValue.isVisible = !block.secondValueDisplay.isNullOrEmpty()
            binding.tvSecondValue.text = block.secondValueDisplay
            // With no action the button is hidden, yet its click is still bound below.
            binding.bAction.isVisible = block.action != null
            binding.bAction.text = block.action?.title
            binding.tvAlert.isVisible = block.alert != null
            // With no alert the old text and colour stay set, but the view is hidden.
            block.alert?.let {
                binding.tvAlert.text = it.title
                binding.tvAlert.setBackgroundColor(ctx.getColorCompat(it.getAlertColor()))
            }
            // The button and the whole card send the same OnBlockClick, so the receiver cannot
            // tell which of the two was tapped.
            binding.bAction.setOnClick { listener.onAction(OnBlockClick(block)) }
            binding.cvBlock.setOnClick { listener.onAction(OnBlockClick(block)) }
        }
    }

    class BlockErrorViewHolder(itemView: View, private val listener: OnActionListener) :
        ItemViewHolder<ProSalesItem.BlockError>(itemView) {

        private val binding = ItemProSalesBlockErrorBinding.bind(itemView)

        override fun onBind(item: ProSalesItem.BlockError) {
            binding.tvLabel.text = item.block.label
            binding.tvAlert.isVisible = item.block.alert != null
            binding.tvAlert.text = item.block.alert?.title
            // A failed block is tappable across its whole row and reports the same action as a
            // normal block.
            binding.root.setOnClick { listener.onAction(OnBlockClick(item.block)) }
        }
    }
}
