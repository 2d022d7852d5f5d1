/*
 * Implements the messages data layer on top of a ChatsDBOperable store built from the application
 * context, plus the app-wide API client. Every cache write is handed to storage.write as a lambda.
 * The one cache read runs in an AsyncTask, so the query and sort happen off the main thread and
 * the result reaches the callback back on it. Server calls are forwarded to the API with the
 * caller's callback and none of them touches the cache, so callers update it separately, for
 * instance with markCachedUserChatRoomsAsSpam after a spam request.
 */
package ng.jiji.app.pages.user.messages.model;

import android.content.Context;
import android.os.AsyncTask;

import com.google.common.primitives.Longs;

import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.ChatPrefs;
import ng.jiji.app.storage.dbs.ChatsDBOperable;
import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.utils.interfaces.ICancellable;

public class MessagesModel implements IMessagesModel {

    /**
     * Current user's id, used to read that user's rooms from the cache and handed to the remote
     * conversation parser.
     */
    private final int myUserId;
    private final Context appContext;
    private final ChatsDBOperable storage;

    public MessagesModel(Context appContext, int myUserId) {
        this.appContext = appContext;
        this.myUserId = myUserId;
        storage = new ChatsDBOperable(appContext);
    }

    @Override
    public void invalidateConversationsCache() {
        ChatPrefs.expireConversationsCache(appContext);
    }

    @Override
    public void loadChatRoomsFromCache(ChatRoomStatus status, ResultCallback<List<ChatRoom>> callback) {
        new LoadLocalConversationsTask(storage, myUserId, status, callback).execute();
    }

    @Override
    public void saveChatRoom(ChatRoom room, ChatRoomStatus section) {
        // Same cache operation as saveChatRoomsToCache for a one-room list, with the updateDates
        // flag always false.
        storage.write(db -> db.replaceConversations(
                Collections.singletonList(room),
                section, false));
    }

    @Override
    public ICancellable loadConversationsRemote(String archived, INetworkRequestCallback<ConversationListResponse> callback) {
        // The returned handle lets the caller cancel the request; the parser is built with
        // myUserId.
        return JijiApp.app().getApi()
                .getChatRooms(archived, new ConversationListResponse.ConversationListParser(myUserId), callback);
    }

    @Override
    public void saveChatRoomsToCache(List<ChatRoom> chatRooms, ChatRoomStatus status, boolean updateDates) {
        storage.write(db ->
                db.replaceConversations(chatRooms, status, updateDates));
    }

    @Override
    public void truncateChatRooms(List<ChatRoom> chatRooms, ChatRoomStatus status) {
        storage.write(db -> db.truncateConversations(chatRooms, status));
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
    public void markCachedUserChatRoomsAsSpam(int userId, boolean asSpam) {
        if (asSpam) {
            storage.write(db -> db.moveConversationsToSpam(userId));
        } else {
            storage.write(db -> db.moveConversationsFromSpam(userId));
        }
    }

    @Override
    public void saveConversationStatus(int advertId, int userId, ChatRoomStatus status) {
        storage.write(db -> db.changeConversationStatus(advertId, userId, status));
    }


    /**
     * Static, so the task keeps no reference to the model and holds only what the query needs.
     */
    private static class LoadLocalConversationsTask extends AsyncTask<Void, Void, List<ChatRoom>> {

        private final int myUserId;
        private final ChatRoomStatus status;
        private final ResultCallback<List<ChatRoom>> callback;
        private final ChatsDBOperable storage;

        LoadLocalConversationsTask(ChatsDBOperable storage, int myUserId, ChatRoomStatus status,
                                   ResultCallback<List<ChatRoom>> callback) {
            this.myUserId = myUserId;
            this.status = status;
            this.callback = callback;
            this.storage = storage;
        }

        @Override
        protected List<ChatRoom> doInBackground(Void... voids) {
            List<ChatRoom> result = storage.read(db -> db.allChatRooms(myUserId, status));
            // Comparing o2 to o1 sorts newest first: rooms updated at 300 and 100 come out as 300,
            // then 100. A null read is passed on to the callback unsorted.
            if (result != null) {
                Collections.sort(result, (o1, o2) ->
                        Longs.compare(o2.getUpdateDateLong(), o1.getUpdateDateLong()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<ChatRoom> chatRooms) {
            // onPostExecute runs on the main thread, so the callback may touch views directly.
            callback.onResult(chatRooms);
        }
    }

}
