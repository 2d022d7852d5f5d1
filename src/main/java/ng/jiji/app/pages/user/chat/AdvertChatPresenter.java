/*
 * Runs one chat conversation about a single advert with one other user: setInitialData reads
 * start-up values from a JSON payload and saved state, then present shows cached messages before
 * paging through server messages. The messages list, phone-view records, pending drafts and
 * generated day headers are merged by createChatFeed into one feed for the view. Outgoing text,
 * sticker and audio messages are first stored as persisted drafts and become delivered messages
 * once the server returns an id; failed sends either stay as error drafts or are dropped. Work
 * that needs the advert is queued until it loads. Image attachment uploads, audio playback with a
 * main-thread progress ticker, and archive and spam actions also run through here; setInitialData
 * must be called before present.
 */
package ng.jiji.app.pages.user.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.audio.player.AudioPlayingState;
import ng.jiji.audio.recorder.RecordingItem;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.chat.ChatDateItem;
import ng.jiji.bl_entities.chat.ChatDraftMessageItem;
import ng.jiji.bl_entities.chat.ChatFeedData;
import ng.jiji.bl_entities.chat.ChatImageAttachment;
import ng.jiji.bl_entities.chat.ChatImageAttachments;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageItemFactory;
import ng.jiji.bl_entities.chat.ChatMessageStatus;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.bl_entities.chat.ChatShowContactsItem;
import ng.jiji.bl_entities.chat.ConversationInfo;
import ng.jiji.bl_entities.chat.IChronologicalItem;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state sits in instance fields shared by many asynchronous model callbacks. The loading and
 * isAdLoading flags stop a second feed load or a second advert load from starting while one is
 * still running.
 */
public class AdvertChatPresenter extends BasePresenter<IAdvertChatView>
        implements IAttachmentUploadCallbacks, IAudioUploadCallbacks, Handler.Callback {

    /**
     * Bundle key under which the pending camera capture Uri is kept between saveInstanceState and
     * setInitialData.
     */
    private static final String PREF_IMAGE_URI_PARAM = "photo_image_uri";
    /**
     * Maximum number of finished image attachments one outgoing message may carry; uploadImage and
     * uploadImages both check against it.
     */
    private static final int MESSAGE_ATTACHMENTS_LIMIT = 20;

    // cache page max 24 items
    private static final int CACHE_MESSAGES_PAGE_SIZE = 24;
    /**
     * Handler message code for the repeating audio progress tick that handleMessage processes.
     */
    private static final int MSG_UPDATE_AUDIO_SEEK_BAR = 1927;

    /**
     * Callback used by fetchPhoneNumber, which may answer at once or only after the advert has
     * loaded.
     */
    interface IPhoneNumberFetched {
        void onPhoneFetched(String phoneNumber);
    }

    private final IAdvertChatModel model;
    private final ChatImageAttachments attachments;
    private final IEventsLogger eventsManager;

    /**
     * True while a cache or server feed load is running; getFirstMessages and getNextMessages
     * return early while it is set.
     */
    private boolean loading;
    /**
     * Server page to request next. getFirstMessages resets it to 1, and it only moves forward
     * after a successful server response.
     */
    private int nextPage;
    /**
     * Stays false (the default) until getFirstMessages runs, so getNextMessages reads from the
     * cache until a server load has started.
     */
    private boolean hasMoreMessages;
    /**
     * Set when the first cache read returns a full page, which suggests older cached messages
     * exist beyond it.
     */
    private boolean hasMoreCachedMessages;
    private ConversationInfo info;
    /**
     * Current user's id, read from the model in setInitialData; present compares it with the
     * advert owner's id.
     */
    private int myId;
    private boolean isArchive, isSpam;
    /**
     * Uri of a pending camera capture. It is restored from saved state and written back in
     * saveInstanceState.
     */
    private Uri cameraImageUri;
    private List<ChatMessageSuggestion> quickMessagesList;
    /**
     * Suggestion the user picked. Its type and values go with the next text message, and it is
     * cleared after any successful send.
     */
    private ChatMessageSuggestion currentQuickMessage;
    private MediaPlayer mediaPlayer;
    /**
     * Message whose audio is loaded in mediaPlayer. playPauseAudio compares it by reference to
     * decide between toggling and switching files.
     */
    private ChatMessageItem currentAudioMessage;

    /**
     * Keys read from the JSON payload passed to setInitialData and written by getPageParameters.
     */
    public static class Param {
        public static final String INTERLOCUTOR_ID = "user_id";
        public static final String ADVERT_ID = "advert_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_AVATAR_URL = "user_avatar_url";
        public static final String USER_PHONE = "user_phone";
        public static final String STATUS_ORDINAL = "status_ordinal";
        static final String USER_STATUS = "user_status";
        static final String USER_STATUS_DELETED = "deleted";
        static final String USER_RESPONSE_TIME = "user_response_time";
        static final String USER_RESPONSE_TIME_COLOR_STATE = "color_state";
        static final String USER_RESPONSE_TIME_MESSAGE = "message";
        public static final String SHOW_BUYER_ATTENTION = "show_buyer_attention";
    }

    /**
     * Id of the other chat participant, taken from Param.INTERLOCUTOR_ID.
     */
    public int userId;
    public int advertId;
    public AdItem ad = null;
    /**
     * Guards loadAd so only one advert request runs at a time.
     */
    private boolean isAdLoading;
    /**
     * Operations waiting for the advert. It is created lazily and drained in order once loadAd
     * succeeds.
     */
    private Queue<Runnable> adRelatedOperationsQueue;

    /**
     * Delivered messages. Index 0 is treated as the newest entry (new sends go there), but display
     * order always comes from the sort in createChatFeed.
     */
    private final List<ChatMessageItem> messages = new ArrayList<>();
    /**
     * Unsent or failed outgoing messages, also persisted through the model so they survive a
     * restart and are retried in present.
     */
    private final List<ChatDraftMessageItem> draftMessages = new ArrayList<>();
    /**
     * Phone-view records shown in the feed. The set drops duplicates when cache and server data
     * overlap.
     */
    private final Set<ChatShowContactsItem> phoneViews = new HashSet<>();
    private ChatMessageItemFactory messageFactory;
    /**
     * Makes the first showContactPhoneNumber tap reveal the number and any later tap dial it.
     */
    private boolean isPhoneNumberShown = false;

    /**
     * Attachments start empty; present later fills them from the model's cache.
     */
    public AdvertChatPresenter(IAdvertChatView view, IAdvertChatModel model, IEventsLogger eventsManager) {
        super(view);
        this.model = model;
        attachments = new ChatImageAttachments(new ArrayList<>());
        this.eventsManager = eventsManager;
    }

    /**
     * Reads advert id, interlocutor id, room status and profile data from the payload. A
     * JSONException on the ids is logged, and any id already read is kept.
     */
    public void setInitialData(Bundle savedInstanceState, JSONObject data) {
        loading = false;

        if (data != null) {
            try {
                if (data.has(Param.ADVERT_ID)) {
                    advertId = data.getInt(Param.ADVERT_ID);
                }
                if (data.has(Param.INTERLOCUTOR_ID)) {
                    userId = data.getInt(Param.INTERLOCUTOR_ID);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        isSpam = false;
        isArchive = false;
        try {
            // Falls back to ACTIVE when there is no payload or no status key, so both flags stay
            // false.
            int statusOrdinal = ChatRoomStatus.ACTIVE.ordinal();
            if (data != null) {
                statusOrdinal = data.optInt(Param.STATUS_ORDINAL,
                        ChatRoomStatus.ACTIVE.ordinal());
            }
            // An ordinal past the end of ChatRoomStatus values skips the switch, which leaves the
            // chat treated as active.
            if (statusOrdinal < ChatRoomStatus.values().length) {
                switch (ChatRoomStatus.values()[statusOrdinal]) {
                    case SPAM:
                        isSpam = true;
                        isArchive = false;
                        break;
                    case ARCHIVE:
                        isArchive = true;
                        isSpam = false;
                        break;
                    case ACTIVE:
                    default:
                        isArchive = false;
                        isSpam = false;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // myId must be known before the message factory is first built, because the factory
        // captures it.
        myId = model.getMyProfileUserId();

        if (data != null) {
            String userName = JSON.optString(data, Param.USER_NAME);
            String userAvatar = JSON.optString(data, Param.USER_AVATAR_URL);
            // The avatar value goes through model.fixAvatarUrl only when present; a missing avatar
            // stays null.
            String userAvatarUrl = userAvatar == null ? null : model.fixAvatarUrl(userAvatar);
            String userPhone = JSON.optString(data, Param.USER_PHONE);
            JSONObject responseTimeJson = data.optJSONObject(Param.USER_RESPONSE_TIME);
            String colorState = null;
            String responseTime = null;
            if (responseTimeJson != null) {
                colorState = JSON.optString(responseTimeJson, Param.USER_RESPONSE_TIME_COLOR_STATE);
                responseTime = JSON.optString(responseTimeJson, Param.USER_RESPONSE_TIME_MESSAGE);
            }
            String userStatus = JSON.optString(data, Param.USER_STATUS);
            // Built only when a payload exists. Without one, info stays null until present takes
            // the cached conversation info.
            info = new ConversationInfo(advertId, userId, userName, userAvatarUrl, userPhone,
                    userStatus, colorState, responseTime);
        }

        // Restores a camera capture started before the activity was recreated.
        if (savedInstanceState != null && savedInstanceState.containsKey(PREF_IMAGE_URI_PARAM)) {
            cameraImageUri = Uri.parse(savedInstanceState.getString(PREF_IMAGE_URI_PARAM));
        }
    }

    /**
     * Shows cached advert and conversation data at once, loads the first cached page of messages,
     * retries stored drafts, and fetches fresh messages from the server only when needed.
     */
    public void present() {
        ad = model.getAdFromCache(advertId);

        // The buyer notice is hidden only when the advert is known and belongs to the current
        // user; an advert not in the cache counts as not owned.
        boolean showBuyerAttention = (ad == null || ad.getAdUserId() != myId);
        view.showBuyerAttention(showBuyerAttention);

        ConversationInfo conversationInfo = model.getConversationInfoFromCache(advertId, userId);

        // The cached info is preferred, but its null avatar, name and phone are filled from the
        // payload-built info first. So a payload name survives when the cache has none.
        if (info == null) {
            info = conversationInfo;
        } else if (conversationInfo != null) {
            if (conversationInfo.getUserAvatarUrl() == null && info.getUserAvatarUrl() != null) {
                conversationInfo.setUserAvatarUrl(info.getUserAvatarUrl());
            }
            if (conversationInfo.getUserName() == null && info.getUserName() != null) {
                conversationInfo.setUserName(info.getUserName());
            }
            if (conversationInfo.getUserPhone() == null && info.getUserPhone() != null) {
                conversationInfo.setUserPhone(info.getUserPhone());
            }
            info = conversationInfo;
        }

        view.showConversationInfo(info, ad);
        if (info != null && Param.USER_STATUS_DELETED.equals(info.getUserStatus())) {
            view.showUserDeleted();
        } else {
            view.showCallSlowReplyUser(isNeedShowCallSlowReplyUser());
        }
        // A missing advert starts a network load; the header is refreshed once it arrives.
        if (ad == null) {
            loadAd();
        }

        // load cached attachments
        attachments.getAttachments().addAll(model.loadCachedAttachments(advertId, userId));
        showAttachments();

        // Set before the cache request so a getNextMessages call in between cannot start a second
        // load.
        loading = true;
        model.loadChatFeedFromCache(advertId, userId,
                CACHE_MESSAGES_PAGE_SIZE, 0,
                response -> {
                    loading = false;
                    if (response.isSuccess()) {
                        ChatFeedData feedData = response.getResult();
                        messages.addAll(feedData.getMessages());
                        if (!messages.isEmpty()) {
                            getChatMessageItemFactory().setLastMessage(
                                    messages.get(0).getId(),
                                    messages.get(0).getDateRaw());
                        }
                        phoneViews.addAll(feedData.getPhoneViews());
                        // A full page of 24 means more cached messages may exist. A page of 10,
                        // for example, leaves getNextMessages with nothing more to read from the
                        // cache.
                        hasMoreCachedMessages = feedData.getMessages().size() == CACHE_MESSAGES_PAGE_SIZE;
                    }
                    if (view != null && !view.isFinishing()) {
                        // retry messages that failed to be sent before
                        draftMessages.addAll(model.getDraftMessages(advertId, userId));
                        if (!draftMessages.isEmpty()) {
                            retryAllDraftMessages();
                        }

                        // display cached messages
                        displayChatFeed(false);

                        // load more messages
                        if (info.isExpired()
                                || (!messages.isEmpty() && messages.get(0).getFromUserId() == userId
                                && (quickMessagesList == null || quickMessagesList.isEmpty()))) {
                            // Reached when the stored info is marked expired, or when the newest
                            // cached message came from the other user and no quick-reply
                            // suggestions are loaded yet.
                            getFirstMessages();
                        }
                    }
                });
    }

    /**
     * Reloads up to 1000 cached messages from offset 0 and replaces messages and phone views
     * outright, rather than appending a page.
     */
    private void loadMoreMessagesFromCache() {
        model.loadChatFeedFromCache(advertId, userId,
                1000, 0,
                response -> {
                    loading = false;
                    if (response.isSuccess()) {
                        ChatFeedData feedData = response.getResult();
                        messages.clear();
                        messages.addAll(feedData.getMessages());
                        phoneViews.clear();
                        phoneViews.addAll(feedData.getPhoneViews());
                        if (view != null && !view.isFinishing()) {
                            // display cached messages
                            displayChatFeed(false);
                        }
                        // Set only on success; after a failed read, getNextMessages may try the
                        // cache again.
                        hasMoreCachedMessages = false;
                    }
                });
    }

    /**
     * Built on first use with the ids known at that moment, so it must not be called before
     * setInitialData has filled them.
     */
    private ChatMessageItemFactory getChatMessageItemFactory() {
        if (messageFactory == null) {
            messageFactory = new ChatMessageItemFactory(userId, advertId, myId);
        }
        return messageFactory;
    }

    public boolean isArchive() {
        return isArchive;
    }

    /**
     * Passing null clears the choice. Otherwise the given values are stored on the suggestion
     * object itself.
     */
    public void setCurrentQuickMessage(ChatMessageSuggestion currentQuickMessage, JSONObject values) {
        // reset previously chosen quick message
        this.currentQuickMessage = currentQuickMessage;
        if (currentQuickMessage != null) {
            currentQuickMessage.setFieldValues(values);
        }
    }

    /**
     * The advert id is included only when positive, so a zero id leaves just the interlocutor key.
     */
    @Override
    public Map<String, Object> getPageParameters() {
        Map<String, Object> params = new HashMap<>();
        params.put(Param.INTERLOCUTOR_ID, userId);
        if (advertId > 0) {
            params.put(Param.ADVERT_ID, advertId);
        }
        return params;
    }

    /**
     * Sends both finished attachments and in-progress uploads from the model, provided the view is
     * still alive.
     */
    private void showAttachments() {
        if (view != null && !view.isFinishing()) {
            view.showAttachments(attachments, model.getUploadingImages());
        }
    }

    /**
     * Marks the conversation info as expired and reloads from page 1. The advert is also fetched
     * if it is still unknown.
     */
    public void synchronizeMessages() {
        info.setExpired();
        getFirstMessages();
        if (ad == null) {
            loadAd();
        }
    }

    /**
     * Null-safe wrapper: with no conversation info, the slow-reply call prompt is never shown.
     */
    private boolean isNeedShowCallSlowReplyUser() {
        return info != null && info.isUserReplySlow();
    }

    /**
     * Runs the operation immediately when the advert is loaded. Otherwise it is queued and a load
     * is started, and it runs only when a later load succeeds.
     */
    private void performAdRelatedOperation(Runnable operation) {
        if (ad != null) {
            operation.run();
        } else {
            if (adRelatedOperationsQueue == null) {
                adRelatedOperationsQueue = new LinkedList<>();
            }
            adRelatedOperationsQueue.add(operation);
            loadAd();
        }
    }

    /**
     * A call made while a request is in flight returns at once; its caller's queued operation is
     * still run when that request succeeds.
     */
    private void loadAd() {
        if (isAdLoading) {
            return;
        }

        // The result callback clears this flag on success and on failure, which lets a later call
        // retry.
        isAdLoading = true;
        model.loadAdvert(advertId, response -> {
            isAdLoading = false;
            if (response.isSuccess()
                    && response.getResult() != null
                    && response.getResult().getItems() != null
                    && !response.getResult().getItems().isEmpty()) {

                // Only the first returned item is used and cached, so later present calls can read
                // it without a network request.
                ad = response.getResult().getItems().get(0);
                model.saveAdItemToCache(ad);

                // A non-empty advert phone that differs from the one in conversation info replaces
                // it and is persisted.
                if (ad.getUserPhone() != null && !ad.getUserPhone().isEmpty()
                        && !ad.getUserPhone().equals(info.getUserPhone())) {
                    info.setUserPhone(ad.getUserPhone());
                    model.saveConversationInfoToCache(info);
                }
                // Each queued operation is polled and run in insertion order. Exceptions are
                // caught one by one, so a failing operation does not stop the rest.
                if (adRelatedOperationsQueue != null) {
                    while (true) {
                        Runnable runnable = adRelatedOperationsQueue.poll();
                        if (runnable != null) {
                            try {
                                runnable.run();
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Refreshes the header with the loaded advert. A deleted user takes precedence
                // over the slow-reply prompt.
                if (view != null && !view.isFinishing()) {
                    view.showConversationInfo(info, ad);
                    if (info != null && Param.USER_STATUS_DELETED.equals(info.getUserStatus())) {
                        view.showUserDeleted();
                    } else if (isNeedShowCallSlowReplyUser()) {
                        view.showCallSlowReplyUser(true);
                    }
                }

            } else if (view != null) {
                view.handleError(response.getStatus(), response.getErrorBody());
            }
        });
    }

    /**
     * Restarts server paging from page 1. Any remaining cached paging is turned off because the
     * server page replaces the list.
     */
    private void getFirstMessages() {
        if (loading) {
            return;
        }

        loading = true;
        hasMoreCachedMessages = false;
        hasMoreMessages = true;
        nextPage = 1;

        loadMessagesFromServer();
    }

    /**
     * Loads the next older batch for scroll-back. Server pages are preferred; the cache is read
     * only after the server reports no more pages, or before any server load has started.
     */
    public void getNextMessages() {
        if (loading) {
            return;
        }
        if (hasMoreMessages) {
            loading = true;
            hasMoreCachedMessages = false;
            loadMessagesFromServer();
        } else if (hasMoreCachedMessages) {
            // Reading from the cache replaces the whole list with up to 1000 messages, so
            // hasMoreCachedMessages ends false once that read succeeds.
            loading = true;
            loadMoreMessagesFromCache();
        }
    }

    /**
     * Requests page nextPage. The first page replaces the message list, and later pages are merged
     * by id.
     */
    private void loadMessagesFromServer() {
        view.setLoadingState(true);

        // Captured before the asynchronous call because nextPage changes when a response is
        // handled.
        boolean isFirstPage = nextPage == 1;

        model.loadChatFeed(advertId, userId, nextPage, response -> {

            // Cleared before the view check, so a response that arrives after the view is gone
            // still unlocks later loads.
            loading = false;

            if (view == null || view.isFinishing()) {
                return;
            }

            view.setLoadingState(false);

            // Failure covers a transport error, a missing result, or a result whose own status is
            // not ok.
            if (!response.isSuccess()
                    || response.getResult() == null
                    || !response.getResult().isStatusOk()) {
                // Only authorization and blocked-user statuses reach the view's error handler; any
                // other failure shows a short no-connection notice.
                switch (response.getStatus()) {
                    case S_UNAUTHORIZED:
                    case S_USER_BLOCKED:
                        view.handleError(response.getStatus(), response.getErrorBody());
                        break;
                    default:
                        // show only instant message
                        view.showInstantMessage(1000, R.string.error_chat_no_conn);
                }

            } else {
                boolean quickMessagesChanged = false;
                ChatFeedData feedData = response.getResult();

                // Conversation info and quick replies are refreshed from page 1 only. Info is
                // saved only when new, or when updateWithInfo reports a change.
                if (isFirstPage) {
                    if (feedData.getInfo() != null) {
                        if (info == null) {
                            info = feedData.getInfo();
                            model.saveConversationInfoToCache(info);
                        } else {
                            if (info.updateWithInfo(feedData.getInfo())) {
                                model.saveConversationInfoToCache(info);
                            }
                        }
                    }
                    view.showConversationInfo(info, ad);
                    if (info != null && Param.USER_STATUS_DELETED.equals(info.getUserStatus())) {
                        view.showUserDeleted();
                        // A deleted user's chat gets no quick replies, and clearing the list here
                        // does not mark them as changed.
                        quickMessagesList = null;
                    } else {
                        // Quick replies count as changed when the counts differ and either is
                        // nonzero, or when the counts match and any template differs at the same
                        // index. For example, 2 and 2 with equal templates is unchanged, while 0
                        // and 3 is changed.
                        int prevQMCount = quickMessagesList != null ? quickMessagesList.size() : 0;
                        int newQMCount = feedData.getChatMessageSuggestions() != null
                                ? feedData.getChatMessageSuggestions().size() : 0;
                        if (prevQMCount == newQMCount && newQMCount > 0) {
                            for (int i = quickMessagesList.size() - 1; i >= 0; --i) {
                                ChatMessageSuggestion prevQM = quickMessagesList.get(i);
                                ChatMessageSuggestion newQM = feedData.getChatMessageSuggestions().get(i);
                                if (!Strings.compare(prevQM.getTemplate(), newQM.getTemplate())) {
                                    quickMessagesChanged = true;
                                    break;
                                }
                            }
                        } else if (prevQMCount > 0 || newQMCount > 0) {
                            quickMessagesChanged = true;
                        }
                        quickMessagesList = feedData.getChatMessageSuggestions();
                        view.showCallSlowReplyUser(isNeedShowCallSlowReplyUser());
                    }
                }

                if (isFirstPage) {
                    phoneViews.clear();
                }
                if (feedData.getPhoneViews() != null && !feedData.getPhoneViews().isEmpty()) {
                    phoneViews.addAll(feedData.getPhoneViews());
                    // The last argument tells the cache whether this is page 1, whose records
                    // replace the stored phone views.
                    model.savePhoneViewsToCache(advertId, userId, feedData.getPhoneViews(), isFirstPage);
                }

                // Page 1, or an empty list, replaces everything and caches the whole page; later
                // pages go through the merge below.
                if (isFirstPage || messages.isEmpty()) {
                    messages.clear();
                    messages.addAll(feedData.getMessages());
                    if (!messages.isEmpty()) {
                        getChatMessageItemFactory().setLastMessage(
                                messages.get(0).getId(), messages.get(0).getDateRaw());
                    }
                    model.saveMessagesToCache(messages);

                } else if (feedData.getMessages() != null && !feedData.getMessages().isEmpty()){
                    List<ChatMessageItem> messagesToSave = new ArrayList<>();
                    // Index of the current messages by id, so each server message is matched in
                    // constant time.
                    Map<Long, ChatMessageItem> idsMap = new HashMap<>();
                    for (ChatMessageItem message : messages) {
                        idsMap.put(message.getId(), message);
                    }
                    // append messages missing from the list, update the known ones
                    for (int i = feedData.getMessages().size() - 1; i >= 0; --i) {
                        ChatMessageItem msg = feedData.getMessages().get(i);
                        ChatMessageItem prevMsg = idsMap.get(msg.getId());
                        if (prevMsg == null) {
                            // An unknown id is appended and queued for caching. A known one is
                            // cached only when updateWithItem reports a change. Position in the
                            // list does not matter because createChatFeed sorts the feed.
                            messages.add(msg);
                            messagesToSave.add(msg);
                        } else {
                            if (prevMsg.updateWithItem(msg)) {
                                messagesToSave.add(msg);
                            }
                        }
                    }
                    if (!messagesToSave.isEmpty()) {
                        model.saveMessagesToCache(messagesToSave);
                    }
                }

                // The server's flag decides whether scroll-back asks for another page.
                hasMoreMessages = feedData.hasMoreMessages();
                displayChatFeed(isFirstPage);

                // When quick replies changed, the suggestion block is refilled and scrolled to
                // after 500 ms; otherwise page 1 still scrolls to the end.
                if (quickMessagesChanged) {
                    postDelayedSafe(() -> {
                        view.fillSuggestionsBlock(quickMessagesList);
                        view.scrollToEnd();
                    }, 500L);
                } else if (isFirstPage) {
                    postDelayedSafe(view::scrollToEnd, 1L);
                }

                // Advanced only on success, so a failed page is requested again on the next
                // attempt.
                nextPage += 1;
            }
        });
    }

    /**
     * The camera Uri is stored both in the Bundle and through the model. A failure while storing
     * it is logged and ignored.
     */
    public void saveInstanceState(Bundle outState) {
        // Save instance state
        if (cameraImageUri != null) try {
            outState.putString(PREF_IMAGE_URI_PARAM, cameraImageUri.toString());
            model.saveCameraDestinationUri(cameraImageUri);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public String getUserName() {
        return info.getUserName();
    }

    /**
     * Sends typed text with any finished attachments and the current quick reply. The message is
     * added as a draft first, so it shows immediately and survives a failed request.
     */
    public void sendTextMessage(String message) {
        if (view == null || view.isFinishing()) {
            return;
        }
        // Blocked while images are still uploading, so an attachment cannot be left out of the
        // message.
        if (model.isUploadingImages()) {
            view.showInstantMessage(1000, R.string.wait_attachments_uploading);
            return;
        }
        // Either non-empty text or at least one attachment is required; empty text with
        // attachments is allowed.
        if ((message == null || message.isEmpty())
                && (attachments == null || attachments.count() == 0)) {
            view.showInstantMessage(1000, R.string.empty_chat_message_err);
            return;
        }
        view.setupChatBox(true, true);
        String qmType = (currentQuickMessage == null ? null : currentQuickMessage.getType());
        JSONObject qmValues = (currentQuickMessage == null ? null : currentQuickMessage.getValues());
        JSONArray imageIds = null, imageUrls = null;
        // Attachment ids and URLs are copied into the draft, then the attachment list and its
        // cache are emptied. After this the images live only in the draft's data.
        if (attachments.count() > 0) {
            imageUrls = attachments.getImageUrls();
            imageIds = attachments.getImageIds();
            attachments.clear();
            model.saveAttachmentsToCache(Collections.emptyList());
            showAttachments();
        }

        ChatDraftMessageItem item = getChatMessageItemFactory().createTextMessage(
                message, qmType, qmValues, imageUrls, imageIds);
        // The listing id is attached only when the advert is loaded; otherwise it is null.
        item.setListingId(ad == null ? null : ad.getXListingID());
        addDraftMessage(item);
        sendMessage(item);
    }

    /**
     * Persists the draft, puts it at the head of the draft list, and posts the redraw and scroll
     * to the main-thread handler instead of running them inline.
     */
    private void addDraftMessage(ChatDraftMessageItem item) {
        model.saveDraftMessage(item);
        draftMessages.add(0, item);
        getHandler().post(() -> {
            if (view != null && !view.isFinishing()) {
                displayChatFeed(true);
                view.scrollToEnd();
            }
        });
    }

    /**
     * Same draft-then-send path as text, with the sticker id as the only content.
     */
    public void sendStickerMessage(String stickerId) {
        ChatDraftMessageItem item = getChatMessageItemFactory().createStickerMessage(stickerId);
        item.setListingId(ad == null ? null : ad.getXListingID());
        addDraftMessage(item);
        sendMessage(item);
    }

    /**
     * Called after an audio file has uploaded. It finds the draft with the same local file path
     * and sends it with the server's audio id. Without a matching draft, nothing is sent.
     */
    private void sendAudioMessage(String filePath, String audioId) {
        ChatDraftMessageItem audioItem = Stream.of(draftMessages)
                .filter(value -> filePath.equals(value.getAudioFileUrl()))
                .findFirst()
                .orElse(null);
        if (audioItem == null) {
            return;
        }


        // The audio id is written into the draft's data and persisted only when it differs. A
        // failed JSON write is logged and the send still goes ahead.
        try {
            if (!audioId.equals(audioItem.getExtraParams().optString("audio"))) {
                audioItem.getExtraParams().put("audio", audioId);
                model.saveDraftMessage(audioItem);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

        sendMessage(audioItem);
    }

    /**
     * Sends a draft's stored data. A message id above zero means success; anything else is handled
     * as a failure.
     */
    private void sendMessage(ChatDraftMessageItem item) {
        model.sendMessage(userId, item.getExtraParams(), item.getListingId(),
                response -> {
                    // On success the draft becomes a delivered message. The conversation list
                    // cache is dropped, and this room is marked expired and active.
                    if (response.isSuccess() && response.getResult() != null
                            && response.getResult().getMessageId() > 0) {
                        addNewMessageFromDraft(item, response.getResult().getMessageId());

                        model.invalidateConversationsCache();

                        info.setExpired();
                        model.saveConversationInfoToCache(info);
                        model.saveConversationStatus(advertId, userId, ChatRoomStatus.ACTIVE);

                        // to track make_an_offer after send
                        if (currentQuickMessage != null) {
                            // The make-an-offer suggestion is tracked only on a successful send.
                            // Any chosen suggestion is then cleared so the next message goes
                            // without it.
                            if ("make_an_offer".equals(currentQuickMessage.getType())) {
                                JijiApp.app().getGlobalViewsTracker().trackAdvertMakeOffer(advertId, ad,
                                        new Pair<>(AdItemReferral.CHAT.getName(), "0"));
                            }
                            currentQuickMessage = null;
                        }

                        JijiApp.app().getGlobalViewsTracker().trackAdvertSendMessage(advertId, ad);

                        if (view == null || view.isFinishing()) {
                            return;
                        }

                        displayChatFeed(true);
                        if (!draftMessages.isEmpty()) {
                            postDelayedSafe(view::scrollToEnd, 1L);
                        }
                        view.showRateAppIfNeeded();

                    } else {
                        // An error text comes from the response body when the server sent one.
                        String errorMessage = response.getResult() == null
                                ? null : response.getResult().getError();

                        // A generic error with no server text keeps the draft as ERROR so the user
                        // can retry it. Any other failure deletes the draft.
                        if (errorMessage == null && response.getStatus() == Status.S_ERROR) {
                            item.setStatus(ChatMessageStatus.ERROR);
                            model.saveDraftMessage(item);
                        } else {
                            removeDraftMessage(item);
                        }

                        if (view == null || view.isFinishing()) {
                            return;
                        }

                        // A server error text is shown and the feed redrawn at once; otherwise the
                        // redraw is delayed by 250 ms.
                        if (errorMessage != null) {
                            view.showInstantMessage(1000, errorMessage);
                            displayChatFeed(true);
                        } else {
                            postDelayedSafe(() -> displayChatFeed(true), 250L);
                        }
                    }
                });
    }

    /**
     * Removes the draft from both the persisted store and the in-memory list.
     */
    private void removeDraftMessage(ChatDraftMessageItem item) {
        model.removeDraftMessage(item);
        draftMessages.remove(item);
    }

    /**
     * Turns a sent draft into a delivered message under the server id and puts it at index 0 of
     * messages.
     */
    private void addNewMessageFromDraft(ChatDraftMessageItem item, int messageId) {
        model.removeDraftMessage(item);
        draftMessages.remove(item);
        // The copy is the message kept in the list; the draft object also takes the new id.
        ChatMessageItem newItem = item.copy();
        item.setId(messageId);
        newItem.setId(messageId);
        // The timestamp is the later of the draft's time and now, so the sent message never sorts
        // before the time it was composed.
        newItem.setDate(Math.max(item.getDateRaw(), System.currentTimeMillis()));
        newItem.setDateSeen(null);
        newItem.setStatus(ChatMessageStatus.DELIVERED);
        messages.add(0, newItem);

        // Only messages without images are written to the message cache here.
        if (!item.hasImage()) {
            model.saveMessagesToCache(Collections.singletonList(newItem));
        }
    }

    /**
     * Answers with the conversation's phone if known, then the advert's phone. Otherwise it waits
     * for the advert to load and passes its phone, which may be null.
     */
    private void fetchPhoneNumber(IPhoneNumberFetched callback) {
        if (info != null && info.getUserPhone() != null) {
            callback.onPhoneFetched(info.getUserPhone());
        } else if (ad != null && ad.getUserPhone() != null) {
            callback.onPhoneFetched(ad.getUserPhone());
        } else {
            performAdRelatedOperation(() -> {
                if (ad != null) {
                    callback.onPhoneFetched(ad.getUserPhone());
                }
            });
        }
    }

    /**
     * Logs a contact-viewed event once the advert is available, then dials the first known phone
     * number.
     */
    public void makeCall() {
        performAdRelatedOperation(() -> onAdContactViewed(ad));
        fetchPhoneNumber(this::callNumber);
    }

    /**
     * Opens the dialer with the first number of a comma-separated list. A null or empty number
     * does nothing.
     */
    private void callNumber(String number) {
        if (number == null || number.isEmpty()) {
            return;
        }

        try {
            // For example, "111, 222" becomes "111".
            if (number.contains(",")) {
                number = number.split(",")[0].trim();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

        performAdRelatedOperation(() -> onAdContactCalled(ad));

        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);

        try {
            Uri numberUri = Uri.parse("tel:" + number);
            callIntent.setData(numberUri);
        } catch (Exception x) {
            x.printStackTrace();
        }

        try {
            // The dialer is opened only when the model reports an app that can handle the intent;
            // otherwise a short notice is shown.
            if (model.hasAppsForMakingCalls(callIntent)) {
                view.startActivity(callIntent);
            } else {
                view.showInstantMessage(1000, R.string.no_app_for_calls);
            }

        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Disables the button while the number is fetched. The first answer shows the number and logs
     * a view event; later taps dial it.
     */
    public void showContactPhoneNumber() {
        view.setShowContactEnabled(false);
        fetchPhoneNumber(number -> {
            if (view == null || view.isFinishing()) {
                return;
            }

            view.setShowContactEnabled(true);

            if (!isPhoneNumberShown) {
                isPhoneNumberShown = true;
                view.showContactPhoneNumber(number);
                performAdRelatedOperation(() -> onAdContactViewed(ad));
            } else {
                callNumber(number);
            }
        });
    }

    /**
     * Both contact events tag their source as the chat screen.
     */
    private void onAdContactViewed(AdItem ad) {
        eventsManager.log(new Event.ShowContact(ad, "chat", null));
    }

    private void onAdContactCalled(AdItem ad) {
        eventsManager.log(new Event.CallContact(ad, "chat", null));
    }

    /**
     * Opening the advert waits until it has loaded.
     */
    public void openAd() {
        performAdRelatedOperation(() -> view.openAdvert(ad));
    }

    public void openUserAds() {
        view.openUserAds(userId, info);
    }

    /**
     * On success the room is stored as archived and the list cache dropped. When the view does not
     * handle the status as an error, a notice is shown and the user returns to the messages list.
     */
    public void archiveConversation() {
        model.archiveConversation(advertId, userId, (data, status) -> {
            if (status == Status.S_OK) {
                model.saveConversationStatus(advertId, userId, ChatRoomStatus.ARCHIVE);
                model.invalidateConversationsCache();
            }
            // handleError's result decides whether the confirmation appears, so an error response
            // never shows it.
            if (view != null && !view.handleError(status, data)) {
                view.showInstantMessage(1000, R.string.conversation_archived);
                view.openMessages(true);
            }
        });
    }

    public boolean isSpam() {
        return isSpam;
    }

    /**
     * Marks the interlocutor as spam. On success the local flag and the stored conversation are
     * updated before returning to the messages list.
     */
    public void spamConversation() {
        model.addUserToSpam(userId, (data, status) -> {
            if (status == Status.S_OK) {
                isSpam = true;
                model.moveConversationToSpam(userId);
                model.invalidateConversationsCache();
            }
            if (view != null && !view.handleError(status, data)) {
                view.showInstantMessage(1000, R.string.conversation_marked_spam);
                view.openMessages(true);
            }
        });
    }

    /**
     * Reverses spamConversation but stays on this screen afterwards.
     */
    public void notSpamConversation() {
        model.removeUserFromSpam(userId, (data, status) -> {
            if (status == Status.S_OK) {
                isSpam = false;
                model.removeConversationFromSpam(userId);
                model.invalidateConversationsCache();
            }
            if (view != null && !view.handleError(status, data)) {
                view.showInstantMessage(1000, R.string.conversation_marked_not_spam);
            }
        });
    }

    public ConversationInfo getConversationInfo() {
        return info;
    }

    /**
     * A null path means the chosen image could not be used. Otherwise one upload starts, unless
     * the limit of finished attachments is already reached.
     */
    public void uploadImage(String path) {
        if (path == null) {
            view.showInstantMessage(2000, R.string.bad_image_chosen);
            return;
        }

        // attachments.count counts finished uploads only, because entries are added in
        // onAttachmentUploadFinished.
        if (attachments.count() >= MESSAGE_ATTACHMENTS_LIMIT) {
            view.showInstantMessage(2000, String.format(
                    Locale.US,
                    model.getString(R.string.chat_attachments_limit_reached_tmpl),
                    MESSAGE_ATTACHMENTS_LIMIT));
        } else {
            uploadAttachmentImage(path);
            showAttachments();
        }
    }

    /**
     * Starts uploads for several chosen images and trims the batch to the room left under the
     * attachment limit.
     */
    public void uploadImages(String[] images) {
        // maxImagesLeft holds the number of attachments already attached.
        final int maxImagesLeft = attachments.count();
        if (maxImagesLeft >= MESSAGE_ATTACHMENTS_LIMIT) {
            view.showInstantMessage(2000, String.format(
                    Locale.US,
                    model.getString(R.string.chat_attachments_limit_reached_tmpl),
                    MESSAGE_ATTACHMENTS_LIMIT));

        } else if ((images.length + maxImagesLeft) > MESSAGE_ATTACHMENTS_LIMIT) {
            // For example, with 15 attached and 8 chosen, 15+8=23 exceeds 20, so only the first 5
            // paths are uploaded and the limit notice is shown.
            final int uploadSize = MESSAGE_ATTACHMENTS_LIMIT - maxImagesLeft;
            String[] imagesToUpload = new String[uploadSize];
            System.arraycopy(images, 0, imagesToUpload, 0, imagesToUpload.length);
            boolean notFound = false;
            // Null paths in the trimmed batch are skipped and reported once after the loop.
            for (String path : imagesToUpload) {
                if (path == null) {
                    notFound = true;
                } else {
                    uploadAttachmentImage(path);
                }
            }
            if (notFound) {
                view.showInstantMessage(2000, R.string.chat_attachment_not_found);
            }
            // The limit notice is shown after the trimmed batch has started, to tell the user some
            // images were left out.
            view.showInstantMessage(2000, String.format(
                    Locale.US,
                    model.getString(R.string.chat_attachments_limit_reached_tmpl),
                    MESSAGE_ATTACHMENTS_LIMIT));
            showAttachments();

        } else {
            for (String path : images) {
                if (path == null) {
                    view.showInstantMessage(2000, R.string.chat_attachment_not_found);
                } else {
                    uploadAttachmentImage(path);
                }
            }
            showAttachments();
        }
    }

    /**
     * The presenter itself receives the upload progress, finish and error callbacks.
     */
    private void uploadAttachmentImage(String path) {
        model.uploadAttachment(path, this);
        view.showNewAttachmentUploadStarted(path);
    }

    /**
     * Ends the upload in the model as cancelled, then updates the view.
     */
    public void cancelUploadTask(String path) {
        model.finishUploadTask(path, true);
        view.showAttachmentUploadCancelled(path);
        showAttachments();
    }

    /**
     * Also stops any audio playback, since both are torn down together.
     */
    public void cancelAllUploadTasks() {
        model.cancelAllUploads();
        stopPlayingAndReleaseMediaPlayer();
        showAttachments();
    }

    /**
     * The cache is rewritten only when an attachment with that id was removed, but the removal
     * notice is shown either way.
     */
    public void removeAttachment(ChatImageAttachment attachment) {
        try {
            if (attachments.remove(attachment.getId())) {
                model.saveAttachmentsToCache(attachments.getAttachments());
            }
            view.showInstantMessage(1000, R.string.chat_attachment_removed);
            showAttachments();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Empties both the in-memory attachments and their cache.
     */
    public void removeAllAttachments() {
        attachments.clear();
        model.saveAttachmentsToCache(Collections.emptyList());
        view.showInstantMessage(1000, R.string.chat_all_attachment_removed);
        showAttachments();
    }

    /**
     * Resends every stored draft, oldest first. Audio drafts without a server audio id are
     * uploaded again, and drafts that cannot be sent are deleted.
     */
    private void retryAllDraftMessages() {
        if (!draftMessages.isEmpty()) {
            // resend old drafts, sort from old to new
            Collections.sort(draftMessages, (l, r) -> {
                // The two negations cancel out, so drafts end up in ascending date order.
                long ld = r.getDateRaw();
                long rd = l.getDateRaw();
                return -(ld < rd ? -1 : (ld == rd ? 0 : 1));
            });
            // Broken drafts are removed after the loop, because removing them from draftMessages
            // during the for-each would break the iteration.
            List<ChatDraftMessageItem> brokenDrafts = new ArrayList<>();
            for (ChatDraftMessageItem audioItem : draftMessages) {
                // A draft goes straight to sending when it has no audio, or when its data already
                // holds an audio id; isNull treats a missing key as null.
                if (!audioItem.hasAudio() || !audioItem.getExtraParams().isNull("audio")) {
                    // other types of drafts - text/image/sticker
                    if (audioItem.getExtraParams() != null) {
                        audioItem.setStatus(ChatMessageStatus.SENDING);
                        sendMessage(audioItem);
                    } else {
                        brokenDrafts.add(audioItem);
                    }
                    continue;
                }

                // An audio draft still missing its id is re-uploaded only if the local file can be
                // read. The finished upload then sends it through sendAudioMessage.
                File audioFile = new File(audioItem.getAudioFileUrl());
                if (audioFile.canRead()) {
                    audioItem.setStatus(ChatMessageStatus.SENDING);
                    view.updateAudioUploadProgress(audioItem.getAudioFileUrl(), 0, 1, null);
                    model.uploadAudioFile(audioItem.getAudioFileUrl(), this);
                } else {
                    brokenDrafts.add(audioItem);
                }
            }
            // Each broken draft is deleted from the store and from the list.
            for (ChatDraftMessageItem brokenDraft : brokenDrafts) {
                removeDraftMessage(brokenDraft);
            }
        }
    }

    /**
     * Sets the draft back to SENDING and redraws, so the user sees the retry before the request
     * completes.
     */
    public void retrySendMessage(ChatDraftMessageItem item) {
        item.setStatus(ChatMessageStatus.SENDING);
        displayChatFeed(true);
        sendMessage(item);
    }

    /**
     * Deletes a message. A local draft is simply dropped; a delivered message is deleted on the
     * server first.
     */
    public void deleteMessage(ChatMessageItem item) {
        // Drafts still sending or failed exist only on this device, so no server call is made for
        // them.
        if (item instanceof ChatDraftMessageItem && (item.isSending() || item.isError())) {
            removeDraftMessage((ChatDraftMessageItem) item);
            displayChatFeed(true);
            return;
        }

        // The id is captured before the call so the callback can find the message even after the
        // list has been rebuilt.
        final long messageId = item.getId();
        model.deleteChatMessage(item.getId(), (data, status) -> {
            // Deletion counts only when a body is present, the status is OK and the body's status
            // field is "ok".
            boolean deleted = data != null
                    && status == Status.S_OK
                    && "ok".equals(JSON.optString(data, "status"));

            if (deleted) {
                model.removeMessageFromCache(messageId);
                model.invalidateConversationsCache();
                // The first attempt removes by equality. If that fails, for example after a reload
                // replaced the object, the first message with the same id is removed.
                if (!messages.remove(item)) {
                    Iterator<ChatMessageItem> i = messages.iterator();
                    while (i.hasNext()) {
                        ChatMessageItem messageItem = i.next();
                        if (messageItem.getId() == messageId) {
                            i.remove();
                            break;
                        }
                    }
                }
            }

            if (view != null && !view.handleError(status, data)) {
                if (deleted) {
                    displayChatFeed(true);
                } else {
                    // The error text is taken from the body's "error" field, then its "message"
                    // field, then the generic resource string.
                    String message = null;
                    if (data != null) {
                        message = JSON.optString(data, "error");
                        if (message == null || message.isEmpty()) {
                            message = JSON.optString(data, "message");
                        }
                    }
                    if (message == null || message.isEmpty()) {
                        message = model.getString(R.string.delete_message_error);
                    }
                    view.showInstantMessage(1000, message);
                }
            }
        });
    }

    /**
     * Rebuilds the whole feed from the current lists on each call; reload is passed through to the
     * view.
     */
    private void displayChatFeed(boolean reload) {
        List<IChronologicalItem> items = createChatFeed(messages, phoneViews, draftMessages);
        view.showChatFeed(items, reload);
    }

    /**
     * Merges messages, phone views and one header per calendar day, sorted newest first, and puts
     * drafts ahead of all of them. Returns null when all three inputs are empty.
     */
    private List<IChronologicalItem> createChatFeed(
            List<ChatMessageItem> messages,
            Collection<ChatShowContactsItem> phoneViews,
            List<ChatDraftMessageItem> draftMessages) {

        if (messages.isEmpty() && phoneViews.isEmpty() && draftMessages.isEmpty()) {
            return null;
        }

        // Day headers are derived from messages and phone views only, so drafts never add a
        // header.
        final List<IChronologicalItem> feed = new ArrayList<>(messages);
        feed.addAll(phoneViews);

        // One Calendar in the default time zone is reused for every item in the mapping below.
        Calendar c = GregorianCalendar.getInstance();

        // build date items
        Set<Long> dateItems = Stream.of(feed)
                .map(item -> {
                    // Each timestamp is cut to local midnight, and the set keeps one entry per
                    // day. For example, two messages at 09:00 and 18:00 on the same day yield a
                    // single header.
                    c.setTimeInMillis(item.getDateRaw());
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    return c.getTimeInMillis();
                })
                .collect(Collectors.toSet());

        // Each header carries its midnight time and a label in "MMM dd, yyyy" form.
        List<ChatDateItem> chatDateItems = Stream.of(dateItems)
                .map(datetimeValue -> new ChatDateItem(datetimeValue,
                        DateUtils.format(datetimeValue, "MMM dd, yyyy")))
                .toList();
        feed.addAll(chatDateItems);

        // Sorted by descending time. On equal times, such as a message exactly at midnight and its
        // day header, the larger id comes first.
        Collections.sort(feed, (l, r) -> {
            // all items are sorted from newest to oldest
            long ld = r.getDateRaw();
            long rd = l.getDateRaw();
            int result = ld < rd ? -1 : (ld == rd ? 0 : 1);
            if (result == 0) {
                // if time is same (date item vs chat item)
                ld = r.getId();
                rd = l.getId();
                result = ld < rd ? -1 : (ld == rd ? 0 : 1);
            }
            return result;
        });

        // Drafts are sorted newest first in place, which also changes the order of the
        // draftMessages field.
        Collections.sort(draftMessages, (l, r) -> {
            // all items are sorted from newest to oldest
            long ld = r.getDateRaw();
            long rd = l.getDateRaw();
            return ld < rd ? -1 : (ld == rd ? 0 : 1);
        });

        // Drafts are placed before everything else, so they take the newest end of the feed
        // whatever their timestamps.
        feed.addAll(0, draftMessages);

        return feed;
    }

    /**
     * The final argument of 0 means no attachment id is known yet.
     */
    @Override
    public void onAttachmentUploadProgress(String path, int done, int total) {
        if (view != null && !view.isFinishing()) {
            view.updateAttachmentUploadProgress(path, done, total, 0);
        }
    }

    /**
     * Records the server id for the finished image, persists the attachment list and marks the
     * upload done in the model before the view is updated.
     */
    @Override
    public void onAttachmentUploadFinished(String path, long id) {
        attachments.add(id, path);
        model.saveAttachmentsToCache(attachments.getAttachments());
        model.finishUploadTask(path, false);
        if (view != null && !view.isFinishing()) {
            view.updateAttachmentUploadProgress(path, 1, 1, id);
            showAttachments();
        }
    }

    /**
     * A failed upload is marked finished without adding an attachment; progress is set to full
     * with id 0.
     */
    @Override
    public void onAttachmentUploadError(String path, String message) {
        model.finishUploadTask(path, false);
        if (view != null && !view.isFinishing()) {
            if (message != null) {
                view.showInstantMessage(2000, message);
            }
            view.updateAttachmentUploadProgress(path, 1, 1, 0);
            showAttachments();
        }
    }

    /**
     * Creates an audio draft with no server id yet, shows it at once and starts the file upload.
     * The draft is sent in onAudioUploadFinished.
     */
    public void uploadAudio(RecordingItem item) {
        ChatDraftMessageItem audioItem = getChatMessageItemFactory()
                .createAudioMessage(item.getFilePath(), null);
        audioItem.setListingId(ad == null ? null : ad.getXListingID());
        addDraftMessage(audioItem);
        view.updateAudioUploadProgress(item.getFilePath(), 0, 1, null);
        model.uploadAudioFile(item.getFilePath(), this);
    }

    /**
     * A null id tells the view the audio is still uploading.
     */
    @Override
    public void onAudioUploadProgress(String audioFileUrl, int done, int total) {
        if (view != null && !view.isFinishing()) {
            view.updateAudioUploadProgress(audioFileUrl, done, total, null);
        }
    }

    /**
     * The upload finishes whether or not the view is still alive; the draft is sent regardless.
     */
    @Override
    public void onAudioUploadFinished(String audioFileUrl, String audioId) {
        if (view != null && !view.isFinishing()) {
            view.updateAudioUploadProgress(audioFileUrl, 1, 1, audioId);
        }
        sendAudioMessage(audioFileUrl, audioId);
    }

    /**
     * Finds the draft by local file path. removeFile drops it; otherwise it stays as ERROR for a
     * later retry.
     */
    @Override
    public void onAudioUploadError(String audioFileUrl, String message, boolean removeFile) {
        ChatDraftMessageItem item = Stream.of(draftMessages)
                .filter(value -> audioFileUrl.equals(value.getAudioFileUrl()))
                .findFirst()
                .orElse(null);

        if (item != null) {
            // Nothing changes in the draft list when no draft matches the path.
            if (removeFile) {
                removeDraftMessage(item);
            } else {
                item.setStatus(ChatMessageStatus.ERROR);
                model.saveDraftMessage(item);
            }
        }

        if (view != null && !view.isFinishing()) {
            view.updateAudioUploadProgress(audioFileUrl, 1, 1, null);
            if (message != null) {
                view.showInstantMessage(1000, message);
            }
            displayChatFeed(true);
        }
    }

    /**
     * Tapping the current message toggles pause and play. Tapping another one stops the current
     * player and loads the new file asynchronously; playback starts when it is prepared.
     */
    public void playPauseAudio(ChatMessageItem messageItem) {
        // Compared by reference, so a message object rebuilt from a reload counts as a different
        // message.
        if (currentAudioMessage == messageItem) {
            if (mediaPlayer != null) {
                AudioPlayingState state;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    state = AudioPlayingState.PAUSED;
                    getHandler().removeMessages(MSG_UPDATE_AUDIO_SEEK_BAR);
                } else {
                    mediaPlayer.start();
                    state = AudioPlayingState.PLAYING;
                    getHandler().sendEmptyMessageDelayed(MSG_UPDATE_AUDIO_SEEK_BAR, 100);
                }
                view.showAudioMessageState(messageItem, state);
            }

        } else {
            // Releases the previous player and stops its progress ticks before a new one is
            // created.
            stopPlayingAndReleaseMediaPlayer();

            mediaPlayer = model.provideMediaPlayer(messageItem.getAudioFileUrl());

            if (mediaPlayer != null) {
                currentAudioMessage = messageItem;
                view.showAudioMessageState(messageItem, AudioPlayingState.PLAYING);
                // Errors are only logged. Returning false lets MediaPlayer go on to call the
                // completion listener, which releases the player.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log.e("media", String.format(Locale.US, "%d, %d", what, extra));
                    return false;
                });
                // Progress ticks start 100 ms after preparation, and playback starts unless
                // something already started it.
                mediaPlayer.setOnPreparedListener(player -> {
                    getHandler().sendEmptyMessageDelayed(MSG_UPDATE_AUDIO_SEEK_BAR, 100);
                    if (!player.isPlaying()) {
                        player.start();
                    }
                });
                // On completion the player is released and the message returns to its not-playing
                // state.
                mediaPlayer.setOnCompletionListener(media -> stopPlayingAndReleaseMediaPlayer());
                mediaPlayer.prepareAsync();
            }
        }
    }

    /**
     * Resets the current message's state in the view, releases the player and cancels pending
     * progress ticks. Calling it with nothing playing is harmless.
     */
    private void stopPlayingAndReleaseMediaPlayer() {
        if (currentAudioMessage != null) {
            if (view != null && !view.isFinishing()) {
                view.showAudioMessageState(currentAudioMessage, AudioPlayingState.NOT_PLAYING);
            }
            currentAudioMessage = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Without this, a queued tick could read a released player.
        getHandler().removeMessages(MSG_UPDATE_AUDIO_SEEK_BAR);
    }

    /**
     * The handler is created lazily on the main looper with this presenter as its callback, so
     * progress ticks reach handleMessage.
     */
    @Override
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), this);
        }
        return handler;
    }

    /**
     * Each progress tick reports the position and duration, then schedules the next one in 100 ms
     * while a message is current.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_UPDATE_AUDIO_SEEK_BAR) {
            if (currentAudioMessage != null) {
                view.showAudioPlayingProgress(currentAudioMessage,
                        mediaPlayer.getCurrentPosition(),
                        mediaPlayer.getDuration());
                // The chain stops once stopPlayingAndReleaseMediaPlayer clears currentAudioMessage
                // and removes pending ticks.
                Message delayed = Message.obtain(getHandler(), MSG_UPDATE_AUDIO_SEEK_BAR);
                getHandler().sendMessageDelayed(delayed, 100);
            }

            return true;
        }
        return false;
    }

    /**
     * Seeks only in the loaded player, and only when the message matches the current one or none
     * is set yet.
     */
    public void seekPlayingAudioProgress(ChatMessageItem messageItem, int percent) {
        if (mediaPlayer != null) {
            // check if we are playing the same file
            if (currentAudioMessage == null) {
                // With no current message, the given one is adopted so later progress ticks are
                // reported for it.
                currentAudioMessage = messageItem;
            } else if (!currentAudioMessage.equals(messageItem)) {
                return;
            }

            // Converts the percent to milliseconds, multiplying before dividing to keep precision.
            // For example, a 60000 ms clip at 25 percent seeks to 15000 ms.
            mediaPlayer.seekTo(mediaPlayer.getDuration() * percent / 100);
        }
    }
}
