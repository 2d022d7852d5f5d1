/*
 * Models a page of chats decoded by Gson, with unread counters, a has_more flag and next_url for
 * fetching the following page. The chat entries come from the "messages" JSON key and are mapped
 * into Chat objects. Each Chat may carry an advert and a last message, and works out from them
 * whether the advert is closed and whether the last message was viewed.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class ChatsResponse(
    @SerializedName("chats_unread") val chatsUnread: Int,
    @SerializedName("has_more") val hasMore: Boolean,

    @SerializedName("messages") val chats: List<Chat>,
    @SerializedName("next_url") val nextUrl: String?,
    @SerializedName("total_unread_count") val totalUnreadCount: Int
) : BaseResponse() {

    companion object {
        /**
         * Values matched against LastMessage.status; isLastMessageViewed compares with
         * STATUS_SEEN.
         */
        const val STATUS_DELIVERED = "new"
        const val STATUS_SEEN = "seen"
    }

    data class Chat(
        @SerializedName("advert") val advert: Advert?,
        @SerializedName("avatar_url") val avatarUrl: String?,
        @SerializedName("date_created") val dateCreated: String,
        @SerializedName("is_blocked") val blocked: Boolean,
        @SerializedName("is_closed") val closed: Boolean,
        @SerializedName("last_message") val lastMessage: LastMessage?,
        @SerializedName("new") val new: Boolean,
        @SerializedName("room_id") val roomId: Long,
        @SerializedName("unread_count") val unreadCount: Int,
        @SerializedName("user_id") val userId: Int,
        @SerializedName("user_name") val userName: String

    ) {
        /**
         * The chat's id is its room's id.
         */
        val id: Long
            get() = roomId

        /**
         * Returns true when the advert status is one of the four listed strings, with both
         * spellings of on hold included; a null advert gives a null status and so false, as does a
         * status such as "active".
         */
        fun isAdvertClosed(): Boolean {
            return when (advert?.status) {
                "on hold", "on_hold", "closed", "deleted" -> true
                else -> false
            }
        }

        /**
         * True only when a last message exists, its status is "seen" and its sender id differs
         * from this chat's userId; for userId 7, a seen message from sender 5 gives true, and one
         * from sender 7 gives false.
         */
        fun isLastMessageViewed(): Boolean {
            return lastMessage != null
                    && lastMessage.status == STATUS_SEEN
                    && lastMessage.senderId != userId
        }

        data class Advert(
                @SerializedName("id") val id: Long,
                @SerializedName("img_url") val imgUrl: String?,
                @SerializedName("title") val title: String,
                @SerializedName("user_id") val userId: Int,
                @SerializedName("status") val status: String,
                @SerializedName("suggest_close") val suggestClose: Boolean
        )

        data class LastMessage(
                @SerializedName("date_long") val dateLong: String,
                @SerializedName("id") val id: Long,
                @SerializedName("sender_id") val senderId: Int,
                @SerializedName("sender_name") val senderName: String,
                @SerializedName("status") val status: String,
                @SerializedName("text") val text: String?,
                @SerializedName("audio") val audio: String?,
                @SerializedName("sticker_id") val stickerId: String?,

                @SerializedName("image_url") val imageUrl: String?,
                @SerializedName("images") val images: List<String>?
        )
    }
}
