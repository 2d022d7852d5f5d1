/*
 * Turns an auction filter value from JSON into a FieldValue. Objects are decoded by a separate
 * plain Gson, and arrays are read by position. Any other element becomes a value with id 0 and
 * empty text.
 */
package ng.jiji.app.api.model.response

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ng.jiji.bl_entities.fields.FieldValue

class AuctionsFilterValueDeserializer : JsonDeserializer<FieldValue> {
    /**
     * This Gson has no adapters registered, so decoding an object with it never re-enters
     * deserialize. It is built on first use.
     */
    val gson: Lazy<Gson> = lazy { Gson() }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FieldValue {
        return when {
            json.isJsonObject -> gson.value.fromJson(json, FieldValue::class.java)!!
            json.isJsonArray -> {
                // Array form: [id, name, optional count]
                val array = json.asJsonArray
                // For example, [5, "Lagos"] gives id 5, "Lagos" for both text fields, and adsCount
                // -1.
                FieldValue(
                        array[0].asInt,
                        array[1].asString,
                        array[1].asString,
                        null,
                        isChecked = false,
                        adsCount = if (array.size() > 2) array[2].asInt else -1,
                        isPopular = false
                )
            }
            else -> FieldValue(0, "", null)
        }
    }
}
