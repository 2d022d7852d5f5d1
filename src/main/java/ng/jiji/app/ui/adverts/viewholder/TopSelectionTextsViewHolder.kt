/*
 * Shows up to five toggleable text labels for the possible values of a top-selection item and
 * reports each tap to the listener. Label i shows possibleValues[i], and labels with no value are
 * hidden. A label starts activated when its value is in chosenValues. Its activated state flips
 * locally on tap, before the listener is told.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import android.widget.TextView
import ng.jiji.app.databinding.ItemTopSelectionTextsBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.utils.ext.dpToPx

class TopSelectionTextsViewHolder(
    view: View,
    private val listener: Listener
) : ItemViewHolder<AdvertsItem.TopSelectionItem>(view) {

    private val binding: ItemTopSelectionTextsBinding = ItemTopSelectionTextsBinding.bind(view)
    /**
     * Order matters, because labels are matched to possibleValues by index, so values beyond the
     * fifth get no label.
     */
    private val tvLabels: List<TextView> = listOf(
        binding.tvFilter1,
        binding.tvFilter2,
        binding.tvFilter3,
        binding.tvFilter4,
        binding.tvFilter5
    )

    init {
        // Only tablets get the 12dp side padding; the layout's own top and bottom padding is kept.
        val horizontalPadding = if (isTablet) 12.dpToPx() else 0
        binding.vContainer.setPadding(
            horizontalPadding,
            binding.vContainer.paddingTop,
            horizontalPadding,
            binding.vContainer.paddingBottom
        )
    }

    override fun onBind(item: AdvertsItem.TopSelectionItem) {
        val possibleValues = item.possibleValues

        tvLabels.forEachIndexed { index, view ->
            val value = possibleValues.getOrNull(index)
            view.isActivated = item.chosenValues.contains(value)
            view.visibility = if (value == null) View.GONE else View.VISIBLE
            if (value != null) {
                view.text = value.title
                view.setOnClickListener {
                    // Flipped at once so the label reacts without waiting for a rebind.
                    view.isActivated = !view.isActivated
                    listener.onTopSelectionFilterClicked(value)
                }
            }
        }
    }

    interface Listener {
        fun onTopSelectionFilterClicked(item: ITopSelectionValue)
    }
}
