package ng.jiji.app.pages.blocked_user.kyc_submit

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to the KYC form: on success the values of the verification job to send
 * with the photos; otherwise the field errors (result: field name to message).
 */
data class SubmitKycDocResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("result") val result: Map<String, String>?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("id_type") val idType: String?,
    @SerializedName("job_type") val jobType: Int?,
    @SerializedName("job_id") val jobId: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("callback_url") val callbackUrl: String?,
    @SerializedName("entered") val entered: Boolean?,
) {
    val isSuccess: Boolean
        get() = status == "ok"
}
