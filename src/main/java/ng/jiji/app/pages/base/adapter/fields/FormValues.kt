package ng.jiji.app.pages.base.adapter.fields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The values of a form by field name. A field with no value has no entry.
 */
@Parcelize
class FormValues(val values: MutableMap<String, Value> = LinkedHashMap()) : Parcelable {

    operator fun get(name: String): Value? = values[name]

    operator fun set(name: String, value: Value?) {
        if (value == null) values.remove(name) else values[name] = value
    }

    fun remove(name: String): Value? = values.remove(name)

    fun copy(): FormValues = FormValues(LinkedHashMap(values))

    /**
     * Every value's parameters, in the order the values were set.
     */
    fun params(): List<Pair<String, String>> = values.values.flatMap { it.params() }

    override fun equals(other: Any?): Boolean = other is FormValues && other.values == values

    override fun hashCode(): Int = values.hashCode()
}
