/*
 * Renders the delivery options field of the ad form. When no option is chosen it shows an add
 * view; otherwise it shows an edit icon and one inflated row per option. The add and edit clicks
 * report SelectDeliveryOptionsClicked with the currently bound item. Each row reports
 * DeliveryOptionClicked with the item and its own option.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.databinding.ItemFieldDeliveryBinding
import ng.jiji.app.databinding.ItemPostAdDeliveryOptionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes

class PostAdDeliveryViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.DeliveryOptions>(view) {

    private val binding = ItemFieldDeliveryBinding.bind(view)

    init {
        // These handlers are set once and read the holder's item property at click time. A click
        // while item is null is ignored.
        binding.vAdd.setOnClick { item?.let { listener.onAction(PostAdAction.SelectDeliveryOptionsClicked(it)) } }
        binding.ivEdit.setOnClick { item?.let { listener.onAction(PostAdAction.SelectDeliveryOptionsClicked(it)) } }
    }

    override fun onBind(item: AdFormItem.DeliveryOptions) {
        binding.tvLabel.setTextRes(item.label)
        binding.vAdd.setLabel(getString(item.placeholder))
        // Exactly one of the add view and the edit icon is visible: the add view when the options
        // list is empty, the edit icon otherwise.
        binding.vAdd.isVisible = item.options.isEmpty()
        binding.ivEdit.isVisible = item.options.isNotEmpty()
        // Rows are rebuilt from scratch on every bind. Clearing first keeps rows from an earlier
        // item on a recycled holder from piling up.
        binding.llGroups.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        item.options.forEach { op ->
            val optionBinding = ItemPostAdDeliveryOptionBinding.inflate(
                inflater,
                binding.llGroups,
                false
            )

            optionBinding.tvFee.text = op.fee
            // The region name and estimation are joined with a comma and a space.
            optionBinding.tvRegionName.text = op.regionName + ", " + op.estimationDays
            optionBinding.root.setOnClickListener {
                listener.onAction(PostAdAction.DeliveryOptionClicked(item, op))
            }
            binding.llGroups.addView(optionBinding.root)
        }
        // The container is hidden when no rows were added, which happens only when the options
        // list is empty.
        binding.llGroups.isVisible = binding.llGroups.childCount != 0
    }
}
