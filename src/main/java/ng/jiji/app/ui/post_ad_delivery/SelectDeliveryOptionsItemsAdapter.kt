/*
 * Shows delivery options as rows with a checkbox and passes row taps and checkbox changes to a
 * listener by option id. Rows come from SelectDeliveryOptionItem entries in the base list adapter.
 * The holder keeps its item's checked flag in step with the checkbox, so rebinding a row shows the
 * last state.
 */
package ng.jiji.app.ui.post_ad_delivery

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemSelectDeliveryOptionBinding
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class SelectDeliveryOptionsItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onDeliveryOptionClick(id: Int)
        fun onDeliveryOptionSelected(id: Int, selected: Boolean)
    }

    inner class ViewHolder(itemView: View) : ItemViewHolder<SelectDeliveryOptionItem>(itemView) {

        private val binding = ItemSelectDeliveryOptionBinding.bind(itemView)

        override fun onBind(item: SelectDeliveryOptionItem) {
            binding.tvName.text = item.delivery.name
            binding.tvRegionName.text = item.delivery.regionName
            binding.tvEstimationDays.text = item.delivery.estimationDays
            binding.tvFee.text = item.delivery.fee
            binding.cbOption.isChecked = item.checked
        }

        /**
         * Listeners are set once per holder and read whichever item is currently bound, so a tap
         * before any bind finds no item and does nothing.
         */
        init {
            binding.clBackground.setOnClickListener {
                val option = item?.delivery ?: return@setOnClickListener
                listener.onDeliveryOptionClick(option.id)
            }
            binding.cbOption.setOnCheckedChangeListener { _, isChecked ->
                val option = item?.delivery ?: return@setOnCheckedChangeListener
                val id = option.id
                // The new state is written back into the item so that a later rebind of this row
                // shows the toggled state.
                item?.checked = isChecked
                listener.onDeliveryOptionSelected(id, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<*> {
        // viewType is passed straight to inflateAsChild, and every row gets this ViewHolder.
        val itemView = parent.inflateAsChild(viewType)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        val item: Item? = getItem(position)
        // Items of any other type are left unbound.
        if (item is SelectDeliveryOptionItem) {
            (holder as ViewHolder).bind(item)
        }
    }
}
