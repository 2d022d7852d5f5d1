/*
 * Pairs a button type with its caption and a mutable disabled flag. The one-argument constructor
 * takes the caption from the type.
 */
package ng.jiji.bl_entities.ad.contact_buttons

data class AdButton(
    val type: AdButtonType,
    val text: String?,
    var disabled: Boolean = false
) {
    constructor(adButtonType: AdButtonType) : this(adButtonType, adButtonType.text)

    fun isType(adButtonType: AdButtonType): Boolean {
        return adButtonType == type
    }
}
