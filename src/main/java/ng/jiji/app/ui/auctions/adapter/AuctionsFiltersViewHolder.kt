/*
 * Shows a horizontally scrolling row of quick-filter chips as one item of the auctions list. The
 * outer holder owns a nested adapter and, on each bind, hands it the bound item's filter list.
 * That adapter builds a chip holder for the filter layout type and passes any other view type to
 * its base class. Each chip forwards taps to the shared Listener. A chip looks selected when its
 * value resolves to a string, and shows its label in neutral colors otherwise.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionsFilterBinding
import ng.jiji.app.databinding.ItemAuctionsFiltersBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.app.views.extensions_view.setTextColorRes

/**
 * The listener is passed down to the nested adapter, so taps on every chip in the row reach the
 * same callback.
 */
class AuctionsFiltersViewHolder(view: View, listener: Listener) : ItemViewHolder<AuctionsItem.QuickFilters>(view) {

    private val binding = ItemAuctionsFiltersBinding.bind(view)
    /**
     * One nested adapter per row holder, reused across binds, so recycling the row keeps the inner
     * list's chip holders.
     */
    private val adapter = AuctionsFiltersItemsAdapter(listener)

    init {
        binding.vList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.vList.adapter = adapter
        // Only runs when the holder is created; binding a new filter list does not reset the
        // scroll position.
        binding.vList.scrollToPosition(0)
    }

    override fun onBind(item: AuctionsItem.QuickFilters) {
        // Replaces the chips on each bind; the row shows exactly item.filters, in order.
        adapter.submitList(item.filters)
    }

    interface Listener {
        fun onQuickFilterClick(filter: AuctionsItem.QuickFilter)
    }

    class AuctionsFiltersItemsAdapter(val listener: Listener) : ItemsListAdapter() {

        /**
         * Only the filter chip layout id is handled here; every other view type falls through to
         * the base adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
            return when (viewType) {
                R.layout.item_auctions_filter -> AuctionsFilterItemViewHolder(inflateAsChild(parent, R.layout.item_auctions_filter), listener)
                else ->  super.onCreateViewHolder(parent, viewType)
            }
        }

        class AuctionsFilterItemViewHolder(view: View,
            private val listener: Listener
        ) : ItemViewHolder<AuctionsItem.QuickFilter>(view) {

            val binding: ItemAuctionsFilterBinding = ItemAuctionsFilterBinding.bind(view)

            init {
                // Set once in init, so the click reads whichever item is bound at tap time; a tap
                // while item is null does nothing.
                binding.vFilter.setOnClick {
                    item?.let {
                        listener.onQuickFilterClick(it)
                    }
                }
            }

            override fun onBind(item: AuctionsItem.QuickFilter) {
                // a filter with a selected value shows that value highlighted, otherwise its label
                getString(item.value)?.let {
                    binding.tvFilter.text = it

                    binding.tvFilter.setTextColorRes(R.color.primary80)
                    binding.vFilter.setCardBackgroundColor(getColor(R.color.primary10))
                    binding.vFilter.setStrokeColor(getColor(R.color.primary10))
                    binding.ivIcon.imageTintList = getColorStateList(R.color.primary80)
                    binding.ivSelect.imageTintList = getColorStateList(R.color.primary80)
                } ?: kotlin.run {
                    binding.tvFilter.setTextRes(item.label)

                    binding.tvFilter.setTextColorRes(R.color.text_primary)
                    binding.vFilter.setCardBackgroundColor(getColor(R.color.background))
                    binding.vFilter.setStrokeColor(getColor(R.color.neutral10))
                    binding.ivIcon.imageTintList = getColorStateList(R.color.text_primary)
                    binding.ivSelect.imageTintList = getColorStateList(R.color.text_primary)
                }

                // Visibility is set in both branches for the same recycling reason; a null iconRes
                // hides the icon and frees its space.
                item.iconRes?.let {
                    binding.ivIcon.visibility = View.VISIBLE
                    binding.ivIcon.setImageResource(it)
                } ?: kotlin.run {
                    binding.ivIcon.visibility = View.GONE
                }
                binding.ivSelect.setImageDrawable(binding.ivSelect.drawable)
            }

        }

    }
}
