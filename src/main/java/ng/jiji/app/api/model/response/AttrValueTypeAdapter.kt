/*
 * Maps JSON values to AttrValue variants and back: write emits a boolean, number, string, array of
 * ints or null for each variant, and read picks the variant from the type of the next token,
 * skipping past anything it cannot read.
 */
package ng.jiji.app.api.model.response

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class AttrValueTypeAdapter: TypeAdapter<AttrValue>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: AttrValue) {
        when (value) {
            is AttrValue.BoolValue -> writer.value(value.value)
            is AttrValue.IntValue -> writer.value(value.value)
            is AttrValue.StringValue -> writer.value(value.value)
            is AttrValue.IdList -> {
                writer.beginArray()
                for (i in value.valuesIds) writer.value(i)
                writer.endArray()
            }
            is AttrValue.NullValue -> writer.nullValue()
        }
    }

    /**
     * Any token type not matched below leaves value null, so the caller gets null.
     */
    override fun read(reader: JsonReader): AttrValue? {
        var value: AttrValue? = null
        var inArray = false
        try {
            when (reader.peek()) {
                JsonToken.BEGIN_ARRAY -> {
                    reader.beginArray()
                    inArray = true
                    val ids: MutableList<Int> = ArrayList()
                    while (reader.peek() !== JsonToken.END_ARRAY) {
                        ids.add(reader.nextInt())
                    }
                    reader.endArray()
                    inArray = false
                    value = AttrValue.IdList(ids)
                }
                JsonToken.BOOLEAN -> value = AttrValue.BoolValue(reader.nextBoolean())
                // Numbers are read as longs, so a fractional value such as 1.5 throws here and
                // ends in the skip path, giving null.
                JsonToken.NUMBER -> value = AttrValue.IntValue(reader.nextLong())
                JsonToken.STRING -> value = AttrValue.StringValue(reader.nextString())
                JsonToken.NULL -> value = AttrValue.NullValue
                else -> {}
            }
        } catch (ex: Exception) {
            // unreadable values are returned as null
            if (inArray) {
                // Inside an array, the failed element and all remaining ones are skipped before
                // the array is closed: [1,"a",3] skips "a" and 3 and yields null rather than a
                // partial IdList.
                while (reader.hasNext()) reader.skipValue()
                reader.endArray()
            } else {
                reader.skipValue()
            }
        }
        return value
    }
}
