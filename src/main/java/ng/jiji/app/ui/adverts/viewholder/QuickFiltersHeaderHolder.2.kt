package ng.jiji.app.ui.adverts.viewholder

import android.content.Context
import android.view.View

import ng.jiji.app.pages.search_filters.view.FilterSortOrderPopupSelectView
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate
import ng.jiji.app.views.fields.universal.RangePickerFilterView
import ng.jiji.app.views.fields.universal.UniversalSelectFilterView
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.utils.numbers.NumberRankFormat

/**
 * Builds one view per item subtype. Each click or clear hands the item back to the listener, so
 * selection and clearing are handled outside the view.
 */
fun QuickFilterItem.createView(context: Context, listener: QuickFiltersHeaderHolder.QuickFilterListener): View =
  when (this) {
    is QuickFilterItem.CategoryFilter ->
      UniversalSelectFilterView(context).apply {
        // An explicit label wins, and the string resource is only the fallback.
        showLabel(label ?: context.getString(labelRes))
        showValue(value?.name)
        setClearDelegate(object : IFieldViewClearbleDelegate {
          override fun onViewValueCleared() {
            listener.onQuickFilterClearClick(this@createView)
          }
        })
        setDelegate(delegate = {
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
          // The raw title is preferred, and the name is the fallback when it is null.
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
          // A hint, if present, goes to the listener together with the view just built for it.
          hint?.let { listener.onHintViewCreated(it, this@apply) }
        }
    is QuickFilterItem.MultiSelect ->
      UniversalSelectFilterView(context)
        .apply {
          setIconRes(iconRes)
          showLabel(label)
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
          // An empty list counts as no selection, like null, even though the join above then
          // yields an empty string.
          showFieldState(if (values.isNullOrEmpty()) ValueState.UNKNOWN else ValueState.OK)
        }
    is QuickFilterItem.Slider ->
      RangePickerFilterView(context)
        .apply {
          setIconRes(iconRes)
          showLabel(label)
          when {
            minValue != null || maxValue != null -> {
              val value = when {
                // Both bounds can't be null here, so equal bounds show as one number, e.g. 5 and 5
                // give "5".
                minValue == maxValue -> "$minValue"
                maxValue == null -> "> $minValue"
                minValue == null -> "< $maxValue "
                else -> "$minValue - $maxValue"
              }
              showValue(value)
              // The clear handler is set only when at least one bound exists, so an empty range
              // never gets one.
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
      FilterSortOrderPopupSelectView<SearchTimePeriod>(context)
        .apply {
          setIconRes(iconRes)
          showLabel(context.getString(labelRes))
          // With no value, showValue is never called, so the view keeps whatever value it already
          // shows.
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
          // This local shadows the item's value with its display title, so the checks below
          // compare text rather than the item itself.
          val value = value?.displayableTitle
          showFieldState(
            when {
              value == null -> ValueState.UNKNOWN
              // The first possible value counts as the default, so choosing it shows as UNKNOWN,
              // like no selection at all.
              value != possibleValues.firstOrNull()?.title -> ValueState.OK
              else -> ValueState.UNKNOWN
            }
          )
          hint?.let { listener.onHintViewCreated(it, this@apply) }
        }
    is QuickFilterItem.Sort ->
      FilterSortOrderPopupSelectView<SortOrder>(context)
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
          val value = value?.title
          showFieldState(
            when {
              value == null -> ValueState.UNKNOWN
              // As with the search period, the first possible sort order counts as the default and
              // shows as UNKNOWN.
              value != possibleValues.firstOrNull()?.title -> ValueState.OK
              else -> ValueState.UNKNOWN
            }
          )
          hint?.let { listener.onHintViewCreated(it, this@apply) }
        }
  }
