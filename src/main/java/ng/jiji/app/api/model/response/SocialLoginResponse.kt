/*
 * Holds a social-login reply with a nullable otp_required flag and result string.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class SocialLoginResponse(
    @SerializedName("otp_required")
    val otpRequired: Boolean?,
    @SerializedName("result")
    val result: String?
) : BaseResponse()
