/*
 * Gson model of a phone-change status reply. Callers can match the status string against the four
 * companion constants. The confirmation type, phone and error message may each be null.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class PhoneChangeStatusResponse(

    @SerializedName("status")
    val status: String,

    @SerializedName("confirmation_type")
    val confirmationType: String?,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("error_message")
    val errorMessage: String?
) {

    companion object {

        const val STATUS_PENDING = "pending"
        const val STATUS_BLOCKED = "blocked"
        const val STATUS_CONFIRMED = "confirmed"
        const val STATUS_FAILED = "failed"
    }
}
