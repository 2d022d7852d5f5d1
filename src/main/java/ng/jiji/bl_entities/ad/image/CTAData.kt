/*
 * Int texts and icon for an image's call-to-action buttons; isPhoneVisible sits outside equals and
 * copy.
 */
package ng.jiji.bl_entities.ad.image

data class CTAData (
    val firstBtnText: Int,
    val secondBtnText: Int?,
    val secondBtnIcon: Int?,
    val secondBtnVisible: Boolean = true
) {

    var isPhoneVisible: Boolean = false
}
