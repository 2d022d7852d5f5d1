/*
 * Wraps AttributeValuePickerActivity as an ActivityResultContract for a form field's multiple
 * choice. createIntent resolves each SelectValue's title through the context, builds a FieldValue
 * from it and sends all of them as a JSON array along with the preselected ids. parseResult
 * returns the echoed field name with the checked values as a list.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.FieldValuesConverter
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONArray

/**
 * Opens AttributeValuePickerActivity in multiple choice for a form field and returns the field
 * name with the checked values, or null when the picker was closed.
 */
class MultiSelectPickerContract : ActivityResultContract<MultiSelectPickerContract.Input, Pair<String, List<IFieldValue>?>?>() {

    data class Input(
        val id: Int?,
        val name: String,
        val label: String,
        val placeholder: String?,
        val possibleValues: List<SelectValue>,
        val valueIds: Set<Int>? = null,
    )

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, AttributeValuePickerActivity::class.java).apply {
            putExtra(AttributeValuePickerActivity.MULTIPLE, true)
            /**
             * A null id is sent as 0, which is also what the picker echoes when ATTR_ID is
             * missing.
             */
            putExtra(AttributeValuePickerActivity.ATTR_ID, input.id ?: 0)
            putExtra(AttributeValuePickerActivity.ATTR_NAME, input.name)
            putExtra(AttributeValuePickerActivity.ATTR_LABEL, input.label)
            /**
             * Any non-null placeholder, including an empty one, is sent as TITLE and therefore
             * replaces the label as the screen title.
             */
            input.placeholder?.let { putExtra(AttributeValuePickerActivity.TITLE, it) }
            /**
             * A null valueIds set becomes an empty array, so nothing starts checked.
             */
            putExtra(AttributeValuePickerActivity.CHOSEN_VALUE_IDS, input.valueIds.orEmpty().toIntArray())
            val values = input.possibleValues.map {
                // A title that resolves to null becomes an empty string. The resolved text is used
                // as both the title and the name, so the picker shows it either way.
                val title = getString(context, it.title).orEmpty()
                FieldValue(it.id, title, title, -1, it.isPopular)
            }
            putExtra(AttributeValuePickerActivity.VALUES, FieldValuesConverter().toJSONArray(values).toString())
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, List<IFieldValue>?>? {
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        val name = intent.getStringExtra(AttributeValuePickerActivity.ATTR_NAME) ?: return null
        // Unlike the filter contract, the values come back as a list in checked-row order. A
        // missing CHOSEN_VALUES gives null while the name is still returned.
        return name to intent.getStringExtra(AttributeValuePickerActivity.CHOSEN_VALUES)
            ?.let { FieldValuesConverter().parse(JSONArray(it)) }
    }
}
