package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A notice the server puts into a chat (e.g. a safety warning); type picks its look.
 */
data class ChatAlertMessage(
    @SerializedName("type") val type: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("date_raw") val dateRaw: Long?,
)
