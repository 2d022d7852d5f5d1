package ng.jiji.bl_entities.fields

/**
 * One of the values a form field or filter offers: id, value name, display title, unit, the
 * number of adverts with it, and its checked / popular marks.
 */
interface IFieldValue {
    val id: Int
    val name: String

    /** The title as the API gave it; null when only the name is known. */
    val rawTitle: String?
        get() = null

    /** What the user sees: the title, else the name. */
    val title: String
        get() = rawTitle ?: name

    val unit: String?
    val isChecked: Boolean
    val isPopular: Boolean

    /** Chosen when the field has no value yet. */
    val isCheckedByDefault: Boolean
        get() = isChecked

    /** The number of adverts with this value; meaningful when hasCount(). */
    val count: Int

    fun hasCount(): Boolean

    /** Whether both stand for the same value (same id, else same name). */
    fun isEqual(other: IFieldValue?): Boolean =
        other != null && (other.id == id || other.name == name)
}
