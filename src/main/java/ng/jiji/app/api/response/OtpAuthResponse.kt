package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * result is "ok" when the one-time code was accepted; errors maps fields to messages otherwise.
 */
class OtpAuthResponse(
    @SerializedName("result") val result: String?,
    @SerializedName("errors") val errors: Map<String, String>?,
)
