package ng.jiji.app.pages.opinions.reply

import java.lang.ref.WeakReference
import ng.jiji.app.pages.user.chat.IAttachmentUploadCallbacks
import ng.jiji.networking.tasks.UploadHandler
import org.json.JSONObject

/**
 * Reports the upload of a feedback photo (URL.OPINION_IMAGES) to the callbacks: progress, then the
 * image id of an "ok" answer with a positive result.image_id, or the answer's message as an error.
 * The callbacks are held weakly, so a closed screen is not kept alive by its upload.
 */
class ReplyImageUploadHandler(
    filePath: String,
    callbacks: IAttachmentUploadCallbacks,
) : UploadHandler<String>(filePath) {

    private val callbacksRef = WeakReference(callbacks)

    override fun onUploadProgress(uploadObject: String, transferred: Int, total: Int) {
        callbacksRef.get()?.onAttachmentUploadProgress(uploadObject, transferred, total)
    }

    override fun onRequestFinished(uploadObject: String, result: JSONObject?, httpStatus: Int) {
        val callbacks = callbacksRef.get() ?: return
        val imageId = result
            ?.takeIf { it.optString("status") == "ok" }
            ?.optJSONObject("result")
            ?.optLong("image_id", 0L)
            ?: 0L
        if (imageId > 0) {
            callbacks.onAttachmentUploadFinished(uploadObject, imageId)
        } else {
            callbacks.onAttachmentUploadError(uploadObject, result?.optString("message")?.takeIf { it.isNotEmpty() })
        }
    }
}
