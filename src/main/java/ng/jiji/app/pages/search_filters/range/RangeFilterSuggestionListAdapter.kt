/*
 * Shows range suggestions in a list. onCreateViewHolder builds a RangeItemViewHolder for the
 * suggestion layout and leaves other view types to the base adapter. onBindViewHolder passes
 * suggestion items to that holder, which fills the label and ad count. The holder sends clicks
 * back through the OnClickListener given to the adapter.
 */
package ng.jiji.app.pages.search_filters.range

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild

class RangeFilterSuggestionListAdapter(val listener: OnClickListener) : ItemsListAdapter() {

    interface OnClickListener {
        fun onSuggestionClick(item: RangeFilterSuggestionItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        // The suggestion layout id is the view type that RangeFilterSuggestionItem reports, so
        // only suggestion rows get this holder.
        return if (viewType == R.layout.item_range_fillter_suggestion) {
            RangeItemViewHolder(view, listener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        val item = getItem(position)
        if (item is RangeFilterSuggestionItem) {
            // This cast works because suggestion items always report the suggestion layout, and
            // onCreateViewHolder maps that layout to RangeItemViewHolder.
            val itemHolder = holder as RangeItemViewHolder
            itemHolder.bind(item)
        }
    }

    class RangeItemViewHolder(
        itemView: View,
        val listener: OnClickListener
    ) : ItemViewHolder<RangeFilterSuggestionItem>(itemView) {

        private val label: TextView = itemView.findViewById(R.id.tLabel)
        private val adsInfo: TextView = itemView.findViewById(R.id.tAdsInfo)

        override fun onBind(item: RangeFilterSuggestionItem) {
            label.text = item.text
            if (item.adsCount != null) {
                // Builds a bullet, then the count, then the lowercased ad string, using the
                // singular resource only for a count of exactly 1 and the plural one otherwise.
                val adsInfoStr = String.format(
                    "\u2022 %d %s",
                    item.adsCount,
                    getCtx().getString(if (item.adsCount == 1) R.string.ad else R.string.ads).lowercase()
                )
                adsInfo.text = adsInfoStr
            } else {
                // The text is cleared because holders are reused, and a recycled row would
                // otherwise keep an earlier count.
                adsInfo.text = ""
            }
            // The click handler is set again on each bind, so a click reports the item now shown
            // and not an earlier one.
            itemView.setOnClickListener { listener.onSuggestionClick(item) }
        }
    }
}
