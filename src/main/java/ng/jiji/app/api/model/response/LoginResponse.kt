package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * result is "ok", "otp_request" (an agent must enter a one-time code) or an error text.
 */
class LoginResponse(
    @SerializedName("result") val result: String?,
)
