/*
 * Wraps AttributeValuePickerActivity as an ActivityResultContract for a filter's multiple choice.
 * createIntent turns the Input into the picker's extras, converting every possible value to a
 * FieldValue and writing them as one JSON array. parseResult reads the echoed ATTR_NAME and the
 * CHOSEN_VALUES array back into a name and a set.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.FieldValuesConverter
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONArray

/**
 * Opens AttributeValuePickerActivity in multiple choice for a listing filter and returns the
 * filter name with the checked values, or null when the picker was closed.
 */
class MultiSelectFilterActivityContract :
    ActivityResultContract<MultiSelectFilterActivityContract.Input, Pair<String, Set<IFieldValue>?>?>() {

    data class Input(
        val id: Int,
        val name: String,
        val title: String,
        val placeholder: String?,
        val possibleValues: List<IFieldValue>,
        val values: Set<IFieldValue>?,
    )

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, AttributeValuePickerActivity::class.java).apply {
            putExtra(AttributeValuePickerActivity.MULTIPLE, true)
            putExtra(AttributeValuePickerActivity.ATTR_ID, input.id)
            putExtra(AttributeValuePickerActivity.ATTR_NAME, input.name)
            putExtra(AttributeValuePickerActivity.ATTR_LABEL, input.title)
            /**
             * An empty placeholder is dropped, so the screen title falls back to the label.
             */
            input.placeholder?.takeIf { it.isNotEmpty() }?.let { putExtra(AttributeValuePickerActivity.TITLE, it) }
            /**
             * The current selection is sent only as ids. A null set becomes an empty array, so
             * nothing starts checked.
             */
            putExtra(AttributeValuePickerActivity.CHOSEN_VALUE_IDS, input.values.orEmpty().map { it.id }.toIntArray())
            putExtra(
                AttributeValuePickerActivity.VALUES,
                FieldValuesConverter().toJSONArray(input.possibleValues.map { FieldValue(it) }).toString()
            )
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, Set<IFieldValue>?>? {
        // A cancel, including the back arrow, gives null, and so does a result that lacks the
        // name.
        if (intent == null || resultCode != Activity.RESULT_OK) return null
        val name = intent.getStringExtra(AttributeValuePickerActivity.ATTR_NAME) ?: return null
        // A missing CHOSEN_VALUES maps to a null set. In multiple choice the picker returns
        // RESULT_OK only from Apply, which writes the array, so an empty selection comes back as
        // an empty set.
        return name to intent.getStringExtra(AttributeValuePickerActivity.CHOSEN_VALUES)
            ?.let { FieldValuesConverter().parse(JSONArray(it)).toSet<IFieldValue>() }
    }
}
