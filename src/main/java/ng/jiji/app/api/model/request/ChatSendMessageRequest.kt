/*
 * Chat message request body where only advertId must be given; listingId may be null, and text,
 * quick-message type and fields, image ids, sticker and audio default to null, so callers fill
 * only what the message carries.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

class ChatSendMessageRequest(
    @SerializedName("advert_id")
    val advertId: Long,

    @SerializedName("listing_id")
    val listingId: String?,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("type")
    val quickMessageType: String? = null,

    @SerializedName("fields")
    val quickMessageFieldValues: Map<String, Any>? = null,

    @SerializedName("images")
    val imageIds: List<Long>? = null,

    @SerializedName("sticker_id")
    val stickerId: String? = null,

    @SerializedName("audio")
    val audioId: String? = null
)
