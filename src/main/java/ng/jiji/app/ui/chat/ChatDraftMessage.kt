package ng.jiji.app.ui.chat

/**
 * Simple class for handling an unsent message
 */
class ChatDraftMessage(
    val advertId: Long,
    val listingId: String?,
    var text: String? = null,
    var quickMessageType: String? = null,
    var quickMessageFieldValues: Map<String, Any>? = null,
    var imageIds: List<Long>? = null,
    var stickerId: String? = null,
    var audioId: String? = null,
    var time: Long = System.currentTimeMillis(),
    var audioFile: String? = null,
    var audioDuration: Long? = null,
    var imagesFiles: List<String>? = null,
    var failedToSend: Boolean = false,
    var draftTextHtml: String? = null
)
