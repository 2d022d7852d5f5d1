package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Sign-in with an email or a phone number; the sign-in form edits it in place.
 */
class LoginRequest(
    @SerializedName("login") var email: String,
    @SerializedName("password") var password: String,
)
