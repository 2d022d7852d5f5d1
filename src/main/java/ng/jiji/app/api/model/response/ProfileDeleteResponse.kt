package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * contact is where the confirmation was sent (phone or email); errors map fields to messages.
 */
class ProfileDeleteResponse(
    @SerializedName("contact") val contact: String?,
    @SerializedName("errors") val errors: Map<String, String>?,
    @SerializedName("error") val error: String?,
) : BaseResponse()
