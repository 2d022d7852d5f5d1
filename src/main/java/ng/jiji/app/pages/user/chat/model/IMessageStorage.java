package ng.jiji.app.pages.user.chat.model;

import java.util.Collection;

import ng.jiji.bl_entities.chat.ChatDraftMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageItem;

/**
 * Draft message store scoped to one chat room at a time; add, remove and getAll use the room last
 * set.
 */
interface IMessageStorage {

    /**
     * Called first before any actions on the concrete chat room
     */
    void setCurrentChatRoom(int advertId, int userId, int jijiUserId);

    /**
     * Adds message to chat room draft messages
     */
    void add(ChatDraftMessageItem message);

    /**
     * Removes message from the chat room draft messages
     */
    void remove(ChatMessageItem messageItem);

    /**
     * Gets draft messages for the chat room
     */
    Collection<? extends ChatDraftMessageItem> getAll();

    /**
     * Clears all saved draft messages
     */
    void clear();
}
