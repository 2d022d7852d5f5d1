/*
 * Binds the help-centre question rows. onCreateViewHolder returns the same ViewHolder for every
 * view type, inflating that view type as the layout. Each holder shows the bound FaqItem's title
 * and reports its id to the listener when the row background is tapped.
 */
package ng.jiji.app.ui.faq

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemFaqBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class FaqItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    interface OnClickListener {
        fun onFaqClick(id: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return ViewHolder(parent.inflateAsChild(viewType))
    }

    inner class ViewHolder(
        itemView: View
    ) : ItemViewHolder<FaqItem>(itemView) {

        private val binding = ItemFaqBinding.bind(itemView)

        init {
            binding.llBackground.setOnClickListener {
                // A tap before an item has been bound does nothing.
                item?.id?.let { listener.onFaqClick(it) }
            }
        }

        override fun onBind(item: FaqItem) {
            binding.tvTitle.text = item.title
        }
    }
}
