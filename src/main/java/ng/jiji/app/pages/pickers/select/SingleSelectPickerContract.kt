/*
 * Launches the attribute value picker activity for a single choice and turns its result into a
 * pair of the attribute name and the chosen value. createIntent packs the attribute details, an
 * optional preselected value id and the option list as a JSON string into intent extras.
 * parseResult reads "attr_name" and "chosen_value" back from the returned intent, and gives null
 * unless the result is RESULT_OK with an intent.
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
import org.json.JSONObject

class SingleSelectPickerContract : ActivityResultContract<SingleSelectPickerContract.Input, Pair<String, IFieldValue?>?>() {

    /**
     * Holds what the picker needs: the attribute id, name and label, an optional title, the
     * selectable options, an optional null-value title and the currently chosen id.
     */
    data class Input(
        val id: Int?,
        val name: String,
        val label: String,
        val placeholder: String?,
        val possibleValues: List<SelectValue>,
        val nullValue: String? = null,
        val valueId: Int? = null,
    )

    override fun createIntent(context: Context, input: Input): Intent {
        val intent = Intent(context, AttributeValuePickerActivity::class.java)
        /**
         * A null id is sent as 0, so the activity always receives an attr_id extra.
         */
        intent.putExtra("attr_id", input.id ?: 0)
        intent.putExtra("attr_name", input.name)
        intent.putExtra("attr_label", input.label)
        if (input.placeholder != null) {
            intent.putExtra("title", input.placeholder)
        }

        // -1 means no value chosen
        var chosenValueId = input.valueId
        /**
         * After this step, both -1 and null leave the "chosen_value_id" extra unset.
         */
        if (chosenValueId == -1) {
            chosenValueId = null
        }
        if (chosenValueId != null) {
            intent.putExtra("chosen_value_id", chosenValueId)
        }
        if (input.nullValue != null) {
            intent.putExtra("null_value_title", input.nullValue)
        }

        val fieldValues = FieldValuesConverter().toJSONArray(
            input.possibleValues.map {
                // The `!!` throws if getString gives null for an option title; the resolved text
                // fills both text fields of each FieldValue.
                val title = context.getString(it.title)!!
                FieldValue(it.id, title, title, -1, it.isPopular)
            }
        )
        intent.putExtra("values", fieldValues.toString())
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, IFieldValue?>? {
        if (intent != null && resultCode == Activity.RESULT_OK) {
            // A missing "chosen_value" extra gives a pair whose value is null, not a null result.
            val chosenValue = intent.getStringExtra("chosen_value")
                ?.let { FieldValue(JSONObject(it)) }
            // A RESULT_OK intent without "attr_name" throws here.
            val attrName = intent.getStringExtra("attr_name")!!
            return attrName to chosenValue
        }
        return null
    }

}
