package ng.jiji.app.pages.opinions.reply

import ng.jiji.app.pages.base.BaseViewModel

/**
 * The stages of a photo upload of a feedback or a reply, keyed by the photo's local path.
 */
sealed class AttachmentEvent : BaseViewModel.Event {

    class NewAttachmentUploadStarted(val filePath: String) : AttachmentEvent()

    /**
     * uploadedImageId is the server id once the upload reports it, else 0.
     */
    class OnAttachmentUploadProgress(
        val filePath: String,
        val uploadedSize: Int,
        val totalSize: Int,
        val uploadedImageId: Long = 0L,
    ) : AttachmentEvent()

    class AttachmentUploadFinished(val filePath: String, val imageId: Long) : AttachmentEvent()

    class AttachmentUploadError(val filePath: String, val errorMessage: String?) : AttachmentEvent()
}
