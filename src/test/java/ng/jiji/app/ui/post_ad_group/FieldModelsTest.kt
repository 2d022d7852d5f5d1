/*
 * Checks Field.toModel, which turns one server field into a form row chosen by its input type. The
 * row takes its value from a FormValues map and its error from an error map, both keyed by the
 * field's name. The field helper fills the other constructor arguments with fixed values.
 */
package ng.jiji.app.ui.post_ad_group

import ng.jiji.app.api.model.Field
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.ui.post_ad.AdFormItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rows the post-ad form and the group editor build from the server's fields. */
class FieldModelsTest {

    private fun field(name: String, type: String?, options: List<Field.PossibleValue>? = null, value: Field.FieldsOrValue? = null) =
        Field(name, name.uppercase(), type, null, null, true, options, null, value)

    @Test
    fun rowsByInputTypeWithTheirValuesAndErrors() {
        val values = FormValues().apply {
            this["brand"] = Value.Select("brand", 2, "B")
            this["years_from"] = Value.Str("years_from", "2019-3")
        }
        val errors = mapOf("brand" to FieldError.Message("bad"))
        val options = listOf(Field.PossibleValue(1, "A", null), Field.PossibleValue(2, "B", null))

        // The select row finds both its value and its error under its own name, brand: value id 2,
        // error "bad".
        val select = field("brand", "single_select", options).toModel(values, errors, true) as FieldItem.SelectItem
        assertEquals(2, select.value?.id)
        assertEquals(FieldError.Message("bad"), select.error)

        // A date range named years reads its start from the years_from key as year-month text, so
        // "2019-3" becomes 2019 to 3; with no years_to key its end stays null.
        val range = field("years", "date_range").toModel(values, errors, true) as FieldItem.DateRangeItem
        assertEquals(2019 to 3, range.dateFrom)
        assertNull(range.dateTo)

        // A field whose value holds sub-fields becomes a multi-group row, although its type is
        // input.
        val group = field("jobs", "input", value = Field.FieldsOrValue.Fields(listOf(field("company", "input"))))
            .toModel(values, errors, true)
        assertTrue(group is AdFormItem.MultiGroup)

        // An unrecognised type gives no row at all.
        assertNull(field("x", "unknown_kind").toModel(values, errors, true))
    }
}
