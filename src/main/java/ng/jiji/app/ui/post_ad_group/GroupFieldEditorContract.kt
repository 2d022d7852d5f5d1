/*
 * Launches GroupFieldEditorActivity for one group field and turns its result back into an Output.
 * createIntent packs the field name, the title resolved to a string, the field list as JSON, and
 * optional group index, values and formatted errors into intent extras. parseResult reads the
 * "name", "index" and "values" extras from the returned intent, so these keys must match what the
 * activity sends back. A cancelled result, a null intent or a missing name gives null.
 */
package ng.jiji.app.ui.post_ad_group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.google.gson.GsonBuilder
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.FieldsOrValueDeserializer
import ng.jiji.app.api.model.ValueDeserializer
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.util.ext.getString

class GroupFieldEditorContract
    : ActivityResultContract<GroupFieldEditorContract.Input, GroupFieldEditorContract.Output?>() {

    data class Input(
        val fieldName: String,
        val fieldTitle: Text,
        val fields: List<Field>,
        val groupIndex: Int? = null,
        val values: FormValues? = null,
        val errors: Map<String, FieldError>? = null,
    )

    data class Output(
        val deleted: Boolean,
        val fieldName: String,
        val groupIndex: Int? = null,
        val values: FormValues? = null,
    )

    // One Gson instance, with adapters registered for Field's nested value types, serializes both
    // the field list and the error map.
    private val gson = GsonBuilder()
        .registerTypeAdapter(Field.PossibleValue::class.java, ValueDeserializer())
        .registerTypeAdapter(Field.FieldsOrValue::class.java, FieldsOrValueDeserializer())
        .create()

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, GroupFieldEditorActivity::class.java).apply {

            putExtra("name", input.fieldName)
            putExtra("title", getString(context, input.fieldTitle))
            putExtra("fields", gson.toJson(input.fields))

            /**
             * Optional extras are added only when present, so the activity sees absent keys rather
             * than null values.
             */
            input.groupIndex?.let { putExtra("index", it) }
            input.values?.let { putExtra("values", it as Parcelable) }
            input.errors
                ?.map { it.value.format(context) }
                ?.filterNotNull()
            /**
             * Errors are sent only for a non-empty map, as JSON mapping each field key to its
             * message formatted with the context.
             */
            input.errors
                ?.takeIf { it.isNotEmpty() }
                ?.mapValues { it.value.format(context) }
                ?.let { putExtra("errors", gson.toJson(it)) }
        }

    // Any result code other than RESULT_CANCELED or 2 is read as a saved group.
    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        return when {
            intent == null -> null
            resultCode == Activity.RESULT_CANCELED -> null
            else -> {
                val fieldName = intent.getStringExtra("name") ?: return null
                // getIntExtra falls back to -1 when no index came back, so -1 or any negative
                // value becomes null; an index of 2 stays 2.
                val index = intent.getIntExtra("index", -1).takeIf { it >= 0 }
                // result code 2 means the group was deleted in the editor
                val deleted = resultCode == 2
                // A deleted result always carries null values, even if the intent holds a "values"
                // extra.
                when {
                    deleted -> Output(
                        deleted = true,
                        fieldName = fieldName,
                        groupIndex = index,
                        values = null
                    )
                    else -> Output(
                        deleted = false,
                        fieldName = fieldName,
                        groupIndex = index,
                        values = intent.getParcelableExtra<Parcelable>("values") as FormValues?
                    )
                }
            }
        }
    }
}
