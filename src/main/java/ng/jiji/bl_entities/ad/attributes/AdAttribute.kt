/*
 * Extends the name, value and position attribute with a data type, an optional display type and a
 * flag for separate display. It also turns the raw value into styled text by passing an HTML form
 * of it to TextUtils.html.
 */
package ng.jiji.bl_entities.ad.attributes

import ng.jiji.utils.texts.TextUtils

open class AdAttribute(
    name: String?,
    value: String?,
    position: Int,
    val dataType: String,
    var displayType: String? = null
) : AdItemAttribute(name, value, position) {

    constructor(other: AdAttribute) : this(
        other.name,
        other.value,
        other.position,
        other.dataType,
        other.displayType
    )

    constructor(name: String?, value: String?, dataType: String) : this(name, value, 0, dataType)

    /** Shown in its own block instead of the attribute table (long texts, map addresses). */
    var isDisplayedSeparately: Boolean = false

    companion object {
        const val DISPLAY_TYPE_TEXT_BLOCK = "text_block"
        const val DISPLAY_TYPE_TAGS = "tags"
    }

    fun displayValue(): CharSequence? {
        return value?.let { TextUtils.html(
            value.replace("\n", "\n<br>")
                .replace("<[bB][rR]\\s*/?>".toRegex(), "<br>")
        ) }
    }
}
