/*
 * Defines the rows of the chat list and how the adapter tells whether two rows are the same item
 * and whether their content changed.
 */
package ng.jiji.app.ui.chats

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class ChatsItem : Item {
    class AllowNotifications : ChatsItem() {

        override val type = R.layout.item_chats_allow_notifications
        /**
         * Any two notification-prompt rows count as the same item with the same content.
         */
        override fun idSameAs(other: Item) = other is AllowNotifications
        override fun contentSameAs(other: Item) = other is AllowNotifications
    }

    data class Chat(
        val chat: ChatsResponse.Chat,
        val sort: String? = null,
        val highlightText: String? = null,
    ) : ChatsItem() {

        override val type = R.layout.item_chats_chat
        /**
         * The rows must share a roomId. If this row has a blank highlight, the other must too.
         * Otherwise the last message ids must match. For example, two unhighlighted rows of the
         * same room match even after a new message, while highlighted rows with different last
         * messages don't.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is Chat && chat.roomId == other.chat.roomId &&
                    (highlightText.isNullOrBlank()
                        .let { isHighlightBlank ->
                            if (isHighlightBlank) other.highlightText.isNullOrBlank()
                            else chat.lastMessage?.id == other.chat.lastMessage?.id
                        })
        }

        /**
         * Data-class equality compares chat, sort and highlightText.
         */
        override fun contentSameAs(other: Item): Boolean = this == other
    }
}
