/*
 * Defines every chat-screen event as one sealed type, so a handler that matches on ChatAction can
 * cover each case and the compiler flags any it misses. Events that carry no data are singleton
 * objects. Events that need context are classes that carry their payload, such as a message, a
 * list item, a file or a flag. Views pass these to a single callback. ChatDraftImagesAdapter, for
 * example, emits DraftImageClick and DeleteImageClick through its onAction function.
 */
package ng.jiji.app.ui.chat

import java.io.File
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.ui.base.adapter.Action

sealed class ChatAction : Action {
    object Refresh : ChatAction()

    object ToolbarAdvertClick : ChatAction()
    object ToolbarUserAdsClick : ChatAction()
    object ToolbarMoreClick : ChatAction()
    object ScrollToNewestClick : ChatAction()

    /**
     * Carries only whether the list is now at its newest end, so the receiver gets the state
     * itself rather than a scroll offset.
     */
    class ScrollPositionChanged(val atNewest: Boolean) : ChatAction()

    class StickerClick(val sticker: ChatItem.StickerItem) : ChatAction()

    class SuggestClick(val item: ChatItem.SuggestItem) : ChatAction()

    object HideSoldSuggestClick : ChatAction()

    object SoldSuggestClick : ChatAction()

    class MessageLinkClick(
        val link: String
    ) : ChatAction()

    class CopyTextClick(
        val message: ChatMessageResponse
    ) : ChatAction()

    /**
     * Carries the message together with its MessageStatus, so the receiver has both in one event
     * without looking the status up.
     */
    class DeleteMessageClick(
        val message: ChatMessageResponse,
        val status: MessageStatus
    ) : ChatAction()

    /**
     * Has the same payload as DeleteMessageClick but is a separate type, so a handler can tell
     * draft deletion apart from deleting a sent message.
     */
    class DeleteDraftMessageClick(
        val message: ChatMessageResponse,
        val status: MessageStatus
    ) : ChatAction()

    class RetrySendMessageClick(
        val message: ChatMessageResponse
    ) : ChatAction()

    object ConfirmMarkAsSpamClick : ChatAction()

    object DeleteChatRoomConfirmClick : ChatAction()

    object LoadMore : ChatAction()

    object ChatBackgroundClick : ChatAction()

    object StickerMenuClick : ChatAction()

    object CallClick : ChatAction()

    class ContactPhoneSelected(val phone: String) : ChatAction()

    class SendMessageClick(val message: String?) : ChatAction()

    /**
     * Carries the visibility flag, the measured height and a minimum height together. The receiver
     * can then compare height against minKeyboardHeight itself.
     */
    class KeyboardShown(
        val shown: Boolean,
        val height: Int,
        val minKeyboardHeight: Int
    ) : ChatAction()

    object AttachImageClick : ChatAction()

    class DraftImageClick(val item: ChatItem.DraftImageItem) : ChatAction()

    class DeleteImageClick(val item: ChatItem.DraftImageItem) : ChatAction()

    class PlayAudioClick(val item: ChatItem.AudioMessage) : ChatAction()

    class AudioPauseClick(val item: ChatItem.AudioMessage) : ChatAction()

    /**
     * The progress value is passed through as a Float, and its range is set by whichever view
     * sends it.
     */
    class AudioWaveformSeekProgress(
        val item: ChatItem.AudioMessage,
        val progress: Float
    ) : ChatAction()

    object AudioFinishedPlaying : ChatAction()

    object ItemListDisplayed : ChatAction()

    class MessageImageClick(val images: List<String>) : ChatAction()

    object RequestRecordingPermission : ChatAction()

    /**
     * Carries the recorded file along with its time and mediaType string, so the receiver needs no
     * further lookup to handle the recording.
     */
    class AudioRecordingFinished(
        val file: File,
        val time: Long,
        val mediaType: String
    ) : ChatAction()

    object ReportSellerClick : ChatAction()

    object ReportAbuseHideSellerClick : ChatAction()

    object ReportAbuseBlockSellerClick : ChatAction()

    /**
     * Carries the chosen abuse type, the user's text and a reportAdvertOnly flag in one event.
     */
    class ReportAbuseSendClick(
        val abuseType: AbuseTypesResponse.AbuseType,
        val message: String,
        val reportAdvertOnly: Boolean
    ) : ChatAction()

    object RestoreFromSpamClick: ChatAction()
}
