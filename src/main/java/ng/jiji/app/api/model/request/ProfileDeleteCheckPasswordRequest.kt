package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Reason and pwd are required here; only the free-form text may be null.
 */
data class ProfileDeleteCheckPasswordRequest(
        @SerializedName("reason") val reason: Int,
        @SerializedName("pwd") val pwd: String,
        @SerializedName("text") val text: String?
)
