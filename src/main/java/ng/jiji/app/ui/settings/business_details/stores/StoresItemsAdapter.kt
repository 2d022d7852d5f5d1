/*
 * Binds StoresItem rows, inflating the layout whose id arrives as the view type, and reports each
 * row tap by store id.
 */
package ng.jiji.app.ui.settings.business_details.stores

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemSettingsStoreBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class StoresItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onStoreClick(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    inner class ViewHolder(
        itemView: View
    ) : ItemViewHolder<StoresItem>(itemView) {

        private val binding = ItemSettingsStoreBinding.bind(itemView)

        init {
            // The listener is set once per holder and reads the bound item at tap time, so a
            // reused holder reports the store it shows now; with no item, a tap does nothing.
            binding.llBackground.setOnClickListener {
                item?.store?.id?.let { listener.onStoreClick(it) }
            }
        }

        override fun onBind(item: StoresItem) {
            binding.tvName.text = item.store.name
            binding.tvRegionName.text = item.store.regionName
            binding.tvAddress.text = item.store.address
        }
    }
}
