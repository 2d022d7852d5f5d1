/*
 * Backs the advert chat screen. Network actions such as loading the advert or chat feed, sending,
 * deleting, archiving and marking spam go to the app API, while chat data is cached through a
 * ChatsDBOperable and drafts and photo attachments are kept in two preference stores. Sends,
 * uploads and cached-feed loads run one at a time, in submission order, on a lazily created
 * single-thread executor; cancelAllUploads shuts it down and the next call creates a fresh one.
 * Running image and audio uploads are tracked in weak-keyed maps from request to file path. Upload
 * handlers hold their callbacks weakly, so a released screen simply stops receiving results.
 */
package ng.jiji.app.pages.user.chat.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.ChatPrefs;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.lists.dynamic_ads.DynamicAdListParser;
import ng.jiji.app.pages.user.chat.IAdvertChatModel;
import ng.jiji.app.pages.user.chat.IAttachmentUploadCallbacks;
import ng.jiji.app.pages.user.chat.IAudioUploadCallbacks;
import ng.jiji.app.storage.dbs.ChatsDBOperable;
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
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.networking.tasks.UploadHandler;
import ng.jiji.utils.files.FilePathSource;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IApiErrorHandler;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdvertChatModel implements IAdvertChatModel {

    /**
     * Key in the default shared preferences under which saveCameraDestinationUri stores the camera
     * output URI as a string.
     */
    private static final String PREF_IMAGE_URI_PARAM = "photo_image_uri";

    /**
     * Maps each running image upload request to its file path. uploadAttachment adds entries, and
     * finishUploadTask or cancelAllUploads removes them. Because the keys are weak, an entry can
     * also drop once nothing else holds the request.
     */
    private final Map<BaseNetworkRequest, String> uploadImageTasks = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Audio counterpart of uploadImageTasks, filled by uploadAudioFile. Within this class only
     * cancelAllUploads clears it, apart from weak-key removal.
     */
    private final Map<BaseNetworkRequest, String> uploadAudioTasks = Collections.synchronizedMap(new WeakHashMap<>());
    private final Context appContext;
    private final ChatsDBOperable storage;
    private final int myUserId;
    /**
     * Held weakly so the model does not keep the handler alive; sendMessage reads it at response
     * time and skips it if it has been collected.
     */
    private final WeakReference<IApiErrorHandler> errorHandler;
    /**
     * Null until the first getExecutor call, and set back to null by cancelAllUploads.
     */
    private ExecutorService executor;
    private final IMessageStorage draftMessagesStorage;
    private final ChatDraftPhotosStorage draftPhotosStorage;

    /**
     * The profile user id is read once here, so every later request and draft key uses the id from
     * construction time.
     */
    public AdvertChatModel(Context context, IApiErrorHandler errorHandler) {
        appContext = context;
        storage = new ChatsDBOperable(context);
        myUserId = JijiApp.app().getProfileManager().getJijiUserId();
        this.errorHandler = new WeakReference<>(errorHandler);

        draftMessagesStorage = new ChatDraftMessageStorage(context);
        draftPhotosStorage = new ChatDraftPhotosStorage(context);
    }

    /**
     * Creates the executor on first use, and again after cancelAllUploads has nulled it. All work
     * submitted here runs on one background thread in the order it was queued.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    @Override
    public String fixAvatarUrl(String avatar) {
        return ApiPrefs.fixAvatar(avatar);
    }

    @Override
    public void loadAdvert(int advertId, INetworkRequestCallback<BaseAdList> callback) {
        JijiApp.app().getApi().getAdItem(advertId, new DynamicAdListParser(0, 0), callback);
    }

    @Override
    public void savePhoneViewsToCache(int advertId, int userId, List<ChatShowContactsItem> views, boolean replaceAll) {
        storage.write(db -> db.replaceShowContacts(views, replaceAll, advertId, userId));
    }

    @Override
    public void loadChatFeed(int advertId, int userId, int offset, INetworkRequestCallback<ChatFeedData> callback) {
        JijiApp.app().getApi().advertChat(advertId, userId, offset, new ChatFeedResponseParser(advertId, userId, myUserId, offset), callback);
    }

    @Override
    public void sendMessage(int advertId, JSONObject body, String adInfo, IBaseRequestCallback<ChatSendResponse> callback) {
        final BaseNetworkRequestTask task = JijiApp.app().getApi().createSendChatMessageTask(advertId, body, adInfo, new ChatSendResponse(),
                response -> {
                    if (!response.isSuccess()) {
                        // Only these three failure statuses go to the error handler; any other
                        // failure goes to the callback alone.
                        switch (response.getStatus()) {
                            case S_USER_BLOCKED:
                            case S_USER_SUSPECTED:
                            case S_UNAUTHORIZED:
                                final IApiErrorHandler errorHandler = this.errorHandler.get();
                                if (errorHandler != null)
                                    errorHandler.handleError(response.getStatus(), response.getErrorBody());
                                break;
                        }
                    }
                    callback.onResult(response);
                });
        // Queued on the single-thread executor, so a send waits behind any earlier uploads or
        // cache loads.
        getExecutor().execute(task);
    }

    @Override
    public void deleteChatMessage(long messageId, OnFinish callback) {
        JijiApp.app().getApi().deleteChatMessage(messageId, callback);
    }

    @Override
    public void archiveConversation(int advertId, int userId, OnFinish callback) {
        JijiApp.app().getApi().advertChatArchive(advertId, userId, callback);
    }

    @Override
    public void addUserToSpam(int userId, OnFinish callback) {
        JijiApp.app().getApi().advertChatSpamUser(userId, callback);
    }

    @Override
    public void removeUserFromSpam(int userId, OnFinish callback) {
        JijiApp.app().getApi().advertChatNotSpamUser(userId, callback);
    }

    @Override
    public void cancelAllUploads() {
        if (executor != null) {
            // shutdown stops new submissions but lets already queued tasks run. Nulling the field
            // makes the next getExecutor call build a new executor.
            executor.shutdown();
            executor = null;
        }
        if (uploadImageTasks != null) {
            for (BaseNetworkRequest task : uploadImageTasks.keySet()) {
                // Each tracked request is cancelled before the map is cleared, so
                // isUploadingImages turns false right away.
                task.cancel();
            }
            uploadImageTasks.clear();
        }
        if (uploadAudioTasks != null) {
            for (BaseNetworkRequest task : uploadAudioTasks.keySet()) {
                task.cancel();
            }
            uploadAudioTasks.clear();
        }
    }

    @Override
    public boolean isUploadingImages() {
        // True from the moment uploadAttachment registers a request until finishUploadTask or
        // cancelAllUploads removes the last one.
        return uploadImageTasks != null && !uploadImageTasks.isEmpty();
    }

    public boolean isUploadingAudio() {
        return uploadAudioTasks != null && !uploadAudioTasks.isEmpty();
    }

    /* cache message feed and show contacts list */

    @Override
    public void loadChatFeedFromCache(int advertId, int userId, int limit, int offset, IBaseRequestCallback<ChatFeedData> callback) {
        // The database read runs on the background executor, and the task posts its result back to
        // the main thread.
        final Runnable task = new LoadChatFeedFromCacheTask(storage, advertId, userId, myUserId, limit, offset, callback);
        getExecutor().execute(task);
    }

    @Override
    public int getMyProfileUserId() {
        return myUserId;
    }

    @Override
    public void saveMessagesToCache(List<ChatMessageItem> items) {
        storage.write(db -> db.replaceMessages(items));
    }

    /* conversation info and spam management */

    @Override
    public void saveConversationInfoToCache(ConversationInfo info) {
        // A single item is wrapped in a one-element list so the same batch replace call can be
        // reused.
        storage.write(db -> db.replaceConversationInfos(Collections.singletonList(info)));
    }

    @Override
    public void saveAdItemToCache(AdItem adInfo) {
        storage.write(db -> db.replaceAds(Collections.singletonList(adInfo)));
    }

    @Override
    public void saveConversationStatus(int advertId, int userId, ChatRoomStatus status) {
        storage.write(db -> db.changeConversationStatus(advertId, userId, status));
    }

    @Override
    public void invalidateConversationsCache() {
        // Only marks the conversations cache as expired through ChatPrefs; no cached rows are
        // deleted here.
        ChatPrefs.expireConversationsCache(appContext);
    }

    @Override
    public void moveConversationToSpam(int userId) {
        storage.write(db -> db.moveConversationsToSpam(userId));
    }

    @Override
    public void removeConversationFromSpam(int userId) {
        storage.write(db -> db.moveConversationsFromSpam(userId));
    }

    @Override
    public void removeMessageFromCache(long id) {
        storage.write(db -> db.removeMessage(id));
    }

    @Override
    public Collection<String> getUploadingImages() {
        // Returns the synchronized map's live values view rather than a copy, so it changes as
        // uploads start and finish.
        return uploadImageTasks.values();
    }

    /* uploading audio messages */

    @Override
    public void uploadAudioFile(String filePath, IAudioUploadCallbacks callbacks) {
        // The audio file is sent with the MIME type audio/mp4a-latm.
        final BaseNetworkJSONRequest request = JijiApp.app().getApi().uploadChatAudioRequest(new FilePathSource(filePath, "audio/mp4a-latm"));
        final UploadHandler<String> handler = new AudioUploadHandler(filePath, callbacks);
        final BaseNetworkRequestTask task = JijiApp.app().getApi().createTask(request, handler);
        // The entry is registered before the task is queued, so isUploadingAudio is already true
        // when the background upload starts.
        uploadAudioTasks.put(request, filePath);
        getExecutor().execute(task);
    }

    /**
     * Turns upload events into IAudioUploadCallbacks calls. The path given to super is handed back
     * with each event, which lets the caller tell uploads apart.
     */
    private static class AudioUploadHandler extends UploadHandler<String> {
        private final WeakReference<IAudioUploadCallbacks> callbacksWeak;

        private AudioUploadHandler(String uploadedPath, IAudioUploadCallbacks callbacks) {
            super(uploadedPath);
            callbacksWeak = new WeakReference<>(callbacks);
        }

        @Override
        protected void onUploadProgress(String uploadedPath, int transferred, int total) {
            final IAudioUploadCallbacks callbacks = callbacksWeak.get();
            if (callbacks != null)
                callbacks.onAudioUploadProgress(uploadedPath, transferred, total);
        }

        @Override
        protected void onRequestFinished(String uploadedPath, JSONObject result, int httpStatus) {
            final IAudioUploadCallbacks callbacks = callbacksWeak.get();
            if (callbacks == null) return;
            if (result != null && "ok".equals(JSON.optString(result, "status"))) {
                try {
                    String uploadedFileName = JSON.optString(result, "name");
                    if (uploadedFileName != null) {
                        callbacks.onAudioUploadFinished(uploadedPath, uploadedFileName);
                        return;
                    }
                } catch (Exception e) {
                    // Any parse failure is logged and falls through to the error report below.
                    e.printStackTrace();
                }
            }
            final String errorMessage = result != null ? JSON.optString(result, "result") : null;
            callbacks.onAudioUploadError(uploadedPath, errorMessage, errorMessage != null);
        }

        @Override
        protected void onUploadError(String uploadedPath, boolean isCancelled, String errorMessage) {
            IAudioUploadCallbacks callbacks = callbacksWeak.get();
            if (callbacks != null)
                callbacks.onAudioUploadError(uploadedPath, errorMessage, isCancelled);
        }
    }

    /* saving and restoring draft messages and photos */

    @Override
    public void saveDraftMessage(ChatDraftMessageItem message) {
        // Writes into whichever chat room getDraftMessages last selected on the draft store; this
        // class sets the room nowhere else, so getDraftMessages must run for the room first.
        draftMessagesStorage.add(message);
    }

    @Override
    public void removeDraftMessage(ChatMessageItem message) {
        // Uses the same room selection as saveDraftMessage, so it only removes drafts of the room
        // set last.
        draftMessagesStorage.remove(message);
    }

    @Override
    public Collection<? extends ChatDraftMessageItem> getDraftMessages(int advertId, int userId) {
        // Selecting the room sets both the key prefix and the parser that getAll relies on.
        draftMessagesStorage.setCurrentChatRoom(advertId, userId, myUserId);
        return draftMessagesStorage.getAll();
    }


    /* uploading photo attachment images */

    @Override
    public void uploadAttachment(String filePath, IAttachmentUploadCallbacks callbacks) {
        // The image is sent by its file path, and the request is registered in uploadImageTasks
        // before the task is queued.
        final BaseNetworkJSONRequest request = JijiApp.app().getApi().uploadChatImageRequest(filePath);
        final UploadHandler<String> handler = new AttachmentUploadHandler(filePath, callbacks);
        final BaseNetworkRequestTask task = JijiApp.app().getApi().createTask(request, handler);
        uploadImageTasks.put(request, filePath);
        getExecutor().execute(task);
    }

    @Override
    public void finishUploadTask(String imagePath, boolean cancel) {
        try {
            for (Map.Entry<BaseNetworkRequest, String> entry : uploadImageTasks.entrySet()) {
                if (entry.getValue().equals(imagePath)) {
                    uploadImageTasks.remove(entry.getKey());
                    if (cancel)
                        entry.getKey().cancel();
                    // Leaving the loop right after remove keeps the iterator from going on over a
                    // changed map, which would throw ConcurrentModificationException.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveCameraDestinationUri(Uri output) {
        PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .putString(PREF_IMAGE_URI_PARAM, output.toString())
                .apply();
    }

    @Override
    public boolean hasAppsForMakingCalls(Intent intent) {
        final PackageManager packageManager = appContext.getPackageManager();
        List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent, 0);
        return resolved != null && !resolved.isEmpty();
    }

    @Override
    public String getString(int id) {
        return appContext.getString(id);
    }

    @Override
    public void saveAttachmentsToCache(List<ChatImageAttachment> attachments) {
        draftPhotosStorage.saveList(attachments);
    }

    @Override
    public List<ChatImageAttachment> loadCachedAttachments(int advertId, int userId) {
        // Key order is myUserId_advertId_userId, e.g. 7_12_34.
        draftPhotosStorage.setCurrentChatRoom(advertId, userId, myUserId);
        return draftPhotosStorage.getAll();
    }

    @Override
    public MediaPlayer provideMediaPlayer(String path) {
        MediaPlayer player = null;
        try {
            if (path.startsWith("/"))
                path = "file://" + path;
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            return player;
        } catch (Exception e) {
            e.printStackTrace();
            if (player != null)
                player.release();
        }
        return null;
    }

    @Override
    public ConversationInfo getConversationInfoFromCache(int advertId, int userId) {
        // Read directly on the caller's thread, not through the executor.
        return storage.read(db -> db.getConversationInfo(advertId, userId));
    }

    @Override
    public AdItem getAdFromCache(int advertId) {
        return storage.read(db -> db.getAdInfo(advertId));
    }

    /* Implementations */

    private static class AttachmentUploadHandler extends UploadHandler<String> {
        /**
         * Held weakly, like in AudioUploadHandler, so a finished screen only stops getting events.
         */
        private final WeakReference<IAttachmentUploadCallbacks> callbacksWeak;

        private AttachmentUploadHandler(String uploadedPath, IAttachmentUploadCallbacks callbacks) {
            super(uploadedPath);
            callbacksWeak = new WeakReference<>(callbacks);
        }

        @Override
        protected void onUploadProgress(String uploadedPath, int transferred, int total) {
            final IAttachmentUploadCallbacks callbacks = callbacksWeak.get();
            if (callbacks != null)
                callbacks.onAttachmentUploadProgress(uploadedPath, transferred, total);
        }

        @Override
        protected void onRequestFinished(String uploadedPath, JSONObject result, int httpStatus) {
            final IAttachmentUploadCallbacks callbacks = callbacksWeak.get();
            if (callbacks != null) {
                if (result != null && "ok".equals(JSON.optString(result, "status"))) {
                    try {
                        final JSONObject resultDict = result.getJSONObject("result");
                        final long id = resultDict.getLong("image_id");
                        if (id > 0) {
                            callbacks.onAttachmentUploadFinished(uploadedPath, id);
                            return;
                        }
                    } catch (Exception e) {
                        // Parse failures are logged and fall through to the error callback below.
                        e.printStackTrace();
                    }
                }
                final String errorMessage = result != null ? JSON.optString(result, "message") : null;
                callbacks.onAttachmentUploadError(uploadedPath, errorMessage);
            }
        }

        @Override
        protected void onUploadError(String uploadedPath, boolean isCancelled, String errorMessage) {
            final IAttachmentUploadCallbacks callbacks = callbacksWeak.get();
            if (callbacks != null)
                callbacks.onAttachmentUploadError(uploadedPath, errorMessage);
        }
    }

    /**
     * Loads one page of cached chat feed data off the main thread and delivers it on the main
     * thread as a BaseResponse.
     */
    private static class LoadChatFeedFromCacheTask implements Runnable {
        private final ChatsDBOperable storage;
        private final int advertId, userId, myId;
        private final IBaseRequestCallback<ChatFeedData> callback;
        private final int limit, offset;

        LoadChatFeedFromCacheTask(ChatsDBOperable storage,
                                  int advertId, int userId, int myId,
                                  int limit, int offset,
                                  IBaseRequestCallback<ChatFeedData> callback) {
            this.storage = storage;
            this.advertId = advertId;
            this.userId = userId;
            this.myId = myId;
            this.callback = callback;
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void run() {
            // One read call fetches both lists, each with the same limit and offset, and combines
            // them into a single ChatFeedData.
            ChatFeedData chatFeedData = storage.read(db -> {
                List<ChatMessageItem> messages = db.getMessages(advertId, myId, userId, limit, offset);
                List<ChatShowContactsItem> showContacts = db.getAllShowContacts(advertId, userId, limit, offset);
                return new ChatFeedData(messages, showContacts);
            });
            // A null callback drops the result. Otherwise it is posted to the main looper with
            // S_ERROR when the read gave null and S_OK otherwise.
            if (callback != null)
                new Handler(Looper.getMainLooper()).post(() -> {
                    callback.onResult(new BaseResponse<>(chatFeedData, chatFeedData == null ? Status.S_ERROR : Status.S_OK));
                });
        }
    }
}
