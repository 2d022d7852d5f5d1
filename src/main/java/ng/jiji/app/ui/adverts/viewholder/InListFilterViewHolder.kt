/*
 * Builds one chip per filter value under a filter title, and each chip reports its FilterValue to
 * the listener when tapped. The chips are rebuilt from scratch on every bind, and the title is
 * shown only when at least one chip was added.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.LayoutInflater
import android.view.View
import ng.jiji.app.databinding.ItemInternalFiltersBinding
import ng.jiji.app.databinding.ItemInternalFiltersItemBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.numbers.NumberRankFormat

class InListFilterViewHolder(view: View, private val listener: Listener) :
    ItemViewHolder<AdvertsItem.InListFilter>(view) {

    interface Listener {
        fun onInListFilterClicked(filterValue: FilterValue)
    }

    val binding = ItemInternalFiltersBinding.bind(view)

    override fun onBind(item: AdvertsItem.InListFilter) {
        binding.filterName.text = item.title
        // Removing the old chips first keeps a reused holder from showing the previous item's
        // values.
        binding.internalFilters.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        item.values.forEach { filterValue ->
            val internalFiltersItemBinding = ItemInternalFiltersItemBinding.inflate(
                inflater, binding.internalFilters, false)
            // The chip text falls back by kind. Exact uses the label, then the value. Range uses
            // the label, then the formatted min/max range. Multi uses the label, then the values
            // joined with commas. If every option is null, return@forEach skips this value, and
            // its inflated chip is never attached.
            internalFiltersItemBinding.tvInternalFilter.text = when(filterValue) {
                is FilterValue.Exact -> filterValue.label ?: filterValue.value ?: return@forEach
                is FilterValue.Range -> filterValue.label ?:
                    NumberRankFormat.formatRange(filterValue.minValue, filterValue.maxValue) ?:
                    return@forEach
                is FilterValue.Multi -> filterValue.label ?:
                    filterValue.values?.joinToString() ?:
                    return@forEach
            }
            internalFiltersItemBinding.cvInternalFilter.setOnClick {
                listener.onInListFilterClicked(filterValue)
            }
            binding.internalFilters.addView(internalFiltersItemBinding.root)
        }
        // If the list is empty or every value was skipped, the title is hidden as well.
        binding.filterName.visibility =
            if (binding.internalFilters.childCount > 0) View.VISIBLE else View.GONE
    }

}
