package ng.jiji.app.pages.pickers.select

import android.content.Intent
import ng.jiji.app.fields.delegates.IMultiSelectValuesPickerListener
import ng.jiji.bl_entities.fields.FieldValuesConverter
import org.json.JSONArray

/**
 * The attribute value picker in multiple choice: the checked values come back on Apply.
 */
class AttributeMultipleValuesPickerActivity : AttributeValuePickerActivity() {

    companion object {
        /**
         * Hands the echoed attribute id and the ids of the checked values (empty when none was
         * checked) to the listener.
         */
        @JvmStatic
        fun parseResultIntent(data: Intent?, listener: IMultiSelectValuesPickerListener) {
            data ?: return
            val values = FieldValuesConverter().parse(JSONArray(data.getStringExtra(AttributeValuePickerActivity.CHOSEN_VALUES) ?: "[]"))
            listener.onMultiSelectValuesPicked(data.getIntExtra(AttributeValuePickerActivity.ATTR_ID, 0), values.map { it.id }.toSet())
        }
    }

    override fun isMultiple(): Boolean = true
}
