/*
 * Wraps AttributeValuePickerActivity as an ActivityResultContract for picking one value of a
 * filter. createIntent sends the filter's identity, the possible values as a JSON array and, if
 * one is set, the chosen value's id. parseResult turns the echoed name and the CHOSEN_VALUE JSON
 * back into a pair.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.FieldValuesConverter
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONObject

/**
 * Opens AttributeValuePickerActivity for a listing filter with many values and returns the filter
 * name with the picked value (null for "nothing selected"), or null when the picker was closed.
 */
class SelectFilterActivityContract : ActivityResultContract<SelectFilterActivityContract.Input, Pair<String, IFieldValue?>?>() {

    data class Input(
        val id: Int,
        val name: String,
        val title: String,
        val placeholder: String?,
        val possibleValues: List<IFieldValue>,
        val valueId: Int,
    )

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, AttributeValuePickerActivity::class.java).apply {
            /**
             * MULTIPLE is not put, so the picker opens in single choice. No NULL_VALUE_TITLE is
             * sent either, so no "nothing selected" row is shown.
             */
            putExtra(AttributeValuePickerActivity.ATTR_ID, input.id)
            putExtra(AttributeValuePickerActivity.ATTR_NAME, input.name)
            putExtra(AttributeValuePickerActivity.ATTR_LABEL, input.title)
            /**
             * An empty placeholder is skipped, so the title falls back to the label.
             */
            input.placeholder?.takeIf { it.isNotEmpty() }?.let { putExtra(AttributeValuePickerActivity.TITLE, it) }
            // -1 means no value chosen
            if (input.valueId != -1) putExtra(AttributeValuePickerActivity.CHOSEN_VALUE_ID, input.valueId)
            /**
             * Each possible value is copied into a FieldValue so the converter can write it as
             * JSON.
             */
            putExtra(
                AttributeValuePickerActivity.VALUES,
                FieldValuesConverter().toJSONArray(input.possibleValues.map { FieldValue(it) }).toString()
            )
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, IFieldValue?>? {
        // A cancel, or a result without the echoed name, gives null.
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        val name = intent.getStringExtra(AttributeValuePickerActivity.ATTR_NAME) ?: return null
        // The value's JSON is parsed straight into a FieldValue. A missing CHOSEN_VALUE gives a
        // null value, while the name is still returned.
        return name to intent.getStringExtra(AttributeValuePickerActivity.CHOSEN_VALUE)?.let { FieldValue(JSONObject(it)) }
    }
}
