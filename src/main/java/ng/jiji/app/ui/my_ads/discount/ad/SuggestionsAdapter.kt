/*
 * Shows each SuggestionItem as a button and passes the tapped suggestion's id to the Listener.
 * onCreateViewHolder inflates a view from viewType. Each ViewHolder binds that view once and wires
 * its click handler when it is built. onBind only changes the button text, so the handler reads
 * the current item when it is tapped.
 */
package ng.jiji.app.ui.my_ads.discount.ad

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.databinding.ItemDiscountSuggestBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

class SuggestionsAdapter(private val listener: Listener)
    : ItemsListAdapter() {

    fun interface Listener {
        fun onClick(id: String)
    }

    inner class ViewHolder(view: View)
        : ItemViewHolder<SuggestionItem>(view) {

        private val binding = ItemDiscountSuggestBinding.bind(view)

        init {
            binding.bSuggest.setOnClick {
                // If getItem() returns null, the listener still fires, but with an empty string.
                listener.onClick(getItem()?.id ?: "")
            }
        }

        override fun onBind(item: SuggestionItem) {
            binding.bSuggest.text = item.title
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is inflated directly as a layout resource, in line with SuggestionItem.type
        // returning R.layout.item_discount_suggest.
        return ViewHolder(parent.inflateAsChild(viewType))
    }

}
