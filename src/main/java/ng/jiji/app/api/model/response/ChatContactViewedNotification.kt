package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * "The other user viewed your phone number", shown at that time in the chat.
 */
data class ChatContactViewedNotification(
    @SerializedName("text") val text: String?,
    @SerializedName("date_raw") val dateRaw: Long?,
)
