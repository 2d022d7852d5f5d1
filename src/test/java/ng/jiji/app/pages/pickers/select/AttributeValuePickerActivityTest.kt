/*
 * Opens AttributeValuePickerActivity and AttributeMultipleValuesPickerActivity under Robolectric,
 * acts on their value list and reads back the result. The first test goes through the
 * SelectFilterActivityContract and MultiSelectFilterActivityContract result contracts. The second
 * builds intents by hand with the activity's extra keys and reads results through the static
 * parseResultIntent callbacks. Both tests use the same three values.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.widget.Button
import android.widget.ListView
import org.robolectric.RuntimeEnvironment
import ng.jiji.app.R
import ng.jiji.bl_entities.fields.FieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A listing filter with many values is picked on the value picker: a single choice returns the
 * tapped value, a multiple choice the checked values, each under the filter's name.
 */
@RunWith(RobolectricTestRunner::class)
class AttributeValuePickerActivityTest {

    /**
     * Ids 1 to 3. In the multiple picker, list position 2 maps to id 3; with NULL_VALUE_TITLE set,
     * the single picker puts its null row at position 0.
     */
    private val values = listOf(FieldValue(1, "toyota", "Toyota"), FieldValue(2, "honda", "Honda"), FieldValue(3, "kia", "Kia"))

    @Test
    fun pickedValuesComeBackUnderTheFilterName() {
        val single = SelectFilterActivityContract()
        // valueId = 1 preselects the first value, which the list shows as checked position 0.
        var intent = single.createIntent(
            RuntimeEnvironment.getApplication(),
            SelectFilterActivityContract.Input(7, "make", "Make", null, values, valueId = 1)
        )
        var activity = Robolectric.buildActivity(AttributeValuePickerActivity::class.java, intent).setup().get()
        var list = activity.findViewById<ListView>(R.id.lvValues)
        assertEquals(0, list.checkedItemPosition)
        // Tapping position 2 is enough to produce the result; no apply click is made for the
        // single choice.
        shadowOf(list).performItemClick(2)
        var result = shadowOf(activity)
        // parseResult pairs the filter name from the input with the picked FieldValue.
        val picked = single.parseResult(result.resultCode, result.resultIntent)!!
        assertEquals("make", picked.first)
        assertEquals("kia", picked.second!!.name)

        val multi = MultiSelectFilterActivityContract()
        intent = multi.createIntent(
            RuntimeEnvironment.getApplication(),
            MultiSelectFilterActivityContract.Input(8, "body", "Body", null, values, setOf(values[0]))
        )
        activity = Robolectric.buildActivity(AttributeValuePickerActivity::class.java, intent).setup().get()
        list = activity.findViewById(R.id.lvValues)
        // Unchecks the first value and checks the other two, so exactly those two are expected
        // back.
        list.setItemChecked(0, false)
        list.setItemChecked(1, true)
        list.setItemChecked(2, true)
        activity.findViewById<Button>(R.id.bApply).performClick()
        result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val checked = multi.parseResult(result.resultCode, result.resultIntent)!!
        assertEquals("body", checked.first)
        // The values are compared as a set, so their order is not part of the rule.
        assertEquals(setOf("honda", "kia"), checked.second!!.map { it.name }.toSet())

        // A cancelled result with no intent maps to null.
        assertNull(multi.parseResult(Activity.RESULT_CANCELED, null))
    }

    /**
     * The feedback form reads its pickers through parseResultIntent: the multiple-values picker
     * hands the checked ids, the single picker null for its "nothing selected" row, each with the
     * attribute id.
     */
    @Test
    fun feedbackFormPickersReportToListeners() {
        // The values are passed as a JSON string from FieldValuesConverter under the VALUES extra.
        val json = ng.jiji.bl_entities.fields.FieldValuesConverter().toJSONArray(values).toString()
        // Id 2 starts checked through CHOSEN_VALUE_IDS.
        var intent = android.content.Intent(RuntimeEnvironment.getApplication(), AttributeMultipleValuesPickerActivity::class.java)
            .putExtra(AttributeValuePickerActivity.ATTR_ID, 5)
            .putExtra(AttributeValuePickerActivity.VALUES, json)
            .putExtra(AttributeValuePickerActivity.CHOSEN_VALUE_IDS, intArrayOf(2))
        val multi = Robolectric.buildActivity(AttributeMultipleValuesPickerActivity::class.java, intent).setup().get()
        // Checking position 2 adds id 3 to the preselected 2, so the expected set is {2, 3},
        // alongside attribute id 5.
        multi.findViewById<ListView>(R.id.lvValues).setItemChecked(2, true)
        multi.findViewById<Button>(R.id.bApply).performClick()
        var picked: Pair<Int, Any?>? = null
        AttributeMultipleValuesPickerActivity.parseResultIntent(shadowOf(multi).resultIntent) { id, ids -> picked = id to ids }
        assertEquals(5 to setOf(2, 3), picked)

        intent = android.content.Intent(RuntimeEnvironment.getApplication(), AttributeValuePickerActivity::class.java)
            .putExtra(AttributeValuePickerActivity.ATTR_ID, 6)
            .putExtra(AttributeValuePickerActivity.VALUES, json)
            .putExtra(AttributeValuePickerActivity.NULL_VALUE_TITLE, "Not selected")
        val single = Robolectric.buildActivity(AttributeValuePickerActivity::class.java, intent).setup().get()
        val list = single.findViewById<ListView>(R.id.lvValues)
        // With NULL_VALUE_TITLE set, position 0 is the "Not selected" row, so the callback
        // receives null instead of a value.
        shadowOf(list).performItemClick(0)
        // picked is cleared so that the assertion sees only this picker's callback.
        picked = null
        AttributeValuePickerActivity.parseResultIntent(shadowOf(single).resultIntent) { id, value -> picked = id to value }
        assertEquals(6 to null, picked)
    }
}
