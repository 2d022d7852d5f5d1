/*
 * Binds every row of a chat screen: the row layout id doubles as the view type, and
 * onCreateViewHolder maps it to a holder whose onBind fills the views from a ChatItem. The text,
 * sticker, audio and image holders share adapter helpers: setGroupPosition rounds bubble corners,
 * setMessageStatus sets the status icon, fillImages builds an image grid and showPopupMenu builds
 * the long-press menu. Every user action leaves through the onAction callback, never through
 * direct work here. The currentAudioViewHolder field holds the audio row whose play button was
 * last tapped, so tapping another clip first pauses that row. The date and time formatters live in
 * the companion object and get their time zone set on each use.
 */
package ng.jiji.app.ui.chat

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.collections.listOf
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.databinding.BlockLayoutChat1ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat2ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat3ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat4ImagesBinding
import ng.jiji.app.databinding.BlockLayoutChat5ImagesBinding
import ng.jiji.app.databinding.ItemChatAlertBinding
import ng.jiji.app.databinding.ItemChatBuyerAlertBinding
import ng.jiji.app.databinding.ItemChatDateBinding
import ng.jiji.app.databinding.ItemChatPhoneViewBinding
import ng.jiji.app.databinding.ItemChatSlowSellerAlertBinding
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setHtmlWithLinks
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.PopupItem
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.ClipCornersLayout
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.app.views.loaders.LoadingTimeCircle
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx

/**
 * stickerLoader is only used by StickerMessageViewHolder to fetch sticker pictures; onAction
 * receives each ChatAction raised by any holder or by the popup menu.
 */
class ChatItemsAdapter(
    val stickerLoader: StickerLoader,
    val onAction: (ChatAction) -> Unit
) : ItemsListAdapter() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is a layout resource id, so it is inflated directly. The `when` then picks
        // the holder; both the "my" and "his" variants of a message share one holder class.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_chat_my_message,
            R.layout.item_chat_his_message -> TextMessageViewHolder(view)
            R.layout.item_chat_my_sticker,
            R.layout.item_chat_his_sticker -> StickerMessageViewHolder(view)
            R.layout.item_chat_my_audio,
            R.layout.item_chat_his_audio -> AudioMessageViewHolder(view)
            R.layout.item_chat_my_images,
            R.layout.item_chat_his_images -> ImagesMessageViewHolder(view)
            R.layout.item_chat_date -> DateViewHolder(view)
            R.layout.item_chat_phone_view -> ViewedPhoneViewHolder(view)
            R.layout.item_chat_alert -> AlertViewHolder(view)
            R.layout.item_chat_slow_seller_alert -> SlowSellerAlertViewHolder(view)
            R.layout.item_chat_buyer_alert -> BuyerAlertViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Builds the long-press menu for a message and returns whether one was shown. The value goes
     * back to setOnLongClickListener, so false leaves the long press unconsumed. For example, an
     * own message with text and status Failure gets Copy, Retry and Delete. An own Seen message
     * with blank text gets nothing and returns false. Someone else's message can only get Copy.
     */
    fun showPopupMenu(
        anchorView: View,
        message: ChatMessageResponse,
        my: Boolean,
        status: MessageStatus
    ): Boolean {
        val vDots = anchorView
        val actions = mutableListOf<PopupItem>()

        val messageText = message.text
        if (!messageText.isNullOrBlank()) {
            actions.add(ChatPopupItem.Copy)
        }
        if (my && status == MessageStatus.Failure) {
            actions.add(ChatPopupItem.Retry)
        }
        // Delete is offered for own messages in every status except Seen.
        if (my && status != MessageStatus.Seen) {
            actions.add(ChatPopupItem.Delete)
        }
        // Nothing to offer, so no dialog is created and the caller sees false.
        if (actions.isEmpty()) return false

        val popupDialog = PopupDialog(vDots.context, actions) {
            when(it) {
                ChatPopupItem.Copy -> onAction(ChatAction.CopyTextClick(message))
                ChatPopupItem.Delete -> {
                    // Seen never gets here, because Delete is not offered for it. Failure and
                    // Sending become DeleteDraftMessageClick; Sent and Unknown become
                    // DeleteMessageClick.
                    when (status) {
                        MessageStatus.Failure,
                        MessageStatus.Sending -> onAction(ChatAction.DeleteDraftMessageClick(message, status))
                        else -> onAction(ChatAction.DeleteMessageClick(message, status))
                    }
                }
                ChatPopupItem.Retry -> onAction(ChatAction.RetrySendMessageClick(message))
            }
        }
        popupDialog.show(vDots)
        return true
    }

    /**
     * Text bubble, with optional attached images laid out by fillImages inside the same bubble.
     */
    inner class TextMessageViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.TextMessage>(view) {
        private val vCorners = view.findViewById<ClipCornersLayout>(R.id.vCorners)
        private val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        private val tvTime = view.findViewById<TextView>(R.id.tvTime)
        private val vImages = view.findViewById<ViewGroup>(R.id.vImages)
        /**
         * findViewById gives null when a layout lacks the id. The safe calls below on ivStatus,
         * vLoading and vBackground allow for a layout without them.
         */
        private val ivStatus = view.findViewById<AppCompatImageView>(R.id.ivStatus)
        private val vLoading = view.findViewById<LoadingTimeCircle>(R.id.vLoading)
        private val vBackground = view.findViewById<View>(R.id.vBackground)

        override fun onBind(item: ChatItem.TextMessage) {
            // Only the top padding changes: 8dp when this bubble opens a group (First or Single),
            // 4dp inside a group. The other three sides keep their current values.
            itemView.setPadding(
                itemView.paddingLeft,
                if (item.position == GroupPosition.First || item.position == GroupPosition.Single) {
                    dpToPx(8)
                } else {
                    dpToPx(4)
                },
                itemView.paddingRight,
                itemView.paddingBottom
            )

            setGroupPosition(vCorners, item.position, item.my)

            vCorners.setOnLongClickListener {
                showPopupMenu(it, item.message, item.my, item.status)
            }

            // The text is HTML-escaped before newlines become <br>. A message containing "<b>"
            // therefore shows literally, and the inserted breaks are the only markup. Null text
            // becomes an empty string.
            tvMessage.setHtmlWithLinks(
                item.message.text?.let { TextUtils.htmlEncode(it) }?.replace("\n", "<br>") ?: "",
                addBreakLineForLink = true
            ) {
                onAction(ChatAction.MessageLinkClick(it))
            }

            // dateRaw is formatted as HH:mm in the item's zone. Without it, the raw dateCreated
            // string is shown as-is. The Failure branch below overwrites this text.
            tvTime.text = item.message.dateRaw?.let { formatTime(it, item.timeZone) } ?: item.message.dateCreated

            fillImages(vImages, item.message, item.my, item.status)

            // This `when` covers every MessageStatus, so adding a status forces a choice here. A
            // failed message swaps its time for the network error text and takes the error colors.
            when (item.status) {
                MessageStatus.Seen,
                MessageStatus.Sent,
                MessageStatus.Sending,
                MessageStatus.Unknown -> {
                    tvTime.setTextColorRes(R.color.text_secondary)
                    vBackground?.setBackgroundColor(getColor(if (item.my) R.color.primary10 else R.color.white))
                }
                MessageStatus.Failure -> {
                    tvTime.text = getString(R.string.network_error)
                    tvTime.setTextColorRes(R.color.error50)
                    vBackground?.setBackgroundColor(getColor(R.color.error5))
                }
            }

            ivStatus?.let { ivStatus ->
                setMessageStatus(ivStatus, item.status)
            }

            // The loading circle shows only while the message is Sending; every other status hides
            // it.
            vLoading?.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE
        }
    }

    inner class StickerMessageViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.StickerMessage>(view) {
        private val ivSticker = view.findViewById<ImageView>(R.id.ivSticker)
        private val tvTime = view.findViewById<TextView>(R.id.tvTime)
        private val ivStatus = view.findViewById<AppCompatImageView>(R.id.ivStatus)
        private val vLoading = view.findViewById<LoadingTimeCircle>(R.id.vLoading)

        private val stickerSize = view.resources.getDimensionPixelSize(R.dimen.sticker_message_size)
        /**
         * Sticker id currently shown or being loaded in this holder. A rebind with the same id
         * skips the reload and keeps the drawable already set.
         */
        var stickerId: String? = null

        override fun onBind(item: ChatItem.StickerMessage) {
            tvTime.text = item.message.dateRaw?.let { formatTime(it, item.timeZone) } ?: item.message.dateCreated

            ivSticker.setOnLongClickListener {
                showPopupMenu(it, item.message, item.my, item.status)
            }
            ivStatus?.let { ivStatus ->
                setMessageStatus(ivStatus, item.status)
            }
            vLoading?.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE

            // Only a different id triggers a load. The old drawable is cleared first so a recycled
            // row never shows the previous sticker while the new one loads.
            if (stickerId != item.message.stickerId) {
                stickerId = item.message.stickerId
                ivSticker.setImageDrawable(null)

                // The `!!` throws if a sticker message arrives with a null stickerId.
                stickerLoader.getStickerPicture(
                    stickerId = item.message.stickerId!!,
                    width = stickerSize,
                    height = stickerSize
                ) {
                    // The callback may arrive after the holder was rebound to another sticker. In
                    // that case stickerId no longer matches and the result is dropped. A null
                    // result resets stickerId so the next bind retries the load.
                    if (stickerId == item.message.stickerId) {
                        if (it.result == null) {
                            stickerId = null
                        } else {
                            ivSticker.setImageDrawable(it.result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Voice-message row: a play button, a waveform seek bar and a play-time label, driven from
     * outside through setAudioPlayingState and setAudioCurrentPosition.
     */
    inner class AudioMessageViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.AudioMessage>(view) {
        private val tvPlayTime = view.findViewById<TextView>(R.id.tvPlayTime)
        private val ivPlay = view.findViewById<AppCompatImageView>(R.id.ivPlay)
        private val vWaveForm = view.findViewById<WaveformSeekBar>(R.id.vWaveForm)
        private val vCorners = view.findViewById<ClipCornersLayout>(R.id.vCorners)
        private val tvTime = view.findViewById<TextView>(R.id.tvTime)
        private val ivStatus = view.findViewById<AppCompatImageView>(R.id.ivStatus)
        private val vLoading = view.findViewById<LoadingTimeCircle>(R.id.vLoading)
        private val vBackground = view.findViewById<View>(R.id.vBackground)

        /**
         * The listeners are attached once per holder and read the holder's current `item` when
         * they fire, so they keep working after the holder is rebound.
         */
        init {
            ivPlay.setOnClick {
                // A local copy lets the `is` check smart-cast the item.
                val item = item
                if (item is ChatItem.AudioMessage) {
                    // On a failed message, the play button triggers a resend instead of playback.
                    if (item.status == MessageStatus.Failure) {
                        onAction(ChatAction.RetrySendMessageClick(item.message))
                    } else {
                        // If another row holds a different clip, that row is told to pause and
                        // gets its play icon back before this row becomes current. The same url
                        // does not trigger a pause. The reference is weak, so a recycled or
                        // detached holder is not kept alive.
                        currentAudioViewHolder?.get()?.let { holder ->
                            val holderItem = holder.item
                            if (holderItem is ChatItem.AudioMessage && holderItem.url != item.url) {
                                onAction(ChatAction.AudioPauseClick(holderItem))
                                holder.setAudioPlayingState(false)
                            }
                        }
                        currentAudioViewHolder = WeakReference(this@AudioMessageViewHolder)
                        onAction(ChatAction.PlayAudioClick(item))
                    }
                }
            }
            // A maximum of 100 makes progress a percentage, matching the value computed in
            // setAudioCurrentPosition.
            vWaveForm.maxProgress = 100f
            vWaveForm.onProgressChanged = object : SeekBarOnProgressChanged {
                override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
                    // Forwards each progress value (0 to 100) with the row's current item. Nothing
                    // is sent while the holder has no item.
                    item?.let { item ->
                        onAction(ChatAction.AudioWaveformSeekProgress(item, progress))
                    }
                }
            }
        }

        /**
         * Swaps the play or pause icon and recolors the label and the wave background. Own
         * messages keep primary30 either way; other people's messages use neutral10 while playing
         * and neutral30 when stopped.
         */
        fun setAudioPlayingState(isPlaying: Boolean) {
            if (isPlaying) {
                ivPlay.setImageResource(R.drawable.ic_pause)
                tvPlayTime.setTextColorRes(R.color.primary50)
                vWaveForm.waveBackgroundColor = getColor(
                    if (item?.my == true) R.color.primary30 else R.color.neutral10
                )
            } else {
                ivPlay.setImageResource(R.drawable.ic_play)
                tvPlayTime.setTextColorRes(R.color.text_secondary)
                vWaveForm.waveBackgroundColor = getColor(
                    if (item?.my == true) R.color.primary30 else R.color.neutral30
                )
            }
        }

        /**
         * tvPlayTime.tag caches the value last written to the label, so an unchanged value skips
         * the text update. Missing times or a total of zero or less reset progress to 0 and show
         * the item's duration. With times present, for example current 30000 and total 120000,
         * progress becomes 25 and the label shows "0:30".
         */
        fun setAudioCurrentPosition(currentTime: Int?, totalTime: Int?) {
            if (currentTime == null || totalTime == null || totalTime <= 0) {
                vWaveForm.progress = 0f
                // `item` may be null here, so duration is nullable; null hides the label. It is
                // only rewritten when it differs from the cached tag.
                item?.duration.let { duration ->
                    if (tvPlayTime.tag != duration) {
                        tvPlayTime.tag = duration
                        when(duration) {
                            null -> tvPlayTime.visibility = View.GONE
                            else -> {
                                tvPlayTime.visibility = View.VISIBLE
                                tvPlayTime.text = formatDuration(duration.toInt())
                            }
                        }
                    }
                }
            } else {
                vWaveForm.progress = currentTime * 100f / totalTime.toFloat()
                tvPlayTime.visibility = View.VISIBLE
                when (currentTime) {
                    // At the start or end of the clip, the label shows the total length and the
                    // cache is cleared, so the next mid-clip position always rewrites the text.
                    0, totalTime -> {
                        tvPlayTime.tag = null
                        tvPlayTime.text = formatDuration(totalTime)
                    }
                    // The same position as the one already shown leaves the label alone.
                    tvPlayTime.tag -> {}
                    else -> {
                        tvPlayTime.tag = currentTime
                        tvPlayTime.text = formatDuration(currentTime)
                    }
                }
            }
        }

        override fun onBind(item: ChatItem.AudioMessage) {
            vWaveForm.waveBackgroundColor = getColor(
                if (!item.my) R.color.neutral30 else R.color.primary30
            )
            // Without a real waveform, a fixed sample is drawn at 30% opacity as a placeholder.
            if (item.waveForm == null) {
                vWaveForm.alpha = 0.3f
                vWaveForm.setSampleFrom(dummyWaveForm)
            } else {
                vWaveForm.alpha = 1f
                vWaveForm.setSampleFrom(item.waveForm)
            }

            // The duration is in milliseconds and is formatted the same way as in formatDuration:
            // 3725000 becomes 3725 s and shows as "1:02:05", while 65000 shows as "1:05". A
            // duration of zero or less hides the label.
            if (item.duration > 0) {
                tvPlayTime.visibility = View.VISIBLE
                tvPlayTime.setTextColorRes(R.color.text_secondary)

                item.duration.div(1000).let { duration ->
                    val seconds = duration % 60
                    val minutes = (duration / 60) % 60
                    val hours = duration / 3600
                    if (hours > 0) {
                        tvPlayTime.text = String.format(durationFullFormat, hours, minutes, seconds)
                    } else {
                        tvPlayTime.text = String.format(durationCompactFormat, minutes, seconds)
                    }
                }
            } else {
                tvPlayTime.visibility = View.GONE
            }

            itemView.setPadding(
                itemView.paddingLeft,
                if (item.position == GroupPosition.First || item.position == GroupPosition.Single) {
                    dpToPx(8)
                } else {
                    dpToPx(4)
                },
                itemView.paddingRight,
                itemView.paddingBottom
            )

            setGroupPosition(vCorners, item.position, item.my)

            vCorners.setOnLongClickListener {
                showPopupMenu(it, item.message, item.my, item.status)
            }

            // A failed message shows the network error instead of its time. Every other status
            // shows the formatted time, or dateCreated when there is no dateRaw.
            when (item.status) {
                MessageStatus.Failure -> {
                    tvTime.text = getString(R.string.network_error)
                    tvTime.setTextColorRes(R.color.error50)
                    vBackground?.setBackgroundColor(getColor(R.color.error5))
                }
                MessageStatus.Seen,
                MessageStatus.Sent,
                MessageStatus.Sending,
                MessageStatus.Unknown -> {
                    tvTime.text = item.message.dateRaw?.let { formatTime(it, item.timeZone) } ?: item.message.dateCreated
                    tvTime.setTextColorRes(R.color.text_secondary)
                    vBackground?.setBackgroundColor(getColor(if (item.my) R.color.primary10 else R.color.white))
                }
            }

            ivStatus?.let { ivStatus ->
                setMessageStatus(ivStatus, item.status)
            }
            vLoading?.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE
        }
    }

    /**
     * Image-only bubble. It shares the padding, corner, menu and grid logic of the text bubble,
     * but the time and status are tinted white.
     */
    inner class ImagesMessageViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.ImagesOnlyMessage>(view) {
        private val vCorners = view.findViewById<ClipCornersLayout>(R.id.vCorners)
        private val tvTime = view.findViewById<TextView>(R.id.tvTime)
        private val vImages = view.findViewById<ViewGroup>(R.id.vImages)
        private val ivStatus = view.findViewById<AppCompatImageView>(R.id.ivStatus)
        private val vLoading = view.findViewById<LoadingTimeCircle>(R.id.vLoading)

        override fun onBind(item: ChatItem.ImagesOnlyMessage) {
            itemView.setPadding(
                itemView.paddingLeft,
                if (item.position == GroupPosition.First || item.position == GroupPosition.Single) {
                    dpToPx(8)
                } else {
                    dpToPx(4)
                },
                itemView.paddingRight,
                itemView.paddingBottom
            )

            setGroupPosition(vCorners, item.position, item.my)

            vCorners.setOnLongClickListener {
                showPopupMenu(it, item.message, item.my, item.status)
            }

            tvTime.text = item.message.dateRaw?.let { formatTime(it, item.timeZone) } ?: item.message.dateCreated

            fillImages(vImages, item.message, item.my, item.status)

            when (item.status) {
                MessageStatus.Seen,
                MessageStatus.Sent,
                MessageStatus.Sending,
                MessageStatus.Unknown -> {
                    tvTime.text = item.message.dateRaw?.let { formatTime(it, item.timeZone) } ?: item.message.dateCreated
                    // The time is white here, and setMessageStatus gets white as its default tint,
                    // so the Seen and Sent icons match the time.
                    tvTime.setTextColorRes(R.color.white)
                }
                MessageStatus.Failure -> {
                    tvTime.text = getString(R.string.network_error)
                    tvTime.setTextColorRes(R.color.error50)
                }
            }

            ivStatus?.let { ivStatus ->
                setMessageStatus(ivStatus, item.status, R.color.white)
            }
            vLoading?.visibility = if (item.status == MessageStatus.Sending) View.VISIBLE else View.GONE
        }
    }

    inner class ViewedPhoneViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.ViewedPhone>(view) {
        val binding = ItemChatPhoneViewBinding.bind(view)

        override fun onBind(item: ChatItem.ViewedPhone) {
            // The phone emoji is prefixed only when the text starts with a letter. Empty text is
            // kept as-is, and null text leaves the label empty.
            binding.tvText.text = item.phoneView.text?.let { text ->
                if (text.isNotEmpty() && text.first().isLetter()) {
                    "📞 " + text
                } else {
                    text
                }
            }
        }
    }

    inner class SlowSellerAlertViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.SellerSlowInReplyAlert>(view) {
        val binding = ItemChatSlowSellerAlertBinding.bind(view)

        override fun onBind(item: ChatItem.SellerSlowInReplyAlert) {
            // The click listener is reattached on every bind; CallClick carries no data from the
            // item.
            binding.bCall.setOnClick {
                onAction(ChatAction.CallClick)
            }
        }
    }

    /**
     * Shows only what its layout holds; onBind sets nothing from the item.
     */
    inner class BuyerAlertViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.BuyerAlert>(view) {
        val binding = ItemChatBuyerAlertBinding.bind(view)

        override fun onBind(item: ChatItem.BuyerAlert) {
        }
    }

    inner class AlertViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.Alert>(view) {
        val binding = ItemChatAlertBinding.bind(view)

        override fun onBind(item: ChatItem.Alert) {
            // Type "auto" gets tertiary colors and a 💼 prefix, "alert" gets secondary colors and a
            // 📣 prefix, and any other type gets secondary colors with no prefix. A prefix is added
            // only when the text starts with a letter.
            when(item.alert.type) {
                "auto" -> {
                    binding.vCardView.setCardBackgroundColor(getColor(R.color.tertiary5))
                    binding.vCardView.setStrokeColor(getColor(R.color.tertiary50))
                    binding.tvText.text = item.alert.text?.let { text ->
                        if (text.firstOrNull()?.isLetter() == true) "💼 $text" else text
                    }
                }
                "alert" -> {
                    binding.vCardView.setCardBackgroundColor(getColor(R.color.secondary5))
                    binding.vCardView.setStrokeColor(getColor(R.color.secondary50))
                    binding.tvText.text = item.alert.text?.let { text ->
                        if (text.firstOrNull()?.isLetter() == true) "📣 $text" else text
                    }
                }
                else -> {
                    binding.vCardView.setCardBackgroundColor(getColor(R.color.secondary5))
                    binding.vCardView.setStrokeColor(getColor(R.color.secondary50))
                    binding.tvText.text = item.alert.text
                }
            }
        }
    }

    /**
     * Date separator. It compares calendar year and day-of-year in the item's zone.
     */
    inner class DateViewHolder(
        view: View
    ): ItemViewHolder<ChatItem.Date>(view) {
        val binding = ItemChatDateBinding.bind(view)

        override fun onBind(item: ChatItem.Date) {
            // getInstance starts at the current moment. Setting the zone keeps that instant and
            // changes only how its fields read.
            val nowTime = GregorianCalendar.getInstance().apply {
                this.timeZone = item.timeZone
            }
            val itemTime = GregorianCalendar.getInstance().apply {
                this.timeZone = item.timeZone
                this.timeInMillis = item.time
            }

            // The same year and same day-of-year shows "today", and one day earlier shows
            // "yesterday". Other days of the same year use the "MMM d" pattern, and other years
            // add the year. An item from the last day of the previous year, viewed on the first
            // day of a year, fails the year check and shows with its year.
            binding.tvDate.text = if (itemTime.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR)) {
                if (
                    itemTime.get(Calendar.DAY_OF_YEAR) == nowTime.get(Calendar.DAY_OF_YEAR)
                ) {
                    getString(R.string.common_today)
                } else if (
                    itemTime.get(Calendar.DAY_OF_YEAR) == nowTime.get(Calendar.DAY_OF_YEAR) - 1
                ) {
                    getString(R.string.common_yesterday)
                } else {
                    dateFormat.run {
                        this.timeZone = item.timeZone
                        format(itemTime.time)
                    }
                }
            } else {
                yearDateFormat.run {
                    this.timeZone = item.timeZone
                    format(itemTime.time)
                }
            }
        }
    }

    /**
     * Integer division drops the milliseconds. For example, 30999 becomes 30 s and shows "0:30",
     * while 3725000 becomes 3725 s, i.e. 1 h, 2 min, 5 s, and shows "1:02:05". The hours field
     * appears only when it is above zero.
     */
    fun formatDuration(durationMs: Int): String {
        durationMs.div(1000L).let { duration ->
            val seconds = duration % 60
            val minutes = (duration / 60) % 60
            val hours = duration / 3600
            return if (hours > 0) {
                String.format(durationFullFormat, hours, minutes, seconds)
            } else {
                String.format(durationCompactFormat, minutes, seconds)
            }
        }
    }

    /**
     * Picks top and bottom radii from the bubble's place in a run of messages: First 16/2 dp,
     * Middle 2/2, Last 2/16, Single 16/2. Only the corners on the sender's side are passed, right
     * for own messages and left for others.
     */
    private fun setGroupPosition(layout: ClipCornersLayout, position: GroupPosition, my: Boolean) {
        val (top, bottom) = when(position) {
            GroupPosition.First -> (16f).dpToPx() to (2f).dpToPx()
            GroupPosition.Middle -> (2f).dpToPx() to (2f).dpToPx()
            GroupPosition.Last -> (2f).dpToPx() to (16f).dpToPx()
            GroupPosition.Single -> (16f).dpToPx() to (2f).dpToPx()
        }
        if (my) {
            layout.setCornerRadius(
                rightTop = top,
                rightBottom = bottom
            )
        } else {
            layout.setCornerRadius(
                leftTop = top,
                leftBottom = bottom
            )
        }
    }

    /**
     * Seen and Sent show their icon in the given tint, and Failure always uses the error tint.
     * Sending hides the icon. Unknown changes nothing, so the icon keeps whatever state the view
     * already had.
     */
    private fun setMessageStatus(
        view: AppCompatImageView,
        status: MessageStatus,
        defaultColor: Int = R.color.text_secondary
    ) {
        when(status) {
            MessageStatus.Seen -> {
                view.visibility = View.VISIBLE
                view.imageTintList = view.context.getColorStateListCompat(defaultColor)
                view.setImageResource(R.drawable.ic_seen)
            }
            MessageStatus.Failure -> {
                view.visibility = View.VISIBLE
                view.imageTintList = view.context.getColorStateListCompat(R.color.error50)
                view.setImageResource(R.drawable.ic_warning)
            }
            MessageStatus.Sent -> {
                view.visibility = View.VISIBLE
                view.imageTintList = view.context.getColorStateListCompat(defaultColor)
                view.setImageResource(R.drawable.ic_done)
            }
            MessageStatus.Sending -> view.visibility = View.GONE
            MessageStatus.Unknown -> {}
        }
    }

    private fun fillImages(
        container: ViewGroup,
        message: ChatMessageResponse,
        my: Boolean,
        status: MessageStatus
    ) {
        // Old grid views are removed on every bind, because a recycled row may have held a
        // different image count.
        container.removeAllViews()
        val images = message.images
        val layoutInflater = LayoutInflater.from(container.context)

        (if (images.isNullOrEmpty()) {
            // With no images, the container is hidden and the method returns before any image view
            // is touched.
            container.visibility = View.GONE
            return
        } else {
            container.visibility = View.VISIBLE

            // One to four images get a layout with exactly that many slots. Five or more use the
            // five-image layout, which fills four slots.
            when (images.size) {
                1 -> BlockLayoutChat1ImagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                ).apply {
                    container.addView(this.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }.let { binding ->
                    listOf(binding.image0)
                }
                2 -> BlockLayoutChat2ImagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                ).apply {
                    container.addView(this.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }.let { binding ->
                    listOf(binding.image0, binding.image1)
                }
                3 -> BlockLayoutChat3ImagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                ).apply {
                    container.addView(this.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }.let { binding ->
                    listOf(binding.image0, binding.image1, binding.image2)
                }
                4 -> BlockLayoutChat4ImagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                ).apply {
                    container.addView(this.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }.let { binding ->
                    listOf(binding.image0, binding.image1, binding.image2, binding.image3)
                }
                else -> BlockLayoutChat5ImagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                ).apply {
                    container.addView(this.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // The label shows the image count minus three; with 7 images, four slots are
                    // filled and the label reads "+4".
                    tvMoreImages.text = "+${images.size - 3}"
                }.let { binding ->
                    listOf(binding.image0, binding.image1, binding.image2, binding.image3)
                }
            }
        }).forEachIndexed { index, view ->
            val imageUrl = images[index]

            // The index is always within the list, because each layout has at most as many slots
            // as there are images. A tap sends the whole list, and a long press opens the same
            // menu as the bubble.
            view.setOnClick { onAction(ChatAction.MessageImageClick(images)) }
            view.setOnLongClickListener {
                showPopupMenu(it, message, my, status)
            }
            view.loadImage(imageUrl, ImageLoadConfig.noPlaceholder())
        }
    }


    /**
     * The audio row whose play button was last tapped, held weakly. It is shared by every
     * AudioMessageViewHolder of this adapter.
     */
    var currentAudioViewHolder: WeakReference<AudioMessageViewHolder>? = null


    companion object {
        /**
         * A fixed sample drawn, faded, when an audio item has no waveform of its own.
         */
        val dummyWaveForm = intArrayOf(
            0, 0, 4, 22, 45, 156, 0, 0, 5, 40, 234, 20, 3, 55, 10, 21, 34, 138, 10, 0
        )
        /**
         * Hours and minutes are unpadded and seconds always take two digits, e.g. "1:02:05" and
         * "0:07".
         */
        const val durationFullFormat = "%d:%02d:%02d"
        const val durationCompactFormat = "%d:%02d"

        /**
         * Locale.US keeps month names and digits fixed whatever the device locale. These instances
         * are shared, and each caller sets the time zone before formatting, so the last zone set
         * stays on them.
         */
        val yearDateFormat = SimpleDateFormat("MMM d yyyy", Locale.US)
        val dateFormat = SimpleDateFormat("MMM d", Locale.US)
        val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

        /** A message's time in the zone the message is shown in. */
        fun formatTime(dateRaw: Long, timeZone: TimeZone): String =
            timeFormat.apply { this.timeZone = timeZone }.format(
                GregorianCalendar.getInstance().apply {
                    this.timeZone = timeZone
                    this.timeInMillis = dateRaw
                }.time
            )
    }
}
