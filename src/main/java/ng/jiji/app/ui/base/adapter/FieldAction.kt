/*
 * Defines the closed set of events that form fields raise, each carrying the field's name or
 * FieldItem plus the chosen or typed value. Because the interface is sealed and extends Action, a
 * `when` over FieldAction can cover every subtype exhaustively, and data-class equality compares
 * events by value.
 */
package ng.jiji.app.ui.base.adapter

import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectStrValue
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region

sealed interface FieldAction: Action {
    /**
     * Carries both the current choice, which is null when nothing is chosen, and the full list of
     * options.
     */
    data class SelectClicked(
        val name: String,
        val value: SelectValue?,
        val values: List<SelectValue>,
    ): FieldAction
    data class SelectStrClicked(
        val name: String,
        val value: SelectStrValue?,
        val values: List<SelectStrValue>,
    ): FieldAction
    /**
     * chosenValues is a Set, so duplicates collapse, while values keeps its list order.
     */
    data class MultiSelectClicked(
        val name: String,
        val chosenValues: Set<SelectValue>,
        val values: List<SelectValue>
    ): FieldAction
    data class SingleValueSelected(
        val name: String,
        val selectedValue: SelectValue?,
    ): FieldAction
    data class SingleValueStrSelected(
        val name: String,
        val id: String?,
    ): FieldAction
    /**
     * A null list is a different value from an empty list.
     */
    data class MultiSelectValuesSelected(
        val name: String,
        val selectedValues: List<SelectValue>?
    ): FieldAction
    /**
     * checkedId is an Int id, not an element of values.
     */
    data class RadioGroupSelect(
        val name: String,
        val checkedId: Int,
        val values: List<SelectValue>,
    ): FieldAction
    /**
     * finishedInput is false unless the sender sets it.
     */
    data class TextInput(
        val name: String,
        val text: String?,
        val finishedInput: Boolean = false,
    ): FieldAction
    data class NumberInput(
        val name: String,
        val value: Long?,
        val finishedInput: Boolean = false,
    ): FieldAction
    data class FloatInput(
        val name: String,
        val value: Double?,
        val finishedInput: Boolean = false,
    ): FieldAction
    data class CheckboxChanged(
        val name: String,
        val isChecked: Boolean,
    ): FieldAction

    data class DateRangeClicked(val item: FieldItem.DateRangeItem, val isFromDate: Boolean): FieldAction
    /**
     * fromDate tells which end of the range the yearMonth pair applies to.
     */
    data class DateRangeChanged(
        val item: FieldItem.DateRangeItem,
        val fromDate: Boolean,
        val yearMonth: Pair<Int, Int>
    ): FieldAction
    data class DateRangeTillNowChanged(val item: FieldItem.DateRangeItem, val checked: Boolean): FieldAction

    /**
     * Clicked variants carry the whole item, while Changed variants carry only the chosen entity.
     */
    data class CategoryClicked(val item: FieldItem.CategoryItem): FieldAction
    data class CategoryChanged(val category: Category): FieldAction
    data class RegionClicked(val item: FieldItem.RegionItem): FieldAction
    data class RegionChanged(val region: Region): FieldAction
}
