package ng.jiji.app.pages.base.adapter.fields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The value a form field holds, under the field's name. params gives what the form sends for it
 * (one name may be sent several times, e.g. the ids of a multi-select).
 */
sealed class Value : Parcelable {

    abstract val name: String

    abstract fun params(): List<Pair<String, String>>

    /**
     * The value as a person reads it, e.g. in a group's summary row or a chat template.
     */
    abstract fun userReadableValue(): String

    @Parcelize
    data class Str(override val name: String, val text: String) : Value() {
        override fun params() = listOf(name to text)
        override fun userReadableValue() = text
    }

    @Parcelize
    data class Num(override val name: String, val number: Long) : Value() {
        constructor(name: String, number: Int) : this(name, number.toLong())

        override fun params() = listOf(name to number.toString())
        override fun userReadableValue() = number.toString()
    }

    @Parcelize
    data class Float(override val name: String, val number: Double) : Value() {
        override fun params() = listOf(name to number.toString())
        override fun userReadableValue() = number.toString()
    }

    @Parcelize
    data class Bool(override val name: String, val checked: Boolean) : Value() {
        override fun params() = listOf(name to checked.toString())
        override fun userReadableValue() = checked.toString()
    }

    /**
     * A chosen option: its id is sent, its title shown.
     */
    @Parcelize
    data class Select(override val name: String, val id: Int, val title: String) : Value() {
        override fun params() = listOf(name to id.toString())
        override fun userReadableValue() = title
    }

    @Parcelize
    data class Multi(override val name: String, val ids: List<Int>, val titles: List<String>) : Value() {
        override fun params() = ids.map { "$name[]" to it.toString() }
        override fun userReadableValue() = titles.joinToString(", ")
    }

    /**
     * The rows of a group field, each sent as name[row][field].
     */
    @Parcelize
    data class Group(override val name: String, val rows: List<FormValues>) : Value() {
        override fun params() = rows.flatMapIndexed { index, row ->
            row.params().map { (key, value) -> "$name[$index][$key]" to value }
        }

        override fun userReadableValue() = rows.joinToString("; ") { row ->
            row.values.values.joinToString(", ") { it.userReadableValue() }
        }
    }
}
