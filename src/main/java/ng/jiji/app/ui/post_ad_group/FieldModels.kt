/*
 * Turns the server's form field descriptions into the rows the post-ad form shows. toModel reads a
 * field's current value and error by the field's name from the form state and picks a row class by
 * input type. It leans on selectValues for the options of the choice fields, and on dateRangeNames
 * and parseYearMonth for the two separately stored ends of a date range.
 */
package ng.jiji.app.ui.post_ad_group

import ng.jiji.app.api.model.Field
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.AdFormItem

/**
 * The options of a select field as the form rows show them.
 */
fun Field.selectValues(): List<SelectValue> =
    possibleValues.orEmpty().map { SelectValue(it.id, Text(it.value), false, it.checked == true) }

/**
 * The names a date range keeps its two ends under.
 */
fun Field.dateRangeNames(): Pair<String, String> = "${name}_from" to "${name}_to"

/**
 * A date end kept as "year-month" (month as the picker gives it).
 */
fun parseYearMonth(value: Value?): Pair<Int, Int>? {
    // A value that is not a Str gives null, and so does any text without two parts; text with no
    // dash has only one part.
    val parts = (value as? Value.Str)?.text?.split("-") ?: return null
    // Each part must parse as a whole number or the result is null, so text such as "12-3" gives
    // 12 to 3 while "12-x" gives null; parts after the second are ignored.
    val year = parts.getOrNull(0)?.toIntOrNull() ?: return null
    val month = parts.getOrNull(1)?.toIntOrNull() ?: return null
    return year to month
}

/**
 * The form row of a server field with its current value and error, by the field's input type; a
 * group field (its value holds child fields) becomes a group row. Types no row shows give null.
 */
fun Field.toModel(values: FormValues, errors: Map<String, FieldError>, enabled: Boolean): Item? {
    // A field with no label shows its name instead.
    val label = Text(label ?: name)
    val required = required == true
    val error = errors[name]
    val value = values[name]
    // A field counts as a group when its value carries child fields or its type is "group". A
    // "group" type without child fields still becomes a group row, with an empty field list. Rows
    // come only from a Value.Group, otherwise they are null.
    val groupFields = (this.value as? Field.FieldsOrValue.Fields)?.fields
    if (groupFields != null || inputType == "group") {
        return AdFormItem.MultiGroup(
            name, label, required, groupFields.orEmpty(), (value as? Value.Group)?.rows, error, enabled
        )
    }
    return when (inputType) {
        "single_select", "select" -> {
            // Which option starts checked comes from the server's checked flag. The shown
            // selection comes from the form value, matched to an option by id; an id that is among
            // no options shows no selection.
            val options = selectValues()
            FieldItem.SelectItem(
                name, label, required,
                value = (value as? Value.Select)?.let { selected -> options.firstOrNull { it.id == selected.id } },
                values = options, error = error, enabled = enabled
            )
        }
        "multi_select" -> {
            val options = selectValues()
            // With no Multi value nothing is chosen, and chosen ids that match no option are
            // dropped.
            val ids = (value as? Value.Multi)?.ids.orEmpty()
            FieldItem.MultiSelectItem(
                name, label, required,
                chosenValues = options.filter { it.id in ids }.toSet(),
                allValues = options, minOptions = null, maxOptions = null, error = error, enabled = enabled
            )
        }
        "radio" -> FieldItem.RadioGroupItem(
            name, label, required, (value as? Value.Select)?.id, selectValues(), error, enabled
        )
        "input", "title", "text" -> FieldItem.InputStringItem(
            name, label, required, text = (value as? Value.Str)?.text, error = error, enabled = enabled
        )
        "description", "textarea" -> FieldItem.InputTextAreaItem(
            name, label, required, text = (value as? Value.Str)?.text, error = error, enabled = enabled
        )
        "number", "int", "integer" -> FieldItem.InputNumberItem(
            name, label, required, unit = unit?.let { Text(it) },
            number = (value as? Value.Num)?.number, error = error, enabled = enabled
        )
        "float", "decimal" -> FieldItem.InputFloatItem(
            name, label, required, unit = unit?.let { Text(it) },
            number = (value as? Value.Float)?.number, error = error, enabled = enabled
        )
        "price" -> FieldItem.InputPriceItem(
            name, label, required, price = (value as? Value.Num)?.number, error = error, enabled = enabled
        )
        "checkbox", "bool", "boolean" -> FieldItem.CheckBoxItem(
            name, label, (value as? Value.Bool)?.checked == true, error, enabled
        )
        "date_range" -> {
            // The two ends are read from their own keys in the form values, while the field's own
            // key holds only the "until now" flag as a Bool.
            val (fromName, toName) = dateRangeNames()
            FieldItem.DateRangeItem(
                name, fromName, toName, label, required,
                dateFrom = parseYearMonth(values[fromName]),
                dateTo = parseYearMonth(values[toName]),
                untilNow = (value as? Value.Bool)?.checked == true,
                error = error, enabled = enabled
            )
        }
        "category" -> FieldItem.CategoryItem(name, label, required, error = error, enabled = enabled)
        "region" -> FieldItem.RegionItem(name, label, required, error = error, enabled = enabled)
        else -> null
    }
}
