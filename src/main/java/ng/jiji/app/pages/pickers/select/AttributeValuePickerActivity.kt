/*
 * Shows an attribute's values as a checkable list and returns the user's choice as the activity
 * result. onCreate reads the values, given as a JSON array, and the preselection from the
 * launching intent. It then wires either a multiple-choice list with an Apply button or a
 * single-choice list that finishes on a tap. Both routes end in finishWith, which copies the
 * attribute id and name from the launching intent into the result. parseResultIntent and the
 * contracts in this package read those extras back, and isMultiple picks the mode, which the
 * multiple-choice subclass forces to true.
 */
package ng.jiji.app.pages.pickers.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import ng.jiji.app.ProgressActivity
import ng.jiji.app.R
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.FieldValuesConverter
import ng.jiji.app.fields.delegates.ISelectPickerListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Full-screen list of an attribute's values. Single choice returns the tapped value at once
 * ("chosen_value", the value's JSON, or none for the "nothing selected" row); multiple choice
 * returns the checked values on Apply ("chosen_values", a JSON array). Both echo "attr_name".
 */
open class AttributeValuePickerActivity : ProgressActivity() {

    companion object {
        /**
         * Hands a single-choice result to the listener: the echoed attribute id and the picked
         * value, or null for the "nothing selected" row.
         */
        @JvmStatic
        fun parseResultIntent(data: Intent?, listener: ISelectPickerListener) {
            // The back arrow finishes with RESULT_CANCELED and no data, so a null intent means the
            // picker was left, and the listener is not called.
            data ?: return
            // The value's JSON object is wrapped in a one-element array so the array converter can
            // parse it. A missing extra, which is what the "nothing selected" row produces, gives
            // null.
            val value = data.getStringExtra(CHOSEN_VALUE)?.let {
                FieldValuesConverter().parse(JSONArray().put(JSONObject(it))).firstOrNull()
            }
            listener.onSelectValuePicked(data.getIntExtra(ATTR_ID, 0), value)
        }

        /**
         * Extra keys shared with the contracts and other callers. The launching intent carries the
         * attribute fields, TITLE, VALUES, the preselection, NULL_VALUE_TITLE and MULTIPLE. The
         * result carries CHOSEN_VALUE or CHOSEN_VALUES, together with the echoed ATTR_ID and
         * ATTR_NAME.
         */
        const val ATTR_ID = "attr_id"
        const val ATTR_NAME = "attr_name"
        const val ATTR_LABEL = "attr_label"
        const val TITLE = "title"
        const val VALUES = "values"
        const val CHOSEN_VALUE_ID = "chosen_value_id"
        const val CHOSEN_VALUE_IDS = "chosen_value_ids"
        const val NULL_VALUE_TITLE = "null_value_title"
        const val MULTIPLE = "multiple"
        const val CHOSEN_VALUE = "chosen_value"
        const val CHOSEN_VALUES = "chosen_values"
    }

    /**
     * Set once in onCreate and read later by the click listeners, whose row positions index into
     * it.
     */
    private lateinit var values: List<FieldValue>
    private var nullValueTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attribute_value_picker)

        // A missing VALUES extra gives an empty list, so the screen shows only the "nothing
        // selected" row, if there is one.
        values = FieldValuesConverter().parse(JSONArray(intent.getStringExtra(VALUES) ?: "[]"))
        val multiple = isMultiple()
        // The "nothing selected" row exists only in single choice and only when the caller passes
        // its title. In multiple choice, an empty checked set plays that part.
        nullValueTitle = if (multiple) null else intent.getStringExtra(NULL_VALUE_TITLE)

        // The caller's TITLE wins over ATTR_LABEL when both are present.
        findViewById<TextView>(R.id.tvTitle).text =
            intent.getStringExtra(TITLE) ?: intent.getStringExtra(ATTR_LABEL)
        findViewById<View>(R.id.ivBack).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // The optional "nothing selected" row comes first, and each value shows its title or,
        // failing that, its name. That extra row shifts every value down by one, which is why
        // single choice works with an offset.
        val titles = listOfNotNull(nullValueTitle) + values.map { it.title ?: it.name }
        val list = findViewById<ListView>(R.id.lvValues)
        val apply = findViewById<Button>(R.id.bApply)
        if (multiple) {
            list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, titles)
            val chosenIds = intent.getIntArrayExtra(CHOSEN_VALUE_IDS) ?: IntArray(0)
            // In multiple choice there is no extra row, so row i is values[i]. Chosen ids that
            // match none of the values are ignored.
            values.forEachIndexed { i, value -> list.setItemChecked(i, value.id in chosenIds) }
            apply.visibility = View.VISIBLE
            apply.setOnClickListener {
                // Apply returns the checked values in list order. When none are checked it writes
                // an empty JSON array rather than leaving the extra out.
                val checked = values.filterIndexed { i, _ -> list.isItemChecked(i) }
                finishWith(Intent().putExtra(CHOSEN_VALUES, FieldValuesConverter().toJSONArray(checked).toString()))
            }
        } else {
            // For example, with the "nothing selected" row present, tapping position 3 picks
            // values[2]; without it, the same tap picks values[3].
            val offset = if (nullValueTitle != null) 1 else 0
            list.choiceMode = ListView.CHOICE_MODE_SINGLE
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, titles)
            // A given id checks its row, shifted by the offset. An id that matches no value leaves
            // every row unchecked.
            if (intent.hasExtra(CHOSEN_VALUE_ID)) {
                val chosenId = intent.getIntExtra(CHOSEN_VALUE_ID, -1)
                val index = values.indexOfFirst { it.id == chosenId }
                if (index >= 0) list.setItemChecked(index + offset, true)
            } else if (offset == 1) {
                list.setItemChecked(0, true)
            }
            apply.visibility = View.GONE
            list.setOnItemClickListener { _, _, position, _ ->
                val data = Intent()
                // Tapping the "nothing selected" row gives getOrNull(-1), so no CHOSEN_VALUE is
                // put. The result is still RESULT_OK.
                values.getOrNull(position - offset)?.let { data.putExtra(CHOSEN_VALUE, it.toJSON().toString()) }
                finishWith(data)
            }
        }
    }

    /**
     * MULTIPLE defaults to false, so a caller that leaves it out gets single choice.
     */
    protected open fun isMultiple(): Boolean = intent.getBooleanExtra(MULTIPLE, false)

    private fun finishWith(data: Intent) {
        // The attribute id and name are echoed back so the caller can tell which field the result
        // is for. The contracts' parseResult returns null when ATTR_NAME is missing.
        data.putExtra(ATTR_ID, intent.getIntExtra(ATTR_ID, 0))
        data.putExtra(ATTR_NAME, intent.getStringExtra(ATTR_NAME))
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
