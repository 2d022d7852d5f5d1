/*
 * Binds chat rows and a notification prompt row to a list, choosing the view holder by the layout
 * resource id used as the view type. A chat row is filled from ChatsItem.Chat. It shows the user
 * name and advert title with search matches highlighted, a creation time or day, a preview of the
 * last message and an unread badge. A long press opens a popup whose actions depend on the blocked
 * flag and the item's sort, and the chosen action goes to the OnClickListener with the room id.
 * The date formatters are lazy adapter fields shared by every chat holder.
 */
package ng.jiji.app.ui.chats

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemChatsAllowNotificationsBinding
import ng.jiji.app.databinding.ItemChatsChatBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getContext
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.setSpans
import ng.jiji.app.ui.util.setWordsSpans
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.PopupItem
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.getRes

class ChatsItemsAdapter(
        private val listener: OnClickListener
): ItemsListAdapter() {


    /**
     * Only onChatClick has no default; the other callbacks do nothing unless a screen overrides
     * them.
     */
    interface OnClickListener {

        fun onChatClick(roomId: Long)
        fun onDeleteClick(roomId: Long) {}
        fun onMoveToSpamClick(roomId: Long) {}
        fun onRestoreFromSpamClick(roomId: Long) {}
        fun onAllowNotificationsClick() {}
        fun onCloseAllowNotificationsClick() {}
    }


    /**
     * Accepts only this exact shape, with milliseconds and a literal Z, read as GMT; a string
     * without milliseconds fails, and parseGMT then returns null.
     */
    private val inputFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
    }


    /**
     * These two set no zone, so they print in the device's default zone; "d MMM" in the US locale
     * gives text like "5 Mar".
     */
    private val timeFormat by lazy { SimpleDateFormat("HH:mm", Locale.US) }
    private val dayFormat by lazy { SimpleDateFormat("d MMM", Locale.US) }


    /**
     * Because the view type is the layout id, each layout maps straight to its holder; unknown ids
     * fall back to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> = inflateAsChild(parent, viewType).let {
        when (viewType) {
            R.layout.item_chats_chat -> ChatViewHolder(it)
            R.layout.item_chats_allow_notifications -> AllowNotificationsViewHolder(it)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    inner class ChatViewHolder(itemView: View): ItemViewHolder<ChatsItem.Chat>(itemView) {

        val binding =  ItemChatsChatBinding.bind(itemView)
        
        /**
         * Resolved once per holder and reused for every highlight in onBind.
         */
        val highlightColor = getContext().getColorCompat(R.color.primary50)


        init {
            binding.cvBackground.setOnClickListener {
                // When getItem() returns null, the click is ignored.
                getItem()?.let {
                    listener.onChatClick(it.chat.roomId)
                }
            }

            binding.cvBackground.setOnLongClickListener {
                // Returning true consumes the long press whenever an item is bound, even if
                // showPopup returns early without a popup.
                getItem()?.let { showPopup(it); true } ?: false
            }
        }


        override fun onBind(item: ChatsItem.Chat) = with(binding) {
            // The label appears when blocked or in the spam sort; blocked wins for the text, so a
            // blocked chat in spam reads as blocked.
            tvUserStatus.visibility = if (item.chat.blocked || item.sort == "spam") View.VISIBLE else View.GONE
            tvUserStatus.text = getRes().getString(if(item.chat.blocked) R.string.blocked else R.string.chats_sort_spam)
            tvUserName.text = setSpans(item.chat.userName, item.highlightText) {
                foregroundColor(highlightColor, casesInsensitive = true)
            }
            tvUserName.setTextColorRes(if (item.chat.blocked) R.color.text_secondary else R.color.text_primary)
            // Assigning instead of OR-ing replaces every paint flag, so an unblocked row recycled
            // from a blocked one loses the strike-through.
            tvUserName.paintFlags = if (item.chat.blocked) {
                Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                0
            }
            ivSeen.visibility = if(item.chat.new) View.VISIBLE else View.GONE

            // An unparsable date clears the text so a recycled row doesn't keep the previous
            // chat's date.
            parseGMT(item.chat.dateCreated)?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it
                tvDate.text = if (calendar.isToday()) timeFormat.format(it) else dayFormat.format(it)
            } ?: run {
                tvDate.text = null
            }

            // A null url also drops a load still running for the previous chat.
            ivAdvertImage.loadImage(item.chat.advert?.imgUrl)

            // A closed advert dims its image to half alpha and greys and strikes through its
            // title.
            ivAdvertImage.alpha = if (item.chat.isAdvertClosed()) 0.5f else 1f
            ivAvatar.loadImage(item.chat.avatarUrl, ImageLoadConfig.avatar()
                    .crossFade(false))
            tvAdvertStatus.visibility = if(item.chat.isAdvertClosed()) View.VISIBLE else View.GONE
            tvAdvertTitle.setTextColorRes(if(item.chat.isAdvertClosed()) R.color.text_secondary else R.color.text_primary)
            tvAdvertTitle.paintFlags = if(item.chat.isAdvertClosed()) Paint.STRIKE_THRU_TEXT_FLAG else 0
            // A missing advert or title leaves the title empty.
            tvAdvertTitle.text = item.chat.advert?.title?.let { setSpans(it, item.highlightText) {
                foregroundColor(highlightColor, casesInsensitive = true)
            } }

            val lastMessage = item.chat.lastMessage
            // Preview priority is audio, then sticker, then image, then text; a message with both
            // an image and text shows the picture label, and one with none of these shows nothing.
            tvMessage.text = if (lastMessage == null) {
                getString(R.string.chats_empty)
            } else {
                when {
                    lastMessage.audio.isNullOrEmpty().not() -> getString(R.string.chats_voice_message)
                    lastMessage.stickerId.isNullOrEmpty().not() -> getString(R.string.chats_sticker)
                    lastMessage.imageUrl.isNullOrEmpty().not() -> getString(R.string.chats_picture)
                    else -> lastMessage.text?.let {
                        setWordsSpans(it, item.highlightText) {
                            foregroundColor(highlightColor, casesInsensitive = true)
                        }
                    }
                }
            }

            tvUnreadCount.text = item.chat.unreadCount.toString()
            // The count is always written, but zero or negative hides the badge.
            tvUnreadCount.visibility = if(item.chat.unreadCount <= 0) View.GONE else View.VISIBLE
        }


        private fun showPopup(item: ChatsItem.Chat) {
            // Blocked is checked before sort, so a blocked chat offers only deletion in any sort;
            // an unknown sort returns before the background changes and no popup opens.
            val popupItems = when {
                item.chat.blocked -> listOf(ChatsPopupItem.DeleteChat)
                item.sort == "" -> listOf(ChatsPopupItem.DeleteChat, ChatsPopupItem.MoveToSpam)
                item.sort == "unread" -> listOf(ChatsPopupItem.MoveToSpam)
                item.sort == "spam" -> listOf(ChatsPopupItem.DeleteChat, ChatsPopupItem.RestoreFromSpam)
                else -> return
            }
            // The row stays tinted while the popup is open and is restored by the dismiss listener
            // below.
            binding.root.setBackgroundColor(getCtx().getColorCompat(R.color.neutral5))
            PopupDialog(getContext(), popupItems) {
                // Each callback gets the room id of the item captured when the popup opened, not
                // of whatever the holder shows later.
                when(it) {
                    ChatsPopupItem.DeleteChat -> listener.onDeleteClick(item.chat.roomId)
                    ChatsPopupItem.MoveToSpam -> listener.onMoveToSpamClick(item.chat.roomId)
                    ChatsPopupItem.RestoreFromSpam -> listener.onRestoreFromSpamClick(item.chat.roomId)
                }
            }.show(binding.cvBackground, 200.dpToPx()).setOnDismissListener {
                binding.root.setBackgroundColor(getCtx().getColorCompat(R.color.background_content))
            }
        }
    }


    private fun parseGMT(dateString: String): Date? {
        return try {
            // Any parse failure, including an exception, becomes null, which onBind shows as an
            // empty date.
            inputFormat.parse(dateString)
        } catch (e: Exception) {
            null
        }
    }


    /**
     * The prompt row carries no data, so binding does nothing and its two buttons only forward
     * clicks.
     */
    inner class AllowNotificationsViewHolder(itemView: View) : ItemViewHolder<ChatsItem.AllowNotifications>(itemView) {

        val binding =  ItemChatsAllowNotificationsBinding.bind(itemView)

        init {
            binding.ivClose.setOnClick { listener.onCloseAllowNotificationsClick() }
            binding.bAllow.setOnClick { listener.onAllowNotificationsClick() }
        }

        override fun onBind(item: ChatsItem.AllowNotifications) {}
    }


    /**
     * Entries hold resource ids for the popup to resolve; a null tint is allowed by the type,
     * though every entry here sets one.
     */
    sealed class ChatsPopupItem(
            override val title: Int,
            override val icon: Int,
            override val tint: Int?
    ): PopupItem {

        /**
         * Tinted with the error colour to set the destructive action apart.
         */
        object DeleteChat: ChatsPopupItem(
                title = R.string.chat_delete_chat,
                icon = R.drawable.ic_delete,
                tint = R.color.error50
        )

        object MoveToSpam: ChatsPopupItem(
                title = R.string.chat_move_to_spam,
                icon = R.drawable.ic_report,
                tint = R.color.text_primary
        )

        object RestoreFromSpam: ChatsPopupItem(
                title = R.string.chat_move_to_inbox,
                icon = R.drawable.ic_inbox,
                tint = R.color.text_primary
        )
    }
}

/**
 * Same year and day of the year as now, in this calendar's zone.
 */
private fun Calendar.isToday(): Boolean {
    // Comparing both year and day of year keeps equal day numbers in different years from
    // matching.
    val now = Calendar.getInstance(timeZone)
    return get(Calendar.YEAR) == now.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
}
