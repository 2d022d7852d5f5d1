/*
 * Renders delivery options in a RecyclerView and reports taps back through OnClickListener. Each
 * ViewHolder fills name, region, estimation days and fee from its DeliveryOptionItem, and forwards
 * the bound delivery's id when its background is tapped.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemDeliveryOptionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class DeliveriesItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {

        fun onDeliveryOptionClick(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The viewType is passed to inflateAsChild as the layout to inflate, and every view type
        // gets this same ViewHolder.
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    inner class ViewHolder(
        itemView: View
    ) : ItemViewHolder<DeliveryOptionItem>(itemView) {

        private val binding = ItemDeliveryOptionBinding.bind(itemView)

        init {
            // Set once per holder; the item is read at tap time, so a recycled holder reports its
            // newly bound id.
            binding.clBackground.setOnClickListener {
                item?.delivery?.id?.let {
                    listener.onDeliveryOptionClick(it)
                }
            }
        }

        override fun onBind(item: DeliveryOptionItem) {
            binding.tvName.text = item.delivery.name
            binding.tvRegionName.text = item.delivery.regionName
            binding.tvEstimationDays.text = item.delivery.estimationDays
            binding.tvFee.text = item.delivery.fee
        }
    }
}
