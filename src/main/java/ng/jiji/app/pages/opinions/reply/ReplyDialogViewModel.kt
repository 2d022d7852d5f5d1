package ng.jiji.app.pages.opinions.reply

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.user.chat.IAttachmentUploadCallbacks
import ng.jiji.networking.base.INetworkRequestCallback
import org.json.JSONArray

/**
 * The reply to a feedback: its text and at most one photo, uploaded as soon as it is picked
 * (URL.OPINION_IMAGES) and removed from the server when the user drops it. The reply itself is
 * sent by the screen that opened the dialog, with the text and the photo's id.
 */
class ReplyDialogViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel(), IAttachmentUploadCallbacks {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    fun onImagePicked(filePath: String?) {
        if (filePath == null) {
            showMessage(R.string.bad_image_chosen, 2000)
            return
        }
        // One photo per reply: a new pick replaces the one being uploaded or attached.
        val previousImageId = _uiState.value.imageId
        _uiState.update { it.copy(imagePath = filePath, imageId = 0L, uploading = true, progress = 0) }
        if (previousImageId > 0) {
            api.removeFeedbackImage(JSONArray().put(previousImageId), INetworkRequestCallback<BaseResponse> { })
        }
        val task = api.createTask(api.uploadFeedbackImage(filePath), ReplyImageUploadHandler(filePath, this))
        launch(Dispatchers.IO) {
            event(AttachmentEvent.NewAttachmentUploadStarted(filePath))
            task.run()
        }
    }

    override fun onAttachmentUploadProgress(path: String, uploaded: Int, total: Int) {
        if (path != _uiState.value.imagePath) return
        _uiState.update { it.copy(progress = if (total > 0) uploaded * 100 / total else 0) }
        event(AttachmentEvent.OnAttachmentUploadProgress(path, uploaded, total))
    }

    override fun onAttachmentUploadFinished(path: String, attachmentId: Long) {
        // An upload of a photo that was replaced or dropped meanwhile is not attached.
        if (path != _uiState.value.imagePath) return
        _uiState.update { it.copy(imageId = attachmentId, uploading = false, progress = 100) }
        event(AttachmentEvent.AttachmentUploadFinished(path, attachmentId))
    }

    override fun onAttachmentUploadError(path: String, errorMessage: String?) {
        if (path != _uiState.value.imagePath) return
        _uiState.update { UiState(text = it.text) }
        event(AttachmentEvent.AttachmentUploadError(path, errorMessage))
        if (errorMessage.isNullOrEmpty()) showMessage(R.string.error_please_try_again_later) else showMessage(errorMessage)
    }

    fun onRemoveImageClick() {
        val imageId = _uiState.value.imageId
        _uiState.update { UiState(text = it.text) }
        if (imageId > 0) {
            api.removeFeedbackImage(JSONArray().put(imageId), INetworkRequestCallback<BaseResponse> { })
        }
    }

    fun onTextChanged(text: String) {
        _uiState.update { it.copy(text = text) }
    }

    fun onSendClick() {
        val state = _uiState.value
        when {
            state.uploading -> showMessage(R.string.advert_reply_wait_for_photo)
            state.text.isBlank() -> event(ShowTextError(R.string.required_field))
            else -> event(SendReply(state.text.trim(), state.imageId))
        }
    }

    data class UiState(
        val text: String = "",
        val imagePath: String? = null,
        val imageId: Long = 0L,
        val uploading: Boolean = false,
        val progress: Int = 0,
    )

    class ShowTextError(val messageRes: Int) : Event

    /**
     * imageId is 0 when the reply has no photo.
     */
    class SendReply(val message: String, val imageId: Long) : Event
}
