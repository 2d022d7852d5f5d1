package ng.jiji.app.config;

import android.content.Context;

/**
 * How a phone number may be confirmed ("sms", "call" or "none") and whether another SMS may be
 * requested.
 */
public class PhonePrefs extends BasePrefs {

    private static final String KEY_CONFIRM_TYPE = "allowed_confirm_type_";
    private static final String KEY_CAN_RESEND_SMS = "can_resend_sms";

    public PhonePrefs(Context context) {
        super(context, "phone_prefs");
    }

    public String getPhoneAllowedConfirmTypes(String phone, String defaultType) {
        return restoreString(KEY_CONFIRM_TYPE + phone, defaultType);
    }

    public void setPhoneAllowedConfirmTypes(String phone, String type) {
        storeString(KEY_CONFIRM_TYPE + phone, type);
    }

    public boolean canResendSMS(boolean defaultValue) {
        return restoreBoolean(KEY_CAN_RESEND_SMS, defaultValue);
    }

    public void setCanResendSMS(boolean canResend) {
        storeBoolean(KEY_CAN_RESEND_SMS, canResend);
    }
}
