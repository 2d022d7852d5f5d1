/*
 * Renders a quick-filter panel: the createView extension turns each QuickFilterItem into a field
 * view, an all-filters button is appended, and the views are spread over up to three LinearLayout
 * rows. Row capacity depends on screen size and on how many views already sit in
 * fixedFiltersPanel, which count against the first row. Clicks, clears and hint anchoring go
 * through the holder's Listener. A loading error replaces the rows with a retry block that removes
 * itself and asks the listener to reload.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import kotlin.math.min
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemQuickFiltersPanelBinding
import ng.jiji.app.databinding.ViewAllFiltersBinding
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.select.popupselect.FilterPopupSelectView
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate
import ng.jiji.app.views.fields.universal.RangePickerFilterView
import ng.jiji.app.views.fields.universal.UniversalSelectFilterView
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.numbers.NumberRankFormat

class QuickFiltersHeaderHolder(
    view: View,
    private val listener: Listener
) : ItemViewHolder<AdvertsItem.QuickFilters>(view) {

    private val binding = ItemQuickFiltersPanelBinding.bind(view)

    /**
     * Views allowed per row, fixed panel included; init raises it on wide enough screens.
     */
    private var maxItemsInLine = 3

    /**
     * 4 dp in pixels, used as each filter view's left margin and in the width check.
     */
    private val margin = (view.resources.displayMetrics.density * 4).toInt()
    private var filterWidth = view.resources.getDimensionPixelSize(R.dimen.short_filter_width)
    private var allFiltersView: View? = null

    init {
        val display = view.resources.displayMetrics
        // Uses the shorter screen side, so the result is the same in either orientation.
        val minWidth = min(display.heightPixels, display.widthPixels)
        // Widens only when four default-width filters fit across the shorter side. Example: with
        // margin 12, filterWidth 200 and a 1080 px side, 1080 - 48 = 1032 > 800, so filterWidth
        // becomes (1080 - 120) / 4 - 1 = 239 and rows hold 4 views, or 6 on a tablet.
        if (minWidth - margin * 4 > filterWidth * 4) {
            filterWidth = (minWidth - margin * 10) / 4 - 1
            maxItemsInLine = if (isTablet) 6 else 4
        }
        (binding.vContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = dpToPx(if (isTablet) 20 else 4)
            rightMargin = dpToPx(if (isTablet) 24 else 8)
            binding.vContainer.layoutParams = this
        }
    }

    override fun onBind(item: AdvertsItem.QuickFilters) {
        if (item.loadingError) {
            showLoadingError()
        } else {
            val views = createFieldViews(item.filters)
            displayFilterViews(views)
            // Runs after createFieldViews, because that call replaces allFiltersView with a
            // freshly inflated button.
            allFiltersView?.isSelected = item.activeCount > 0
            allFiltersView?.findViewById<View>(R.id.vFiltersActive)?.visibility =
                if (item.activeCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds new views on every bind, with the all-filters button always last.
     */
    private fun createFieldViews(filters: List<QuickFilterItem>): List<View> {
        return filters.map {
            it.createView(context, listener)
        } + createAllFilterView()
    }

    private fun displayFiltersInLayout(
        panel: LinearLayout,
        views: List<View>) {
        // Old views are removed first, so rebinding never stacks duplicates in a row.
        panel.removeAllViews()
        views.forEach { view ->
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 0
                leftMargin = margin
                gravity = Gravity.CENTER_VERTICAL
                view.layoutParams = this
            }
            panel.addView(view)
        }
    }

    private fun displayFilterViews(views: List<View>) {
        // Views in the fixed panel take first-row slots, so the first row takes only
        // maxItemsInLine minus this count from the list.
        val fixedFiltersCount = binding.fixedFiltersPanel.childCount
        val allFiltersCount = views.size + fixedFiltersCount

        if (allFiltersCount <= maxItemsInLine) {
            displayFiltersInLayout(binding.filtersPanel, views)
            binding.filtersPanelSecond.isVisible = false
            binding.fitlerPanelThird.isVisible = false
        } else if (allFiltersCount <= maxItemsInLine * 2) {
            displayFiltersInLayout(binding.filtersPanel, views.subList(0, maxItemsInLine - fixedFiltersCount))
            displayFiltersInLayout(binding.filtersPanelSecond, views.subList(maxItemsInLine - fixedFiltersCount, views.size))
            binding.filtersPanelSecond.isVisible = true
            binding.fitlerPanelThird.isVisible = false
        } else {
            displayFiltersInLayout(binding.filtersPanel, views.subList(0, maxItemsInLine - fixedFiltersCount))
            displayFiltersInLayout(
                binding.filtersPanelSecond,
                views.subList(maxItemsInLine - fixedFiltersCount, maxItemsInLine * 2 - fixedFiltersCount)
            )
            displayFiltersInLayout(binding.fitlerPanelThird, views.subList(maxItemsInLine * 2 - fixedFiltersCount, views.size))
            binding.filtersPanelSecond.isVisible = true
            binding.fitlerPanelThird.isVisible = true
        }
    }

    private fun createAllFilterView(): View {
        return binding.filtersPanel.inflateAsChild(
            ViewAllFiltersBinding::inflate).also { itemBinding ->
            itemBinding.llAllFilters.setOnClickListener { listener.onAllFiltersClick() }

            // Carries over the previous button's selection, so the new one starts in the same
            // state until onBind updates it.
            itemBinding.root.isSelected = allFiltersView?.isSelected ?: false
            itemBinding.vFiltersActive.isVisible = itemBinding.root.isSelected
            allFiltersView = itemBinding.root
        }.root
    }

    /**
     * Callbacks every filter view needs; Listener adds the panel-level actions.
     */
    interface QuickFilterListener {

        fun onHintViewCreated(
            hint: AppHint,
            view: View
        )

        fun onQuickFilterClick(filter: QuickFilterItem)

        fun onQuickFilterClearClick(filter: QuickFilterItem)
    }

    interface Listener: QuickFilterListener {
        fun onAllFiltersClick()

        fun onRetryLoadingFiltersClick()
    }

    /**
     * Only the first row holds the error block; fixedFiltersPanel is left as it is.
     */
    fun showLoadingError() {
        val errorView = LayoutInflater.from(binding.filtersPanel.context)
            .inflate(
                R.layout.block_failed_to_load_filters,
                binding.filtersPanel,
                false
            )
        binding.filtersPanel.removeAllViews()
        binding.filtersPanelSecond.isVisible = false
        binding.fitlerPanelThird.isVisible = false
        binding.filtersPanel.addView(errorView)
        errorView.findViewById<View>(R.id.retry).setOnClickListener {
            // Removes the error block before reloading, so it vanishes as soon as retry is tapped.
            binding.filtersPanel.removeAllViews()
            listener.onRetryLoadingFiltersClick()
        }
    }
}

/**
 * Picks a view type for each filter kind. Select-like filters use UniversalSelectFilterView,
 * ranges use RangePickerFilterView, and period and sort use FilterPopupSelectView. Each view
 * reports taps through onQuickFilterClick and shows ValueState.OK only when a value is chosen,
 * otherwise UNKNOWN.
 */
fun QuickFilterItem.createView(context: Context, listener: QuickFiltersHeaderHolder.QuickFilterListener): View =
  when (this) {
    is QuickFilterItem.CategoryFilter ->
      UniversalSelectFilterView(context).apply {
        // A custom label takes precedence over the string resource.
        showLabel(label ?: context.getString(labelRes))
        showValue(value?.name)
        setClearDelegate(object : IFieldViewClearbleDelegate {
          override fun onViewValueCleared() {
            listener.onQuickFilterClearClick(this@createView)
          }
        })
        setDelegate({
          listener.onQuickFilterClick(this@createView)
        })
        // The fixed top category counts as no selection
        showFieldState(if (value != null && value?.id != fixedTopCategoryId) ValueState.OK else ValueState.UNKNOWN)
      }
    is QuickFilterItem.RegionFilter ->
      UniversalSelectFilterView(context)
        .apply {
          setIconRes(iconRes)
          showLabel(label ?: context.getString(labelRes))
          showValue(value?.name)
          setClearDelegate(object : IFieldViewClearbleDelegate {
            override fun onViewValueCleared() {
              listener.onQuickFilterClearClick(this@createView)
            }
          })
          setDelegate {
            listener.onQuickFilterClick(this@createView)
          }
          showFieldState(if (value == null) ValueState.UNKNOWN else ValueState.OK)
        }
    is QuickFilterItem.Select ->
      UniversalSelectFilterView(context)
        .apply {
          setIconRes(iconRes)
          showLabel(label)
          // Prefers rawTitle and falls back to name when rawTitle is null.
          showValue(value?.rawTitle ?: value?.name)
          setClearDelegate(object : IFieldViewClearbleDelegate {
            override fun onViewValueCleared() {
              listener.onQuickFilterClearClick(this@createView)
            }
          })
          setDelegate {
            listener.onQuickFilterClick(this@createView)
          }
          showFieldState(if (value == null) ValueState.UNKNOWN else ValueState.OK)
          // Hands the built view to the listener so a hint can be anchored to it.
          hint?.let { listener.onHintViewCreated(it, this@apply) }
        }
    is QuickFilterItem.MultiSelect ->
      UniversalSelectFilterView(context)
        .apply {
          setIconRes(iconRes)
          showLabel(label)
          // Joins names with a comma, so values A and B show as "A, B"; an empty list shows an
          // empty string while the state stays UNKNOWN.
          showValue(
            values?.joinToString(
              separator = ", ",
              transform = { it.name }
            )
          )
          setClearDelegate(object : IFieldViewClearbleDelegate {
            override fun onViewValueCleared() {
              listener.onQuickFilterClearClick(this@createView)
            }
          })
          setDelegate {
            listener.onQuickFilterClick(this@createView)
          }
          showFieldState(if (values.isNullOrEmpty()) ValueState.UNKNOWN else ValueState.OK)
        }
    is QuickFilterItem.Slider ->
      RangePickerFilterView(context)
        .apply {
          setIconRes(iconRes)
          showLabel(label)
          when {
            // The clear delegate is set only when at least one bound exists.
            minValue != null || maxValue != null -> {
              // Example: 5 and 5 show "5", 5 and null show "> 5", null and 10 show "< 10 ", and 5
              // and 10 show "5 - 10"; the both-null case never reaches here.
              val value = when {
                minValue == maxValue -> "$minValue"
                maxValue == null -> "> $minValue"
                minValue == null -> "< $maxValue "
                else -> "$minValue - $maxValue"
              }
              showValue(value)
              setClearDelegate(object : IFieldViewClearbleDelegate {
                override fun onViewValueCleared() {
                  listener.onQuickFilterClearClick(this@createView)
                }
              })
            }
            else -> showValue(null)
          }
          setDelegate {
            listener.onQuickFilterClick(this@createView)
          }
          showFieldState(
            if (minValue == null && maxValue == null) ValueState.UNKNOWN else ValueState.OK
          )
        }
    is QuickFilterItem.PriceRange ->
      RangePickerFilterView(context)
        .apply {
          setIconRes(iconRes)
          showLabel(label)
          setUnit(currencySymbol)
          when {
            minValue != null || maxValue != null -> {
              // NumberRankFormat formats both bounds, and the currency symbol is shown as the
              // unit.
              val value = NumberRankFormat.formatRange(minValue, maxValue)
              showValue(value)
              setClearDelegate(object : IFieldViewClearbleDelegate {
                override fun onViewValueCleared() {
                  listener.onQuickFilterClearClick(this@createView)
                }
              })
            }
            else -> showValue(null)
          }
          setDelegate {
            listener.onQuickFilterClick(this@createView)
          }
          showFieldState(
            if (minValue == null && maxValue == null) ValueState.UNKNOWN else ValueState.OK
          )
        }
    is QuickFilterItem.SearchPeriod ->
      FilterPopupSelectView<SearchTimePeriod>(context)
        .apply {
          setIconRes(iconRes)
          showLabel(context.getString(labelRes))
          // With no value, only the label is shown.
          value?.run {
            showValue(displayableTitle)
          }
          setDelegate(object : IPopupSelectionFieldDelegate<SearchTimePeriod> {
            override fun openPicker() {
              listener.onQuickFilterClick(this@createView)
            }

            override fun onItemSelected(item: SearchTimePeriod?) {
              // External handle only
            }
          })
          // This local value shadows the property and holds the displayed title, which is compared
          // against the title of the first possible period.
          val value = value?.displayableTitle
          showFieldState(
            when {
              value == null -> ValueState.UNKNOWN
              // The first possible value counts as the default, so choosing it leaves the state
              // UNKNOWN, the same as making no choice.
              value != possibleValues.firstOrNull()?.title -> ValueState.OK
              else -> ValueState.UNKNOWN
            }
          )
          hint?.let { listener.onHintViewCreated(it, this@apply) }
        }
    is QuickFilterItem.Sort ->
      FilterPopupSelectView<SortOrder>(context)
        .apply {
          setIconRes(iconRes)
          showLabel(context.getString(labelRes))
          value?.run {
            showValue(title)
          }
          setDelegate(object : IPopupSelectionFieldDelegate<SortOrder> {
            override fun openPicker() {
              listener.onQuickFilterClick(this@createView)
            }

            override fun onItemSelected(item: SortOrder?) {
              // External handle only
            }
          })
          // Same rule as the search period: only a sort title other than the first option's marks
          // the field OK.
          val value = value?.title
          showFieldState(
            when {
              value == null -> ValueState.UNKNOWN
              value != possibleValues.firstOrNull()?.title -> ValueState.OK
              else -> ValueState.UNKNOWN
            }
          )
          hint?.let { listener.onHintViewCreated(it, this@apply) }
        }
  }
