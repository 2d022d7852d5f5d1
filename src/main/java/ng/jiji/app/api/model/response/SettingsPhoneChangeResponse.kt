/*
 * Carries the server's reply to a phone-number change: the phone id and how the change is
 * confirmed, with constants naming the known confirmation type and call status strings.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class SettingsPhoneChangeResponse(
    @SerializedName("phone_id")
    val phoneId: Int?,

    @SerializedName("confirmation_type")
    val confirmationType: String?, // e.g. 'phone'

    @SerializedName("call_status")
    val callStatus: String? // 'pending' or 'confirmed'
) : BaseResponse() {

    companion object
    {
        const val CALL_STATUS_PENDING = "pending"
        const val CALL_STATUS_CONFIRMED = "confirmed"

        const val CONFIRMATION_TYPE_PHONE = "phone"
    }

}
