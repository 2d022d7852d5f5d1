/*
 * Holds an ad attribute's nullable name and value with its position, plus emptiness checks and
 * value equality over all three fields.
 */
package ng.jiji.bl_entities.ad.attributes

open class AdItemAttribute(
    val name: String?,
    val value: String?,
    val position: Int
) {

    fun hasName(): Boolean {
        return !name.isNullOrEmpty()
    }

    fun hasValue(): Boolean {
        return !value.isNullOrEmpty()
    }

    /**
     * Fields added by subclasses, such as dataType, are ignored here. So an AdAttribute and a
     * plain AdItemAttribute with the same three values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is AdItemAttribute
                && other.name == name
                && other.value == value
                && other.position == position
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + position
        return result
    }
}
