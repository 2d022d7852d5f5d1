/*
 * Callback that is handed a list of chat rooms with newly received messages.
 */
package ng.jiji.app.pages.user.chat.view;

import java.util.List;

import ng.jiji.app.pages.user.messages.model.ChatRoom;

public interface INewChatMessagesObserver {

	void onNewChatMessageReceived(List<ChatRoom> newMessages);
}
