/*
 * Binds a top-selection item to five fixed filter slots, each with an icon, title and badge, and
 * reports taps to a Listener. onBind trims the possible values to five, fills slot i from value i,
 * and hides any slot with no value.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemTopSelectionIconsBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.imageloader.ImageLoadConfig

class TopSelectionIconsViewHolder(view: View, private val listener: Listener)
	: ItemViewHolder<AdvertsItem.TopSelectionItem>(view) {

	interface Listener {
		fun onTopSelectionFilterClicked(item: ITopSelectionValue)
	}

	val binding = ItemTopSelectionIconsBinding.bind(view)

	private val filterViews: List<ConstraintLayout>
	private val icons: List<ImageView>
	private val labels: List<TextView>
	private val badges: List<TextView>

	/**
	 * The order of each list must match slot numbers, since onBind indexes all four with the same
	 * i.
	 */
	init {
		filterViews = listOf(binding.vFilter1, binding.vFilter2, binding.vFilter3,
			binding.vFilter4, binding.vFilter5)
		icons = listOf(binding.ivIcon1, binding.ivIcon2, binding.ivIcon3,
			binding.ivIcon4, binding.ivIcon5)
		labels = listOf(binding.tvTitle1, binding.tvTitle2, binding.tvTitle3,
			binding.tvTitle4, binding.tvTitle5)
		badges = listOf(binding.tvBadge1, binding.tvBadge2, binding.tvBadge3,
			binding.tvBadge4, binding.tvBadge5)
	}

	override fun onBind(item: AdvertsItem.TopSelectionItem) {
		val possibleValues = arrayListOf<ITopSelectionValue?>()
		// More than five values keeps the first four plus a trailing
		// OtherSelectionFilterViewModel, or else the first five; six values ending in one give
		// values 0 to 3 and that last one.
		if (item.possibleValues.size > MAX_ITEMS_PER_ROW)
			if (item.possibleValues.last() is OtherSelectionFilterViewModel) {
				possibleValues.addAll(item.possibleValues.subList(0, MAX_ITEMS_PER_ROW - 1))
				possibleValues.add(item.possibleValues.last())
			} else {
				possibleValues.addAll(item.possibleValues.subList(0, MAX_ITEMS_PER_ROW))
			}
		else
			possibleValues.addAll(item.possibleValues)

		// slots without a value are hidden
		filterViews.forEachIndexed { i, filter ->
			val selectionItem = possibleValues.getOrNull(i)
			filter.isActivated = item.chosenValues.contains(selectionItem)
			filter.isVisible = selectionItem != null

			if (selectionItem != null) {
				labels[i].text = selectionItem.title
				badges[i].text = selectionItem.badge
				badges[i].isVisible = !selectionItem.badge.isNullOrEmpty()
				// The listener is replaced on each bind, so it reports the value now in the slot;
				// the activated state flips locally at once, and the next bind resets it from
				// chosenValues.
				filter.setOnClickListener {
					filter.isActivated = !filter.isActivated
					listener.onTopSelectionFilterClicked(selectionItem)
				}
				if (selectionItem.hasImageUrl()) {
					icons[i].loadImage(selectionItem.imageUrl, ImageLoadConfig.noPlaceholder()
						.scale(ImageView.ScaleType.FIT_CENTER))
				} else if (selectionItem.hasIcon()) {
					icons[i].setImageResource(selectionItem.icon)
				} else {
					// A blank drawable clears any image left in this slot from an earlier bind.
					icons[i].setImageResource(R.drawable.empty_px)
				}
				// A value with a count of zero is faded to 30 percent opacity and cannot be
				// tapped.
				if (selectionItem.count == 0) {
					filter.isEnabled = false
					filter.alpha = 0.3f
				} else {
					filter.isEnabled = true
					filter.alpha = 1.0f
				}
			}
		}
	}

	companion object {
		const val MAX_ITEMS_PER_ROW = 5
	}
}
