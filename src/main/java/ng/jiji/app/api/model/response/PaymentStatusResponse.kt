/*
 * Holds a payment's nullable status string, compared against the success, error and waiting
 * constants.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class PaymentStatusResponse(
    @SerializedName("status")
    val status: String?
) {
    companion object {
        const val STATUS_SUCCESS = "success"
        const val STATUS_ERROR = "error"
        const val STATUS_WAITING = "waiting"
    }
}
