/*
 * View side of the conversations screen: loading and error-retry states, and section switching
 * with an optional scroll target or scroll-to-first flag. It also covers full list display,
 * removal of given rooms, the empty state and scroll restoration.
 */
package ng.jiji.app.pages.user.messages.view;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.bl_entities.chat.ChatRoomStatus;

public interface IMessagesView extends IBasePageView, ng.jiji.base.view.IBaseView {

    void showLoading(boolean loadingVisible);
    void showEnableChatDialog();

    void showCurrentSection(ChatRoomStatus section, String scrollToId, boolean scrollToFirst);

    void showChatRooms(List<ChatRoom> chatRooms);
    void showChatRoomsRemoved(List<ChatRoom> chatRooms);
    void showErrorRetry();
    void showEmptyState();

    void restoreScrollPosition();
}
