/*
 * Models every row a chat list can show as a sealed set of data classes, each picking its layout
 * resource as its view type. Diffing relies on two checks: idSameAs decides whether two items are
 * the same row, and contentSameAs, which uses data-class equality, decides whether that row must
 * be redrawn. Message rows match by server id when both sides have a positive id and otherwise
 * fall back to content, so a locally sent message can be paired with its server copy.
 * ChronologicalItem adds an id and a time, and GroupedMessageItem adds a mutable position for
 * message grouping.
 */
package ng.jiji.app.ui.chat

import java.util.TimeZone
import kotlin.math.abs

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatAlertMessage
import ng.jiji.app.api.model.response.ChatContactViewedNotification
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.ui.base.adapter.Item

sealed interface ChatItem : Item {

    data class TextMessage(
        override val message: ChatMessageResponse,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen,
        override var position: GroupPosition = GroupPosition.Single
    ) : ChronologicalItem, GroupedMessageItem {
        /**
         * The side of the chat sets the layout, which is why idSameAs also requires the same value
         * of my.
         */
        override val type: Int = if (my) R.layout.item_chat_my_message else R.layout.item_chat_his_message
        /**
         * A missing server date becomes 0.
         */
        override val time: Long = message.dateRaw ?: 0
        override val id: Long = message.id

        override fun idSameAs(other: Item): Boolean {
            if (other !is TextMessage) return false
            if (other.my != my) return false
            // Ids of zero or below count as unsent, so the content fallback is used. For example,
            // a local copy with id 0 and a server copy with id 512 match when their text is equal
            // and their image counts are equal. Two null image lists also compare equal.
            return if (message.id > 0 && other.message.id > 0) {
                message.id == other.message.id
            } else {
                (message.text == other.message.text && message.images?.size == other.message.images?.size)
            }
        }
    }

    data class DraftImageItem(
        val path: String,
        val remoteImageId: Long?,
    ) : ChatItem {
        override val type: Int = R.layout.item_chat_draft_image
        /**
         * A draft is identified only by its local path, so a change in remoteImageId counts as a
         * content change of the same row.
         */
        override fun idSameAs(other: Item): Boolean = other is DraftImageItem && other.path == path
    }

    data class Date(
        override val time: Long,
        val timeZone: TimeZone,
    ) : ChronologicalItem {
        /**
         * The id is a constant, so the time alone identifies a date row.
         */
        override val id: Long = 0
        override val type: Int = R.layout.item_chat_date
        override fun idSameAs(other: Item): Boolean = other is Date && other.time == time
    }

    data class StickerItem(val stickerId: String) : ChatItem {
        override val type: Int = R.layout.cell_sticker
        override fun idSameAs(other: Item): Boolean = other is StickerItem && other.stickerId == stickerId
    }

    data class SuggestItem(val suggest: ChatSuggest) : ChatItem {
        override val type: Int = R.layout.item_chat_suggest
        /**
         * Suggestions with the same label are one row, even if their other fields differ.
         */
        override fun idSameAs(other: Item): Boolean = other is SuggestItem && other.suggest.label == suggest.label
    }

    data class Alert(val alert: ChatAlertMessage) : ChronologicalItem {
        override val id: Long = 0
        override val type: Int = R.layout.item_chat_alert
        override val time: Long = alert.dateRaw ?: 0
        override fun idSameAs(other: Item): Boolean = other is Alert && other.alert == alert
    }

    data class BuyerAlert(
        override var time: Long = -1
    ) : ChronologicalItem {
        override val id: Long = -1
        override val type: Int = R.layout.item_chat_buyer_alert
        /**
         * Any two BuyerAlert items are the same row, so at most one such row is tracked at a time.
         */
        override fun idSameAs(other: Item): Boolean = other is BuyerAlert
    }

    data class SellerSlowInReplyAlert(
        override var time: Long = -1
    ) : ChronologicalItem {
        override val id: Long = -1
        override val type: Int = R.layout.item_chat_slow_seller_alert
        override fun idSameAs(other: Item): Boolean = other is SellerSlowInReplyAlert
    }

    data class ViewedPhone(val phoneView: ChatContactViewedNotification) : ChronologicalItem {
        override val id: Long = 0
        override val type: Int = R.layout.item_chat_phone_view
        override val time: Long = phoneView.dateRaw ?: 0
        override fun idSameAs(other: Item): Boolean = other is ViewedPhone && phoneView == other.phoneView
    }

    data class ImagesOnlyMessage(
        override val message: ChatMessageResponse,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen,
        override var position: GroupPosition = GroupPosition.Single
    ) : ChronologicalItem, GroupedMessageItem {
        override val type: Int = if (my) R.layout.item_chat_my_images else R.layout.item_chat_his_images
        override val time: Long = message.dateRaw ?: 0
        override val id: Long = message.id

        override fun idSameAs(other: Item): Boolean {
            if (other !is ImagesOnlyMessage) return false
            if (other.my != my) return false
            return if (message.id > 0 && other.message.id > 0) {
                message.id == other.message.id
            } else {
                // Messages without server ids match when sent less than two seconds apart
                val dateRaw = message.dateRaw
                val otherDateRaw = other.message.dateRaw
                // A missing date on either side counts as close enough. For example, 10000 and
                // 11500 differ by 1500 and match, but 10000 and 12000 do not, because the check is
                // strict.
                val timeCloseEnough = dateRaw == null || otherDateRaw == null
                        || abs(dateRaw - otherDateRaw) < 2000
                // The image counts must also match, and two null lists count as equal.
                timeCloseEnough && message.images?.size == other.message.images?.size
            }
        }
    }

    data class StickerMessage(
        val message: ChatMessageResponse,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen
    ) : ChronologicalItem {
        override val type: Int = if (my) R.layout.item_chat_my_sticker else R.layout.item_chat_his_sticker
        override val time: Long = message.dateRaw ?: 0
        override val id: Long = message.id

        override fun idSameAs(other: Item): Boolean {
            if (other !is StickerMessage) return false
            if (other.my != my) return false
            return if (message.id > 0 && other.message.id > 0) {
                message.id == other.message.id
            } else {
                // Without server ids, two stickers match when they have the same sticker id.
                message.stickerId == other.message.stickerId
            }
        }
    }

    data class AudioMessage(
        override val message: ChatMessageResponse,
        val duration: Long,
        val timeZone: TimeZone,
        val my: Boolean,
        val status: MessageStatus = MessageStatus.Seen,
        override var position: GroupPosition = GroupPosition.Single
    ) : ChronologicalItem, GroupedMessageItem {

        /**
         * The waveform is declared in the body, so it is left out of equals, hashCode and
         * therefore contentSameAs. Filling it in later does not mark the row as changed.
         */
        var waveForm: IntArray? = null

        /**
         * Where the audio plays from: the server's url, or the local recording while it is sent.
         */
        val url: String? get() = message.audioUrl ?: message.audioFile
        override val type: Int = if (my) R.layout.item_chat_my_audio else R.layout.item_chat_his_audio
        override val time: Long = message.dateRaw ?: 0
        override val id: Long = message.id

        override fun idSameAs(other: Item): Boolean {
            if (other !is AudioMessage) return false
            // Playback of my own and the other side's audio never counts as one row.
            if (other.my != my) return false
            // The fallback matches on the same non-null local file, or on equal audioUrl values.
            // Two null audioUrl values do not count as equal.
            return if (message.id > 0 && other.message.id > 0) {
                message.id == other.message.id
            } else {
                (message.audioFile != null && message.audioFile == other.message.audioFile)
                        || (message.audioUrl != null && message.audioUrl == other.message.audioUrl)
            }
        }
    }

    /**
     * Each message row derives id from the message and time from its date. Alerts and dates use
     * fixed ids instead.
     */
    interface ChronologicalItem : ChatItem {
        val id: Long
        val time: Long
    }

    /**
     * This interface does not extend ChatItem, so it only adds grouping data to message rows that
     * already are chronological items.
     */
    interface GroupedMessageItem {
        val message: ChatMessageResponse
        var position: GroupPosition
    }

    /**
     * Data-class equality compares every constructor property, including status and timeZone, so a
     * status change on the same message triggers a redraw.
     */
    override fun contentSameAs(other: Item): Boolean = this == other
}
