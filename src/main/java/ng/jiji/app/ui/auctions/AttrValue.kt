/*
 * Gson reads and writes AttrValue through the nested Adapter, which the class annotation
 * registers. On read, numbers split into a whole or a fractional kind; on write, both go back out
 * as JSON numbers.
 */
package ng.jiji.app.ui.auctions

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The value of an auction's attribute as the server sends it: a whole number, a fraction or a
 * text. Other JSON values (null, arrays, objects) read as null.
 */
@JsonAdapter(AttrValue.Adapter::class)
sealed class AttrValue {

    class Adapter : TypeAdapter<AttrValue>() {

        override fun write(writer: JsonWriter, value: AttrValue?) {
            when (value) {
                is IntAttr -> writer.value(value.value)
                is DoubleAttr -> writer.value(value.value)
                is StringAttr -> writer.value(value.value)
                null -> writer.nullValue()
            }
        }

        override fun read(reader: JsonReader): AttrValue? {
            return when (reader.peek()) {
                JsonToken.NUMBER -> {
                    val text = reader.nextString()
                    // The number's raw text decides the kind: "42" becomes IntAttr(42), while
                    // "4.5" and "1e3" fail toLongOrNull and become DoubleAttr(4.5) and
                    // DoubleAttr(1000.0).
                    text.toLongOrNull()?.let { IntAttr(it) } ?: DoubleAttr(text.toDouble())
                }
                JsonToken.STRING -> StringAttr(reader.nextString())
                // Booleans are kept as the text "true" or "false", so writing them back gives a
                // JSON string rather than a boolean.
                JsonToken.BOOLEAN -> StringAttr(reader.nextBoolean().toString())
                else -> {
                    // Skipping consumes the whole null, array or object, so the reader is left on
                    // the next value.
                    reader.skipValue()
                    null
                }
            }
        }
    }
}

data class IntAttr(val value: Long) : AttrValue()

data class DoubleAttr(val value: Double) : AttrValue()

data class StringAttr(val value: String) : AttrValue()
