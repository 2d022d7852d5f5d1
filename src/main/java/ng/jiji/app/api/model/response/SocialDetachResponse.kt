package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * result carries the server's message when the account could not be detached.
 */
class SocialDetachResponse(
    @SerializedName("result") val result: String?,
) : BaseResponse()
