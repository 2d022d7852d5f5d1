/*
 * Gson model of a chat socket frame: a namespace and Data entries whose type string selects which
 * of the optional id and date fields are filled.
 */
package ng.jiji.app.client

import com.google.gson.annotations.SerializedName

class ChatWebSocketMessage(
    @SerializedName("namespace") val namespace: String?,
    @SerializedName("data") val data: List<Data>
) {

    companion object {
        const val NAMESPACE_CHAT = "chat"
        const val TYPE_MSG_READ = "room_message_read"
        const val TYPE_ROOM_UPDATE = "room_update"
        const val TYPE_ROOM_MESSAGES = "room_messages"
    }

    class Data(
        @SerializedName("type") val type: String,
        @SerializedName("room_ids") val roomIds: List<Long>?,
        @SerializedName("room_id") val roomId: Long?,
        @SerializedName("msg_ids") val msgIds: List<Long>?,
        @SerializedName("date_seen") val dateSeen: String?
    )

}
