package ng.jiji.app.ui.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ng.jiji.app.R

/**
 * A list of items whose view type is their layout. Subclasses make the holders of their own types
 * and leave the rest to this class, which knows the loading row.
 */
open class ItemsListAdapter : ListAdapter<Item, ItemViewHolder<*>>(ItemDiff) {

    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return when (viewType) {
            R.layout.item_loading -> SimpleItemViewHolder(parent.inflateAsChild(viewType))
            else -> throwUnknownViewType(viewType)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        holder.bindItem(getItem(position))
    }

    private object ItemDiff : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.idSameAs(newItem)

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.contentSameAs(newItem)
    }
}
