package ng.jiji.app.pages.settings.confirm_phone_activity

/**
 * The steps of the phone confirmation screen. The presenter saves the ordinal across recreation,
 * so the order must stay as it is.
 */
enum class PhoneConfirmState {
    CONFIRM_BY_SMS_START,
    CONFIRM_BY_SMS_AFTER_POST_AD,
    CONFIRM_BY_CALL_START,
    ENTER_SMS_CODE,
    ENTER_SMS_CODE_OR_RETRY,
    INVALID_SMS_CODE_AGAIN,
    INVALID_SMS_CODE_AGAIN_OR_RETRY,
    SMS_CONFIRMATION_FAILED_REQUEST_SMS,
    SMS_CONFIRMATION_FAILED_REQUEST_CALL,
    CALLING,
    CALL_FAILED_RETRY,
    CALL_LIMIT_REACHED,
    CONFIRM_SUCCESS,
}
