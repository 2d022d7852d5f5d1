package ng.jiji.app.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Reads a field's "value": an array is the list of child fields, anything else a single value
 * (numbers and booleans as their text); null stays null. It writes them back in the same shapes,
 * so a field handed to another page as JSON keeps its child fields.
 */
class FieldsOrValueDeserializer : JsonDeserializer<Field.FieldsOrValue?>, JsonSerializer<Field.FieldsOrValue> {

    override fun serialize(src: Field.FieldsOrValue, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        when (src) {
            is Field.FieldsOrValue.Fields -> context.serialize(src.fields)
            is Field.FieldsOrValue.Value -> src.value?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
        }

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
