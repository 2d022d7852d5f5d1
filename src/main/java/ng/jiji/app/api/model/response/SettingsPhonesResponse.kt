/*
 * Models the phone-settings reply, which Gson fills from the JSON keys named in each
 * SerializedName. It holds the account's phones and flags such as whether more phones can be
 * added. Each nested UserPhone carries a status string and attempt counters. Its companion turns
 * that status into a color resource for display.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

import ng.jiji.app.R

class SettingsPhonesResponse(
    @SerializedName("can_add_more")
    val canAddMore: Boolean?,
    @SerializedName("is_safety_change")
    val isSafetyChange: Boolean?,
    @SerializedName("user_phones")
    val userPhones: List<UserPhone>,
    @SerializedName("multiple_phone_packages")
    val multiplePhonePackages: List<String>?,
) : BaseResponse() {

    /**
     * One entry of user_phones. confirmed and preferred are var, so both can be changed in place
     * after parsing. All other fields are read-only.
     */
    data class UserPhone(
        @SerializedName("id")
        val id: Int,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("confirmed")
        var confirmed: Boolean,
        @SerializedName("preferred")
        var preferred: Boolean?,
        @SerializedName("status")
        val status: String,
        @SerializedName("message")
        val message: String?,
        @SerializedName("doc_on_review")
        val docOnReview: Boolean?,
        @SerializedName("doc_declined")
        val docDeclined: Boolean?,
        @SerializedName("decline_reason")
        val declineReason: String?,
        @SerializedName("confirm_type")
        val confirmType: String?,
        @SerializedName("sms_attempts")
        val smsAttempts: Int? = 0,
        @SerializedName("call_attempts")
        val callAttempts: Int = 0,
        @SerializedName("code_attempts")
        val codeAttempts: Int? = 0,
        @SerializedName("can_resend")
        val canResend: Int? = 0,
        @SerializedName("edit_sms_enabled")
        val editSmsEnabled: Boolean? = null,
    ) {

        companion object {
            const val STATUS_ACTIVE = "active"
            const val STATUS_DRAFT = "draft"
            const val STATUS_MODERATION = "moderation"
            const val STATUS_DECLINED = "declined"

            const val CONFIRM_TYPE_SMS = "sms"
            const val CONFIRM_TYPE_CALL = "call"

            /**
             * Matches the status by exact, case-sensitive string equality. For example,
             * "moderation" gives secondary50, while "draft" and "declined" both give error50. Any
             * other value, such as "Active" or an unknown server status, falls back to
             * text_primary.
             */
            fun getPhoneStatusColor(status: String): Int = when (status) {
                STATUS_ACTIVE -> R.color.primary50
                STATUS_MODERATION -> R.color.secondary50
                STATUS_DECLINED, STATUS_DRAFT -> R.color.error50
                else -> R.color.text_primary
            }
        }
    }

}
