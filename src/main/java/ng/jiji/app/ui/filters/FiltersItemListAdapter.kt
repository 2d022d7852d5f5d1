/*
 * Binds FiltersItem rows to a select view and sends taps to onAction as FilterClick or
 * ClearFilterClick. The select click is wired once per holder, while the arrow's clear handler is
 * set or removed on each bind.
 */
package ng.jiji.app.ui.filters

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemFiltersBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setOnClick

class FiltersItemListAdapter(
    val onAction: (Action) -> Unit
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflateAsChild(parent, viewType))

    inner class ViewHolder(
        view: View
    ) : ItemViewHolder<FiltersItem>(view) {

        val binding: ItemFiltersBinding = ItemFiltersBinding.bind(view)

        init {
            // Reads the bound item at tap time, so this one listener stays correct after rebinding
            // and does nothing while no item is bound.
            binding.vSelect.setOnClick(click = { item?.let { onAction(FilterAction.FilterClick(it)) } })
        }

        override fun onBind(item: FiltersItem) {
            binding.vSelect.setLabel(getString(item.label))
            binding.vSelect.setPlaceHolder(item.placeholder ?: getString(item.label))

            binding.vSelect.setValue(item.value)
            item.icon?.let { icon -> binding.vSelect.setIcon(icon) }
            binding.vSelect.setShowClear(item.showClear)

            // Clearing is offered only when both hold; showClear true with an empty value leaves
            // the arrow inert.
            if (item.showClear && !item.value.isNullOrEmpty()) {
                binding.vSelect.binding.ivArrow.setOnClick { item?.let { onAction(FilterAction.ClearFilterClick(it)) } }
            } else {
                // Holders are reused, so an earlier clear handler must be dropped; a null listener
                // does not unset clickability, hence the explicit flags.
                binding.vSelect.binding.ivArrow.setOnClickListener(null)
                binding.vSelect.binding.ivArrow.isClickable = false
                binding.vSelect.binding.ivArrow.isFocusable = false
                binding.vSelect.binding.ivArrow.isFocusableInTouchMode = false
            }
        }
    }

}
