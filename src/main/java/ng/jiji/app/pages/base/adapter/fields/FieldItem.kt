/*
 * Models the fields of an input form shown as rows in an adapter list. Each nested data class
 * holds one field's label, current value, validation settings and error, and sets `type` to the
 * layout resource for its row. The list treats two rows as the same field when they have the same
 * class and `name`. It treats their content as unchanged only when data-class equality holds.
 * Values and errors are `var` properties, so they can be updated on the existing instance without
 * a copy.
 */
package ng.jiji.app.pages.base.adapter.fields

import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region

interface FieldItem : ng.jiji.app.ui.base.adapter.Item {
    val name: String

    val enabled: Boolean

    var error: FieldError?

    override fun idSameAs(other: Item): Boolean {
        // Two rows are the same field only if `other` is an instance of this row's runtime class
        // and has the same `name`. Data classes cannot be subclassed, so this amounts to an exact
        // class match. For example, an `InputStringItem` named "title" and an `InputTextAreaItem`
        // named "title" are different rows.
        return javaClass.isInstance(other) && name == (other as FieldItem).name
    }

    override fun contentSameAs(other: Item): Boolean {
        // Relies on the generated data-class `equals`, which compares every primary-constructor
        // property. `type` is declared in the class body, so it never takes part in the
        // comparison. A change to any value, error or enabled flag counts as changed content.
        return other == this
    }

    /**
     * This is the only item whose `enabled` is a `var`, so the field can be switched on or off in
     * place. It is also the only one with `capSentences`, which defaults to true.
     */
    data class InputStringItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val helperText: Text? = null,
        var text: String? = null,
        var capSentences: Boolean = true,
        val length: Pair<Int, Int>? = null,
        val validator: Validator<String>? = null,
        override var error: FieldError? = null,
        override var enabled: Boolean = true
    ) : FieldItem {
        /**
         * `type` holds a layout resource id, so every item class maps to exactly one row layout.
         */
        override val type: Int = R.layout.item_field_text
    }

    data class InputNumberItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val unit: Text? = null,
        val helperText: Text? = null,
        var number: Long? = null,
        val validator: Validator<Long>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_number
    }

    data class InputFloatItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val unit: Text? = null,
        val helperText: Text? = null,
        var number: Double? = null,
        val validator: Validator<Double>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type = R.layout.item_field_float
    }

    data class InputTextAreaItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val helperText: Text? = null,
        var text: String? = null,
        val length: Pair<Int, Int>? = null,
        val validator: Validator<String>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_text_area
    }

    data class InputPriceItem(
        override val name: String,
        val label: Text,
        var required: Boolean,
        var price: Long? = null,
        val validator: Validator<Long>? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_price
    }

    data class CategoryItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        val category: Category? = null,
        override var error: FieldError? = null,
        val fixedTopCategoryId: Int? = null,
        val allowChangeTopCategory: Boolean = true,
        val allowSelectTopCategory: Boolean = false,
        val advertId: Long? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_category
    }

    data class RegionItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var region: Region? = null,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_region
    }

    data class SelectStrItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var value: SelectStrValue? = null,
        val values: List<SelectStrValue> = emptyList(),
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_select_str
    }

    data class SelectItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var value: SelectValue? = null,
        val values: List<SelectValue> = emptyList(),
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_select
    }

    /**
     * The chosen values are a `Set`, so choosing the same value twice keeps one entry.
     * `minOptions` and `maxOptions` have no defaults and must always be passed, though null is
     * allowed.
     */
    data class MultiSelectItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var chosenValues: Set<SelectValue> = emptySet(),
        val allValues: List<SelectValue> = emptyList(),
        val minOptions: Int?,
        val maxOptions: Int?,
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_multi_select
    }

    /**
     * This item has no `required` flag, and `enabled` has no default, so every caller must state
     * it.
     */
    data class CheckBoxItem(
        override val name: String,
        val label: Text,
        var checked: Boolean = false,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ) : FieldItem {
        override val type: Int = R.layout.item_field_checkbox
    }

    /**
     * The selection is kept only as `valueId` rather than as a `SelectValue`. It has no default,
     * so callers pass it explicitly even when it is null.
     */
    data class RadioGroupItem(
        override val name: String,
        val label: Text,
        val required: Boolean,
        var valueId: Int?,
        val values: List<SelectValue> = emptyList(),
        override var error: FieldError? = null,
        override val enabled: Boolean = true
    ) : FieldItem {
        override val type: Int = R.layout.item_field_radio_group
    }

    /**
     * `minName` and `maxName` sit beside `name`, but identity in `idSameAs` uses only `name`. As
     * with `CheckBoxItem`, `enabled` must be given explicitly.
     */
    data class DateRangeItem(
        override val name: String,
        val minName: String,
        val maxName: String,
        val label: Text,
        val required: Boolean,
        val dateFrom: Pair<Int, Int>? = null,
        val dateTo: Pair<Int, Int>? = null,
        var untilNow: Boolean = false,
        override var error: FieldError? = null,
        override val enabled: Boolean
    ) : FieldItem {
        override val type: Int = R.layout.item_field_date_range
    }
}
