/*
 * Contract the advert chat logic uses for everything outside the view. It covers device services
 * such as media playback and call apps, and local caches for conversations, drafts, messages,
 * attachments and phone-view requests. It also covers network loading of the feed and advert, file
 * uploads reported through the upload callback interfaces, message sending and deletion, and spam
 * and archive actions. Most cache lookups take an advert id paired with the other participant's
 * id.
 */
package ng.jiji.app.pages.user.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Collection;
import java.util.List;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.chat.ChatDraftMessageItem;
import ng.jiji.bl_entities.chat.ChatFeedData;
import ng.jiji.bl_entities.chat.ChatImageAttachment;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.bl_entities.chat.ChatSendResponse;
import ng.jiji.bl_entities.chat.ChatShowContactsItem;
import ng.jiji.bl_entities.chat.ConversationInfo;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

import org.json.JSONObject;

public interface IAdvertChatModel {

    MediaPlayer provideMediaPlayer(String url);
    boolean hasAppsForMakingCalls(Intent intent);

    String getString(int id);
    int getMyProfileUserId();
    String fixAvatarUrl(String avatarUrl);
    boolean isUploadingImages();



    void invalidateConversationsCache();

    ConversationInfo getConversationInfoFromCache(int advertId, int interlocutorId);
    void saveConversationInfoToCache(ConversationInfo conversationInfo);
    /**
     * The status is stored under the same advert and interlocutor pair used to read conversation
     * info from the cache.
     */
    void saveConversationStatus(int advertId, int interlocutorId, final ChatRoomStatus status);

    Collection<? extends ChatDraftMessageItem> getDraftMessages(int advertId, int interlocutorId);
    void saveDraftMessage(ChatDraftMessageItem message);
    void removeDraftMessage(ChatMessageItem message);

    /**
     * Unlike the network loadChatFeed, the cached feed is paged by both limit and offset, and it
     * reports through a plain request callback.
     */
    void loadChatFeedFromCache(int advertId, int buyerId, int limit, int offset, IBaseRequestCallback<ChatFeedData> callback);
    void saveAdItemToCache(AdItem advert);
    void saveMessagesToCache(List<ChatMessageItem> messages);
    void removeMessageFromCache(long messageId);
    List<ChatImageAttachment> loadCachedAttachments(int advertId, int buyerId);
    void saveAttachmentsToCache(List<ChatImageAttachment> attachments);
    /**
     * With replaceAll set, the items cached for this advert and user are replaced rather than
     * merged.
     */
    void savePhoneViewsToCache(int advertId, int interlocutorId, List<ChatShowContactsItem> showPhoneRequests, boolean replaceAll);


    void loadChatFeed(int advertId, int buyerId, int offset, INetworkRequestCallback<ChatFeedData> callback);
    void loadAdvert(int advertId, INetworkRequestCallback<BaseAdList> callback);

    Collection<String> getUploadingImages();
    /**
     * Progress, completion and errors for each upload are reported by file path, the same kind of
     * path string that finishUploadTask takes.
     */
    void uploadAudioFile(String filePath, IAudioUploadCallbacks callbacks);
    void uploadAttachment(String filePath, IAttachmentUploadCallbacks callbacks);
    void finishUploadTask(String path, boolean cancel);
    void cancelAllUploads();
    /**
     * The price suggestion travels as raw JSON alongside the text, and the callback receives a
     * ChatSendResponse.
     */
    void sendMessage(int advertId, JSONObject priceSuggestion, String messageText, IBaseRequestCallback<ChatSendResponse> callback);
    void deleteChatMessage(long messageId, OnFinish callback);


    // region User management - spam
    void addUserToSpam(int userId, OnFinish callback);
    void removeUserFromSpam(int userId, OnFinish callback);
    // endregion


    // region Conversation management - archive, move to/from spam
    AdItem getAdFromCache(int adId);

    /**
     * Unlike the spam calls above, these conversation moves take no completion callback.
     */
    void moveConversationToSpam(int userId);
    void removeConversationFromSpam(int userId);
    void archiveConversation(int adId, int buyerId, OnFinish callback);
    // endregion


    void saveCameraDestinationUri(Uri destinationUri);
}
