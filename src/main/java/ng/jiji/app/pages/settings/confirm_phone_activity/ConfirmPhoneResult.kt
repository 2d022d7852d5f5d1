/*
 * Pairs whether the phone was confirmed with the continueOnConfirm flag.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

data class ConfirmPhoneResult(
    val isPhoneConfirmed: Boolean,
    val continueOnConfirm: Boolean
)
