package ng.jiji.app.ui.chat

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatMessageResponse

/**
 * The answer to a sent chat message: status "ok" with the message as stored (its id and date).
 * Not a BaseResponse: here "message" is the message, not a text.
 */
class ChatSendMessageResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("message_id") val messageId: Long?,
    @SerializedName("room_id") val roomId: Long?,
    @SerializedName("message") val sentMessage: ChatMessageResponse?,
) {
    val isSuccess: Boolean get() = status == BaseResponse.STATUS_OK
}

/**
 * The answer to an uploaded chat image: its id under "result".
 */
class ChatUploadImageResponse(
    @SerializedName("result") val result: Result?,
) : BaseResponse() {
    class Result(@SerializedName("image_id") val imageId: Long?)
}
