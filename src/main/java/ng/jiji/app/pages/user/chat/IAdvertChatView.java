/*
 * Operations the chat logic drives on the screen. They cover the conversation header and advert,
 * the message feed, suggestions, audio playback state, attachment and audio upload progress,
 * contact display, navigation and the state of the message box.
 */
package ng.jiji.app.pages.user.chat;

import android.content.Intent;

import java.util.Collection;
import java.util.List;

import ng.jiji.audio.player.AudioPlayingState;
import ng.jiji.base.view.IBaseView;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.chat.ChatImageAttachments;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.bl_entities.chat.ConversationInfo;
import ng.jiji.bl_entities.chat.IChronologicalItem;

import org.json.JSONArray;

public interface IAdvertChatView extends IBaseView {

    void showConversationInfo(ConversationInfo conversationInfo, AdItem adItem);
    void showCallSlowReplyUser(boolean show);
    void scrollToEnd();

    void openMessages(boolean removeCurrent);
    void startActivity(Intent intent);
    void showRateAppIfNeeded();
    void openAdvert(AdItem ad);
    void openUserAds(int interlocutorId, ConversationInfo conversationInfo);
    void showBuyerAttention(boolean show);

    void showUserDeleted();
    void fillSuggestionsBlock(List<ChatMessageSuggestion> suggestions);
    void previewImages(JSONArray arr, int selected);
    void showAudioMessageState(ChatMessageItem message, AudioPlayingState state);
    /**
     * Position and duration come together, so progress can be shown relative to the whole message.
     */
    void showAudioPlayingProgress(ChatMessageItem message, int position, int duration);
    void setLoadingState(boolean isLoading);
    /**
     * Both the enabled state and whether to clear the typed text are set in one call.
     */
    void setupChatBox(boolean enabled, boolean clear);

    void showAttachments(ChatImageAttachments attachments, Collection<String> uploadingImages);
    void showNewAttachmentUploadStarted(String path);
    /**
     * Upload updates name the file by its path, as the model's upload callbacks do. They carry the
     * id those callbacks report on completion.
     */
    void updateAudioUploadProgress(String path, int current, int total, String audioId);
    void updateAttachmentUploadProgress(String path, int current, int total, long attachmentId);
    void showAttachmentUploadCancelled(String path);
    void setShowContactEnabled(boolean isEnabled);
    void showContactPhoneNumber(String phoneNumber);
    /**
     * With animated set, a change between two non-empty lists is shown as a diff.
     */
    void showChatFeed(List<IChronologicalItem> messages, boolean animated);
}
