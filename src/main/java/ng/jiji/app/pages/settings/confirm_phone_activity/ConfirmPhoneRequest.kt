/*
 * Carries the phone number to confirm plus two flags, both false unless set.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

data class ConfirmPhoneRequest (
    val phone: String,
    val continueOnConfirm: Boolean = false,
    val isAfterPostAd: Boolean = false,
)
