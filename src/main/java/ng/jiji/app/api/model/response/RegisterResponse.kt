package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * On failure errors maps a form field ("email", "phone", ...) or another key to its messages.
 */
class RegisterResponse(
    @SerializedName("errors") val errors: Map<String, List<String>>?,
) : BaseResponse()
