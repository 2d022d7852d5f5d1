/*
 * Pairs a deletion reason id with the password and optional free-text details, serialized under
 * reason, pwd and text.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ProfileDeleteCheckPasswordRequest(
        @SerializedName("reason") val reasonId: Int,
        @SerializedName("pwd") val password: String,
        @SerializedName("text") val details: String?
)
