package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One chat message: a text with images, a sticker, or an audio message. dateRaw is the sending
 * time in milliseconds (null: show dateCreated as it came). audioFile is the local recording of a
 * message this device is sending.
 */
data class ChatMessageResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("text") val text: String?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("sticker_id") val stickerId: String?,
    @SerializedName("audio_url") val audioUrl: String?,
    @SerializedName("audio_duration") val audioDuration: Long?,
    @SerializedName("status") val status: String?,
    @SerializedName("date_raw") val dateRaw: Long?,
    @SerializedName("date_created") val dateCreated: String?,
    @Transient val audioFile: String? = null,
)
