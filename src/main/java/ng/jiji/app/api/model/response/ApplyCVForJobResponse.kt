/*
 * Holds a status string and an optional error text from one reply.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class ApplyCVForJobResponse (
        @SerializedName("status") val status: String,
        @SerializedName("error") val error: String?
)
