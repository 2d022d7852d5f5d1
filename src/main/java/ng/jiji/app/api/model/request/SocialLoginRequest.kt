package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * registration defaults to null. Pass IS_REGISTRATION to mark a registration request.
 */
class SocialLoginRequest(
    @SerializedName("token") val token: String,
    @SerializedName("registration") val registration: String? = null
) {
    companion object {
        /** Special value to indicate registration request to API server  */
        const val IS_REGISTRATION = "1"
    }
}
