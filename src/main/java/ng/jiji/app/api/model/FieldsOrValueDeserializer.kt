package ng.jiji.app.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a field's "value": an array is the list of child fields, anything else a single value
 * (numbers and booleans as their text); null stays null.
 */
class FieldsOrValueDeserializer : JsonDeserializer<Field.FieldsOrValue?> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Field.FieldsOrValue? =
        when {
            json.isJsonNull -> null
            json.isJsonArray -> Field.FieldsOrValue.Fields(
                json.asJsonArray.map { context.deserialize<Field>(it, Field::class.java) }
            )
            json.isJsonPrimitive -> Field.FieldsOrValue.Value(json.asString)
            else -> Field.FieldsOrValue.Value(json.toString())
        }
}
