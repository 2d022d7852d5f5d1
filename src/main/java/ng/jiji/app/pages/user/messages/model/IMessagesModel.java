/*
 * Contract for the messages screen's data layer, split between a local conversation cache grouped
 * by ChatRoomStatus section and calls to the server. Remote loads return an ICancellable so they
 * can be aborted, server actions report through OnFinish, and cached reads arrive through a
 * ResultCallback. Cache changes such as spam moves or status changes are separate calls from the
 * matching server requests.
 */
package ng.jiji.app.pages.user.messages.model;

import java.util.List;

import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.utils.interfaces.ICancellable;

public interface IMessagesModel {

    void invalidateConversationsCache();
    void loadChatRoomsFromCache(ChatRoomStatus status, ResultCallback<List<ChatRoom>> callback);
    void saveChatRoom(ChatRoom room, ChatRoomStatus status);

    ICancellable loadConversationsRemote(String archived, INetworkRequestCallback<ConversationListResponse> callback);
    void saveChatRoomsToCache(List<ChatRoom> chatRooms, ChatRoomStatus status, boolean updateDates);
    void truncateChatRooms(List<ChatRoom> chatRooms, ChatRoomStatus status);
    void archiveConversation(int advertId, int userId, OnFinish callback);

    void addUserToSpam(int userId, OnFinish callback);
    void removeUserFromSpam(int userId, OnFinish callback);
    void markCachedUserChatRoomsAsSpam(int userId, boolean asSpam);
    void saveConversationStatus(int advertId, int userId, ChatRoomStatus status);
}
