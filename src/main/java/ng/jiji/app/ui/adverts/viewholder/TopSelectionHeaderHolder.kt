/*
 * Builds a header of tappable filter values inside one LinearLayout and passes taps to an optional
 * delegate. showFilters must run first: it turns each ROW or GRID filter into a row of item views,
 * tags each row with its filter and each item view with its value, and records every item view in
 * viewMap. setSelectedItems then walks viewMap to mark chosen values or refresh badges, and uses
 * the row tags to hide rows. Each item view comes from one of three ITopSelectionView holders,
 * picked by what the value offers.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.cells.StaticViewHolder
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.bl_entities.filters.TopSelectionFilter
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.texts.TextUtils

class TopSelectionHeaderHolder(view: View, private val delegate: ITopSelectionFilterDelegate?)
	: StaticViewHolder(view, LAYOUT), View.OnClickListener {

	/**
	 * Lets selection and badges be refreshed without rebuilding; since keys are values, an equal
	 * value in two filters leaves only the later-built view here.
	 */
	private val viewMap: MutableMap<ITopSelectionValue, ITopSelectionView> = HashMap()
	private val filtersBlock = itemView.findViewById<LinearLayout>(R.id.filters)

	/**
	 * Rebuilds the header from scratch and returns how many rows were added, counting only ROW and
	 * GRID filters; an empty list yields 0 and an empty block.
	 */
	fun showFilters(filters: List<TopSelectionFilter>): Int {
		var res = 0
		// Clearing both keeps viewMap in step with what is on screen, so setSelectedItems never
		// touches views from an earlier call.
		viewMap.clear()
		filtersBlock.removeAllViews()
		val inflater = LayoutInflater.from(itemView.context)
		for (filter in filters) {
			when (filter.style) {
			TopSelectionFilter.Style.ROW -> {
				val row = createRowFilter(inflater, filtersBlock, filter)
				// setSelectedItems reads this tag to decide whether to hide the row.
				row.tag = filter
				res++
				filtersBlock.addView(row)
			}

			TopSelectionFilter.Style.GRID -> {
				val row = createOneLineFilter(inflater, filtersBlock, filter)
				row.tag = filter
				res++
				filtersBlock.addView(row)
			}

			else -> {
				// other styles are not shown
			}
			}
		}
		return res
	}

	private fun createOneLineFilter(inflater: LayoutInflater,
									parent: ViewGroup?,
									filter: TopSelectionFilter): View {
		val items = prepareItems(filter)
		val view = inflater.inflate(R.layout.item_top_selection_grid, parent, false) as LinearLayout
		for (item in items) {
			val itemView = createItemView(inflater, view, item)
			view.addView(itemView.getRootView())
		}
		return view
	}

	private fun createItemView(inflater: LayoutInflater,
							   parent: ViewGroup?,
							   item: ITopSelectionValue): ITopSelectionView {
		val itemView: ITopSelectionView
		// An image URL wins over an icon resource; plain text is the fallback when neither is
		// present.
		if (item.hasImageUrl()) {
			val view = inflater.inflate(TextRasterIconItemViewHolder.LAYOUT, parent, false)
			itemView = TextRasterIconItemViewHolder(view)
		} else if (item.hasIcon()) {
			val view = inflater.inflate(TextIconItemViewHolder.LAYOUT, parent, false)
			itemView = TextIconItemViewHolder(view)
		} else {
			val view = inflater.inflate(TextItemViewHolder.LAYOUT, parent, false)
			itemView = TextItemViewHolder(view)
		}

		itemView.fill(item)
		// onClick casts this tag back to ITopSelectionValue.
		itemView.getRootView().tag = item
		itemView.getRootView().setOnClickListener(this)
		viewMap[item] = itemView
		return itemView
	}

	private fun createRowFilter(inflater: LayoutInflater,
								parent: ViewGroup,
								filter: TopSelectionFilter): View {
		val items = filter.items
		// ROW rows are cut to the first five values with no special care for a trailing other
		// entry, unlike prepareItems.
		val itemsToAdd = if (items.size > MAX_ITEMS_PER_ROW) items.subList(0, MAX_ITEMS_PER_ROW) else items

		val view = inflater.inflate(R.layout.block_top_selection_row, parent, false) as LinearLayout
		for (item in itemsToAdd) {
			val itemView = createItemView(inflater, view, item)
			view.addView(itemView.getRootView())
		}
		return view
	}

	/**
	 * Values absent from the set are deselected, so an empty set clears every highlight;
	 * OtherSelectionFilterViewModel entries never show selection and only get their badge
	 * refreshed. With hideSelected false, row visibility is left as it was.
	 */
	fun setSelectedItems(items: Set<ITopSelectionValue>, hideSelected: Boolean) {
		for (item in viewMap) {
			val model = item.key
			val view = item.value
			if (model is OtherSelectionFilterViewModel) {
				view.updateBadge(model.badge)
			} else {
				view.setSelected(items.contains(model))
			}
		}

		if (hideSelected) {
			// rows containing any selected value are hidden
			val itemsToHide = HashSet(items)
			// Each selected value hides at most one row, because removeAll consumes it from the
			// copy: with selection {A} and rows F1 [A, B] then F2 [A, C], the backward walk hides
			// F2, then finds the copy empty at F1 and shows it.
			for (i in filtersBlock.childCount - 1 downTo 0) {
				val child = filtersBlock.getChildAt(i)
				if (child.tag !is TopSelectionFilter) continue

				val filter = child.tag as TopSelectionFilter
				val filterItems = filter.items
				if (itemsToHide.removeAll(filterItems))
					child.visibility = ViewGroup.GONE
				else
					child.visibility = ViewGroup.VISIBLE
			}
		}
	}

	private fun prepareItems(filter: TopSelectionFilter): List<ITopSelectionValue> {
		val res = ArrayList<ITopSelectionValue>()

		// With more than five values, a trailing OtherSelectionFilterViewModel keeps slot five:
		// seven values ending in one give values 0 to 3 plus that last one, while seven without
		// one give values 0 to 4.
		if (filter.items.size > MAX_ITEMS_PER_ROW)
			if (filter.items.last() is OtherSelectionFilterViewModel) {
				res.addAll(filter.items.subList(0, MAX_ITEMS_PER_ROW - 1))
				res.add(filter.items.last())
			} else {
				res.addAll(filter.items.subList(0, MAX_ITEMS_PER_ROW))
			}
		else
			res.addAll(filter.items)

		return res
	}

	override fun onClick(v: View) {
		if (delegate == null) return
		// Dispatch is by view id, and the tag type must match it: value views carry an
		// ITopSelectionValue, chosen-value views a FilterValue; other ids are ignored.
		when (v.id) {
		R.id.price_range, R.id.top_selection_item -> {
			val model = v.tag as ITopSelectionValue
			delegate.onTopSelectionFilters(model)
		}

		R.id.chosen_filter_value -> {
			val value = v.tag as FilterValue
			delegate.removeChosenFilterValue(value)
		}
		}
	}

	interface ITopSelectionFilterDelegate {
		fun onTopSelectionFilters(selectionItem: ITopSelectionValue)

		fun removeChosenFilterValue(value: FilterValue)
	}

	/**
	 * Only the filters block is hidden, not the whole item view.
	 */
	override fun setVisible(isVisible: Boolean) {
		filtersBlock.visibility = if (isVisible) View.VISIBLE else View.GONE
	}

	interface ITopSelectionView {

		fun fill(model: ITopSelectionValue)

		fun getRootView(): View

		fun setSelected(selected: Boolean)

		fun updateBadge(itemBadge: String?)
	}

	/**
	 * The inflated root itself is the TextView and its title is parsed as HTML; selection uses the
	 * activated state, and badges are never shown.
	 */
	class TextItemViewHolder(rootView: View) : ITopSelectionView {
		companion object {
			val LAYOUT = R.layout.block_top_selection_tag
		}

		private val titleView: TextView

		init {
			titleView = rootView as TextView
		}

		override fun fill(model: ITopSelectionValue) {
			titleView.tag = model
			titleView.text = TextUtils.html(model.title)
		}

		override fun getRootView(): View {
			return titleView
		}

		override fun setSelected(selected: Boolean) {
			titleView.isActivated = selected
		}

		override fun updateBadge(itemBadge: String?) {
		}

	}

	class TextIconItemViewHolder(private val rootView: View) : ITopSelectionView {
		companion object {
			val LAYOUT = R.layout.block_top_selection_item_wide
		}

		private val titleView: TextView = rootView.findViewById<TextView>(R.id.title)
		private val iconView: ImageView = rootView.findViewById<ImageView>(R.id.icon)
		/**
		 * Nullable, so updateBadge does nothing when the layout has no badge view; a null or empty
		 * badge text hides it.
		 */
		private val badgeView: TextView? = rootView.findViewById<TextView>(R.id.badge)

		override fun fill(model: ITopSelectionValue) {
			rootView.tag = model
			titleView.text = model.title
			iconView.setImageResource(model.icon)
			updateBadge(model.badge)
		}

		override fun getRootView(): View {
			return rootView
		}

		override fun setSelected(selected: Boolean) {
			rootView.isActivated = selected
		}

		override fun updateBadge(itemBadge: String?) {
			if (badgeView != null) {
				if (itemBadge.isNullOrEmpty()) {
					badgeView.visibility = View.GONE
				} else {
					badgeView.visibility = View.VISIBLE
					badgeView.text = itemBadge
				}
			}
		}
	}

	/**
	 * Shares the layout and badge handling of TextIconItemViewHolder, but loads the icon from the
	 * value's image URL with no placeholder, fitted to the view.
	 */
	class TextRasterIconItemViewHolder(private val rootView: View) : ITopSelectionView {
		companion object {
			val LAYOUT = R.layout.block_top_selection_item_wide
		}

		private val titleView: TextView = rootView.findViewById<TextView>(R.id.title)
		private val iconView: ImageView = rootView.findViewById<ImageView>(R.id.icon)
		private val badgeView: TextView? = rootView.findViewById<TextView>(R.id.badge)

		override fun fill(model: ITopSelectionValue) {
			rootView.tag = model
			titleView.text = model.title
			iconView.loadImage(model.imageUrl,
					ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.FIT_CENTER))
			updateBadge(model.badge)
		}

		override fun getRootView(): View {
			return rootView
		}

		override fun setSelected(selected: Boolean) {
			rootView.isActivated = selected
		}

		override fun updateBadge(itemBadge: String?) {
			if (badgeView != null) {
				if (itemBadge.isNullOrEmpty()) {
					badgeView.visibility = View.GONE
				} else {
					badgeView.visibility = View.VISIBLE
					badgeView.text = itemBadge
				}
			}
		}
	}

	companion object {
		private const val MAX_ITEMS_PER_ROW = 5

		@JvmField
		val LAYOUT = R.layout.block_cars_top_selection_header
	}
}
