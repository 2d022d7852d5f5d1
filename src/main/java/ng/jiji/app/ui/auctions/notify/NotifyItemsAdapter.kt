/*
 * Lists the values of one notify step as checkable rows and reports each tap back as the step name
 * and the value. Rows count as the same item when name and value match, and as unchanged only when
 * the whole item, checked flag included, is equal. So toggling a value reads as a content change
 * of an existing row, not a new row. The holder keeps no choice of its own: the checked state
 * comes only from the item it is given.
 */
package ng.jiji.app.ui.auctions.notify

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionNotifyValueBinding
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The values of one step of the notify page, each with whether it is chosen.
 */
class NotifyItemsAdapter(private val listener: OnClickListener) : ItemsListAdapter() {

    interface OnClickListener {
        fun onClick(name: String, value: String)
    }

    data class NotifyItem(val name: String, val value: String, val checked: Boolean) : Item {
        override val type: Int = R.layout.item_auction_notify_value

        /**
         * The checked flag is ignored here, so the same value with a new checked state counts as
         * one row whose content changed.
         */
        override fun idSameAs(other: Item) = other is NotifyItem && other.name == name && other.value == value

        override fun contentSameAs(other: Item) = other == this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        if (viewType == R.layout.item_auction_notify_value) {
            ViewHolder(parent.inflateAsChild(viewType), listener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    class ViewHolder(view: View, listener: OnClickListener) : ItemViewHolder<NotifyItem>(view) {
        private val binding = ItemAuctionNotifyValueBinding.bind(view)

        init {
            // The bound item is read at click time; before any bind, a tap sends nothing.
            binding.root.setOnClick { item?.let { listener.onClick(it.name, it.value) } }
        }

        override fun onBind(item: NotifyItem) {
            binding.tvTitle.text = item.value
            // The checkbox only reflects the item. A tap anywhere on the row goes to the listener,
            // and the next item list decides the new state.
            binding.cbChecked.isChecked = item.checked
        }
    }
}
