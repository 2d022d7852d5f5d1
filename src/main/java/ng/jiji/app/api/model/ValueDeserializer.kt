/*
 * Turns a JSON possible-value entry into Field.PossibleValue, accepting either an object or a
 * two-element array.
 */
package ng.jiji.app.api.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ValueDeserializer : JsonDeserializer<Field.PossibleValue?> {

    /**
     * This Gson instance has no adapter registered, so parsing objects here never loops back into
     * deserialize.
     */
    val gson: Gson = GsonBuilder().create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Field.PossibleValue? {
        if (json.isJsonObject) {
            return gson.fromJson(json, Field.PossibleValue::class.java)
        } else if (json.isJsonArray) {
            // array form: [value, label]
            val array = json.asJsonArray
            // ["5","Five"] passes "5", then "Five", then false.
            return Field.PossibleValue(array[0].asString, array[1].asString, false)
        }
        // Primitives and JSON null give null.
        return null
    }
}
