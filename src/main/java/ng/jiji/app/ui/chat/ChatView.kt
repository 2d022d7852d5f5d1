/*
 * Binds a chat screen's views to a ViewModel through one callback, onAction, which every listener
 * set up here feeds, and renders state pushed back through updateUiState, onEvent and
 * updateViewState. The init block finds the views, installs adapters and listeners, and sets up a
 * hold-to-record gesture whose phase, recordButtonState, also decides whether suggestions and
 * draft attachments may show. Audio playback shares one lazily built MediaPlayer and one Timer;
 * each start path cancels the current TimerTask before scheduling another, and each tick pushes
 * the position to the adapter's current audio view holder on the main thread. onDeinitView
 * releases the player, timer and sticker loader and is meant to be the last call.
 */
package ng.jiji.app.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import java.io.File
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomSoldSuggestionBinding
import ng.jiji.app.helper.AudioRecorder
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.base.ScrolledToTopListener
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.submitList
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.app.ui.util.ext.vibrate
import ng.jiji.app.ui.view.AudioChronometerView
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.RecordingAnimationView
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.StateView
import ng.jiji.app.views.swipe_refresh.SwipeRefreshLayoutBottom
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.setExactPosition
import ng.jiji.utils.ext.setSmoothPosition
import ng.jiji.utils.images.FileCache
import ng.jiji.utils.permissions.PermissionManager
import timber.log.Timber

/**
 * Holds no chat logic of its own: user input leaves as ChatAction values through onAction, and the
 * owner drives the screen back through the public update and event methods.
 */
class ChatView(
    val view: View,
    val coroutineScope: CoroutineScope,
    val audioRecorder: AudioRecorder,
    val stickerLoader: StickerLoader,
    val onAction: (ChatAction) -> Unit
) {

    companion object {
        /**
         * Period passed to Timer.schedule for playback progress ticks, so the audio view holder
         * gets five position updates per second.
         */
        const val AUDIO_TIMER_REFRESH_PERIOD = 200L
        /**
         * Threshold compared with the value returned by the chronometer's stop() on release: a
         * recording measuring 1500 is deleted, one measuring 2000 or more is sent.
         */
        const val VOICE_MESSAGE_MIN_DURATION = 2000L
        /**
         * Sticker panel height used when an event reports a keyboard height of zero or less;
         * converted from dp once, when the companion is first loaded.
         */
        val FALLBACK_KEYBOARD_HEIGHT = dpToPx(280)
    }

    /**
     * Written by the recording-start job on the IO dispatcher, then read and cleared by the
     * discard or send coroutine after it joins that job, so it holds the file that was actually
     * started.
     */
    private var audioFile: File? = null

    /**
     * Each path that schedules a progress task cancels this one first, so ticks come from one task
     * at a time; the error and completion listeners cancel it too.
     */
    private var audioPlayTimerTask: TimerTask? = null

    /**
     * The job that creates the file and starts the recorder; both stop paths join it first, so
     * stopRecording is never called before startRecording has run.
     */
    private var recordingStartJob: Job? = null

    /**
     * Current phase of the record-button gesture; updateUiState reads it too, keeping suggestions
     * and attachments hidden while the phase is anything but Idle.
     */
    private var recordButtonState: TouchState = TouchState.Idle

    /**
     * Views typed as nullable are only reached through safe calls, so a layout may leave them out
     * without breaking this class.
     */
    private val vStateView: StateView? = view.findViewById(R.id.state_view)
    private val vSwipe: SwipeRefreshLayoutBottom = view.findViewById(R.id.vSwipe)
    private val vList: RecyclerView = view.findViewById(R.id.vList)
    private val vScrollToNewest: View = view.findViewById(R.id.vScrollToNewest)
    private val bScrollBottom: View = view.findViewById(R.id.bScrollBottom)
    private val tvNewMessagesCount: TextView = view.findViewById(R.id.tvNewMessagesCount)
    private val vNewMessagesCount: View = view.findViewById(R.id.vNewMessagesCount)
    private val vHideKeyboardOnTouch: View? = view.findViewById(R.id.vHideKeyboardOnTouch)
    private val vStickers: View = view.findViewById(R.id.vStickers)
    private val rvStickers: RecyclerView = view.findViewById(R.id.rvStickers)
    private val rvSuggests: RecyclerView = view.findViewById(R.id.rvSuggests)
    private val rvAttachments: RecyclerView = view.findViewById(R.id.rvAttachments)
    private val tvDeletedUser: TextView? = view.findViewById(R.id.tvDeletedUser)
    private val vChatBar: View? = view.findViewById(R.id.vChatBar)
    private val etChat: EditText = view.findViewById(R.id.etChat)
    private val gChat: Group = view.findViewById(R.id.gChat)
    private val ivSend: View = view.findViewById(R.id.ivSend)
    private val ivSticker: AppCompatImageView = view.findViewById(R.id.ivSticker)
    private val ivAttach: View = view.findViewById(R.id.ivAttach)
    private val vRecord: AppCompatImageView = view.findViewById(R.id.vRecord)
    private val ivAvatar: AppCompatImageView = view.findViewById(R.id.ivAvatar)
    private val ivUserOnline: AppCompatImageView = view.findViewById(R.id.ivUserOnline)
    private val vUserPanel: View = view.findViewById(R.id.vUserPanel)
    private val tvUserName: TextView = view.findViewById(R.id.tvUserName)
    private val tvUserStatus: TextView = view.findViewById(R.id.tvUserStatus)
    private val ivMore: View? = view.findViewById(R.id.ivMore)
    private val ivCall: View? = view.findViewById(R.id.ivCall)
    private val ivUnreadNotification: View? = view.findViewById(R.id.ivUnreadNotification)
    private val vAdvert: View? = view.findViewById(R.id.vAdvert)
    private val ivAdvert: ImageView? = view.findViewById(R.id.ivAdvert)
    private val tvAdvertTitle: TextView? = view.findViewById(R.id.tvAdvertTitle)
    private val tvAdvertPrice: TextView? = view.findViewById(R.id.tvAdvertPrice)
    private val tvAdvertClosed: TextView? = view.findViewById(R.id.tvAdvertClosed)
    private val vSoldSuggest: View? = view.findViewById(R.id.vSoldSuggest)
    private val ivDeleteRecording: View = view.findViewById(R.id.ivDeleteRecording)
    private val tvCancelRecording: View = view.findViewById(R.id.tvCancelRecording)
    private val ivRecording: View = view.findViewById(R.id.ivRecording)
    private val vRecordAnimation: RecordingAnimationView = view.findViewById(R.id.vRecordAnimation)
    private val gRecording: Group = view.findViewById(R.id.gRecording)
    private val vRecordingChronometer: AudioChronometerView = view.findViewById(R.id.vRecordingChronometer)

    /**
     * Built on first use. onDeinitView reads this property, so a screen that never played audio
     * still creates a player there just to release it.
     */
    private val mediaPlayer by lazy {
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            // Cancels progress ticks and logs the what and extra codes; returning false makes
            // MediaPlayer go on to call its completion listener.
            setOnErrorListener { mp, what, extra ->
                audioPlayTimerTask?.cancel()
                Timber.e(String.format(Locale.US, "mediaPlayer: %d, %d", what, extra))
                false
            }
        }
    }

    /**
     * One Timer thread runs every progress task; once onDeinitView cancels it, nothing can be
     * scheduled on it again.
     */
    private val audioPlayTimer by lazy {
        Timer()
    }

    init {
        bScrollBottom.setOnClick { onAction(ChatAction.ScrollToNewestClick) }
        vAdvert?.setOnClick { onAction(ChatAction.ToolbarAdvertClick) }

        // reverseLayout is true, so adapter position 0 is laid out at the bottom and later
        // positions stack upward.
        vList.layoutManager = LinearLayoutManager(vList.context, RecyclerView.VERTICAL, true)
        vList.adapter = ChatItemsAdapter(stickerLoader, onAction)
        vList.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                onAction(ChatAction.LoadMore)
            }

            // The scroll-to-newest control is drawn at 0.8 alpha when the list is idle and fades
            // to 0.5 while it is dragged or settling.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                vScrollToNewest.alpha =
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) 0.8f
                    else 0.5f
            }
        })
        // Forwards the listener's atTop flag to the owner as ScrollPositionChanged.
        vList.addOnScrollListener(ScrolledToTopListener(false) { atTop ->
            onAction(ChatAction.ScrollPositionChanged(atTop))
        })
        (vList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        vHideKeyboardOnTouch?.setOnClick { onAction(ChatAction.ChatBackgroundClick) }

        ivSticker.setOnClick { onAction(ChatAction.StickerMenuClick) }
        // Span count is screen width divided by the sticker cell size, using integer division:
        // 1080 px over a 200 px cell gives 5 columns, and the remainder is left unused.
        rvStickers.layoutManager =
            GridLayoutManager(
                view.context,
                view.resources.displayMetrics.widthPixels /
                        view.resources.getDimensionPixelSize(R.dimen.sticker_cell_size),
                RecyclerView.VERTICAL,
                false
            )
        rvStickers.adapter = ChatStickerItemsAdapter(stickerLoader) {
            onAction(ChatAction.StickerClick(it))
        }


        // The swipe only raises Refresh and clears its own spinner at once; any loading indicator
        // after that comes from updateViewState.
        vSwipe.setOnRefreshListener {
            onAction(ChatAction.Refresh)
            vSwipe.isRefreshing = false
        }
        vSwipe.setColorSchemeColors(view.context.getColorCompat(R.color.primary50))

        vSoldSuggest?.setOnClick { showSoldSuggestionDialog() }

        // Suggestions scroll sideways in one row; they are shown or hidden in updateUiState and
        // setState.
        rvSuggests.layoutManager = LinearLayoutManager(view.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        rvSuggests.adapter = ChatSuggestsItemsAdapter(onAction)

        rvAttachments.layoutManager = LinearLayoutManager(view.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // Draft images also scroll sideways; while this strip is not gone, the send button stays
        // visible even when the text is empty.
        rvAttachments.adapter = ChatDraftImagesAdapter(onAction)

        vUserPanel.setOnClick { onAction(ChatAction.ToolbarUserAdsClick) }
        ivAvatar.setOnClick { onAction(ChatAction.ToolbarUserAdsClick) }
        ivMore?.setOnClick { onAction(ChatAction.ToolbarMoreClick) }
        ivCall?.setOnClick { onAction(ChatAction.CallClick) }

        // The text goes out as is, possibly blank, with no check here; clearing the field then
        // fires the text watcher, which brings back the record button.
        ivSend.setOnClick {
            onAction(ChatAction.SendMessageClick(etChat.text?.toString()))
            etChat.setText("")
        }
        ivAttach.setOnClick { onAction(ChatAction.AttachImageClick) }

        // GO, SEARCH, SEND, NEXT and DONE lie in this range, so any of them sends; returning true
        // consumes the action, while other action ids fall back to the default handling.
        etChat.setOnEditorActionListener { v, actionId, event ->
            if (actionId in EditorInfo.IME_ACTION_GO..EditorInfo.IME_ACTION_DONE) {
                onAction(ChatAction.SendMessageClick(etChat.text?.toString()))
                etChat.setText("")
                true
            } else false
        }
        etChat.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text counts as empty, so typing only spaces keeps the record
                // button and hides send unless draft attachments are showing.
                val isEmpty = s?.isBlank() ?: true
                ivSend.isVisible = !isEmpty || !rvAttachments.isGone
                vRecord.isVisible = isEmpty
            }

            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit
        })

        // Installs the touch state machine on the record button after all the other views are
        // wired.
        initRecordingViews()
    }


    /**
     * Renders a full UiState snapshot and is safe to call repeatedly: image loads are skipped when
     * the URL matches the one stored in the view's tag.
     */
    fun updateUiState(state: ChatViewModel.UiState) {
        // ItemListDisplayed is raised from the callback passed to submitList, not right after this
        // call returns.
        vList.submitList(state.items) {
            onAction(ChatAction.ItemListDisplayed)
        }

        // Maps the response-time colour state to a tint for the online dot; a null state or any
        // string other than the three listed hides the dot.
        when (state.userResponseTime?.colorState) {
            "active" -> {
                ivUserOnline.imageTintList =
                    view.context.getColorStateListCompat(R.color.primary50)
                ivUserOnline.isVisible = true
            }

            "medium" -> {
                ivUserOnline.imageTintList =
                    view.context.getColorStateListCompat(R.color.neutral30)
                ivUserOnline.isVisible = true
            }

            "default" -> {
                ivUserOnline.imageTintList =
                    view.context.getColorStateListCompat(R.color.secondary50)
                ivUserOnline.isVisible = true
            }

            else -> ivUserOnline.isVisible = false
        }

        // A null name leaves the previous name in place, unlike the status line below, which is
        // overwritten on every call.
        state.userName?.let {
            tvUserName.text = it
        }
        state.userAvatarUrl?.let {
            // The tag remembers the last URL loaded, so an unchanged avatar is not requested again
            // on each state update.
            if (ivAvatar.tag != it) {
                ivAvatar.loadImage(it, ImageLoadConfig.avatar())
                ivAvatar.tag = it
            }
        }
        // A non-blank lastSeen wins and is shown through the last_seen string, lowercased;
        // otherwise a non-blank response-time message is used; otherwise the status becomes null
        // and the view is hidden below.
        val status = state.userLastSeen?.takeIf { it.isNotBlank() }
            ?.let { view.context.getString(R.string.last_seen, it).lowercase() }
            ?: state.userResponseTime?.message?.takeIf { it.isNotBlank() }
        tvUserStatus.text = status
        tvUserStatus.isVisible = !tvUserStatus.text.isNullOrBlank()

        // Title and price are written even when advert is null, which clears them, while a null
        // image URL leaves the old picture showing.
        tvAdvertTitle?.let { it.text = state.advert?.title }
        tvAdvertPrice?.let { it.text = state.advert?.priceFormatted }
        tvAdvertClosed?.let { it.isVisible = state.advert?.closed == true }
        // As with the avatar, the image is only reloaded when its URL differs from the one kept in
        // the tag.
        ivAdvert?.let { imageView ->
            state.advert?.imgUrl?.let {
                if (imageView.tag != it) {
                    imageView.loadImage(it)
                    imageView.tag = it
                }
            }
        }

        vSoldSuggest?.let {
            vSoldSuggest.isVisible = state.showSoldSuggest
        }

        ivCall?.let {
            it.isVisible = !state.userPhone.isNullOrEmpty()
        }

        // Suggestions stay hidden during recording even when there are some; returning to Idle
        // shows them again based on the adapter's item count.
        rvSuggests.isVisible =
            recordButtonState == TouchState.Idle && state.suggests.isNotEmpty()
        // Submitted even while hidden, so the adapter's count is current when the Idle state later
        // reads it.
        rvSuggests.submitList(state.suggests)

        rvAttachments.isVisible =
            recordButtonState == TouchState.Idle && state.draftImages.isNotEmpty()
        rvAttachments.submitList(state.draftImages)

        // Recomputed here because the text watcher only runs on text changes, while attachment
        // visibility can change in this method.
        val isEmpty = etChat.text.isNullOrBlank()
        ivSend.isVisible = !isEmpty || !rvAttachments.isGone

        // Only an explicit true shows the badge; null and false both hide it.
        ivUnreadNotification?.isVisible = state.toolbarUnreadNotification == true

        // A deleted user swaps the chat bar for the notice; this method does not undo that swap
        // for other statuses.
        if (state.userStatus == "deleted") {
            vChatBar?.let { it.isVisible = false }
            tvDeletedUser?.let { it.isVisible = true }
        }
    }

    /**
     * Dispatches one-off events from the ViewModel; event types that match no branch are ignored.
     */
    fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is ChatViewModel.PlayPauseCurrentAudio -> {
                // Toggles playback of the already loaded clip; after the toggle, the current audio
                // holder is told whether the player is now playing.
                if (mediaPlayer.isPlaying) {
                    audioPlayTimerTask?.cancel()
                    mediaPlayer.pause()
                } else {
                    audioPlayTimerTask?.cancel()
                    mediaPlayer.start()
                    // A duration carried by the event takes priority over the player's; when it is
                    // null, each tick falls back to player.duration.
                    val durationInt = event.duration?.toInt()
                    audioPlayTimerTask = object : TimerTask() {
                        override fun run() {
                            updateAudioPlayTime(mediaPlayer, durationInt)
                        }
                    }
                    // The first tick runs at once with zero delay, then every
                    // AUDIO_TIMER_REFRESH_PERIOD.
                    audioPlayTimer.schedule(audioPlayTimerTask!!, 0, AUDIO_TIMER_REFRESH_PERIOD)
                }
                (vList.adapter as? ChatItemsAdapter)?.currentAudioViewHolder
                    ?.get()?.setAudioPlayingState(mediaPlayer.isPlaying)
            }

            is ChatViewModel.PlayAudioAtPosition -> {
                // progress is a fraction of the clip: with a duration of 30000 and progress 0.25,
                // the player seeks to 7500; a paused player is started again.
                audioPlayTimerTask?.cancel()
                val audioDuration = event.duration?.toInt()
                mediaPlayer.seekTo(
                    ((audioDuration ?: mediaPlayer.duration) * event.progress).roundToInt()
                )
                if (!mediaPlayer.isPlaying) {
                    mediaPlayer.start()
                }
                audioPlayTimerTask = object : TimerTask() {
                    override fun run() {
                        updateAudioPlayTime(mediaPlayer, audioDuration)
                    }
                }
                audioPlayTimer.schedule(audioPlayTimerTask!!, 0, AUDIO_TIMER_REFRESH_PERIOD)
            }

            is ChatViewModel.PlayNewAudio -> {
                // reset returns the player to the idle state so a new data source can be set; the
                // audio attributes and all listeners are applied again before setDataSource.
                mediaPlayer.reset()
                audioPlayTimerTask?.cancel()
                val audioDuration = event.duration?.toInt()
                mediaPlayer.apply {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    setOnErrorListener { mp, what, extra ->
                        audioPlayTimerTask?.cancel()
                        Timber.e(String.format(Locale.US, "mediaPlayer: %d, %d", what, extra))
                        false
                    }
                    // Playback only starts once async preparation ends; the optional seekProgress
                    // is applied after start, with the same fraction-of-duration arithmetic as
                    // PlayAudioAtPosition.
                    setOnPreparedListener { mp ->
                        audioPlayTimerTask?.cancel()
                        if (!mp.isPlaying) {
                            mp.start()
                        }
                        event.seekProgress?.let { progress ->
                            mp.seekTo(
                                ((audioDuration ?: mp.duration) * progress).roundToInt()
                            )
                        }
                        audioPlayTimerTask = object : TimerTask() {
                            override fun run() {
                                updateAudioPlayTime(mp, audioDuration)
                            }
                        }
                        audioPlayTimer.schedule(audioPlayTimerTask!!, 0, AUDIO_TIMER_REFRESH_PERIOD)

                        (vList.adapter as? ChatItemsAdapter)?.currentAudioViewHolder
                            ?.get()?.let {
                                it.setAudioPlayingState(true)
                                it.setAudioCurrentPosition(null, null)
                            }
                    }
                    // Because the error listener returns false, this path also runs after playback
                    // errors; it stops ticks, notifies the owner, resets the holder and resets the
                    // player for the next PlayNewAudio.
                    setOnCompletionListener {
                        audioPlayTimerTask?.cancel()
                        onAction(ChatAction.AudioFinishedPlaying)
                        (vList.adapter as? ChatItemsAdapter)?.currentAudioViewHolder
                            ?.get()?.let {
                                it.setAudioPlayingState(false)
                                it.setAudioCurrentPosition(null, null)
                            }
                        reset()
                    }
                    // prepareAsync returns at once; nothing plays until the prepared listener
                    // above fires.
                    setDataSource(event.url)
                    prepareAsync()
                }
            }

            is ChatViewModel.PrefillChatMessage -> {
                // Replacing the text fires the text watcher, so the send and record buttons follow
                // the prefilled message.
                etChat.setText(event.message)
            }

            is ChatViewModel.ShowKeyboardMode -> {
                when (event.mode) {
                    ChatKeyboardMode.STICKER -> {
                        // Shows the overlay whose tap raises ChatBackgroundClick, covering the
                        // chat while the sticker panel is open.
                        vHideKeyboardOnTouch?.isVisible = true

                        (etChat.parent as? View)?.let { parent ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                parent.focusable = View.FOCUSABLE
                                parent.isFocusableInTouchMode = true
                            }
                            parent.requestFocus()
                        }
                        etChat.hideKeyboard()

                        // The sticker panel takes the reported keyboard height, or the fallback
                        // when that height is zero or less.
                        vStickers.layoutParams = vStickers.layoutParams
                            .apply {
                                height =
                                    if (event.keyboardHeight > 0) event.keyboardHeight
                                    else FALLBACK_KEYBOARD_HEIGHT
                            }
                        vStickers.isVisible = true
                        // Sticker ids are fetched only while the grid is empty; a failed response
                        // leaves it empty, so the next switch to STICKER mode tries again.
                        if (rvStickers.adapter?.itemCount == 0) {
                            stickerLoader.loadAllStickerIds { response ->
                                if (response.isSuccess) {
                                    rvStickers.submitList(response.result.map {
                                        ChatItem.StickerItem(
                                            it
                                        )
                                    })
                                }
                            }
                        }
                        // The sticker button now shows a keyboard icon while the panel is open.
                        ivSticker.setImageResource(R.drawable.ic_keyboard)
                    }

                    // Keyboard mode also keeps the panel visible at keyboard height, so the space
                    // stays reserved while the soft keyboard opens over it.
                    ChatKeyboardMode.KEYBOARD -> {
                        vHideKeyboardOnTouch?.isVisible = true
                        ivSticker.setImageResource(R.drawable.ic_chat_sticker)
                        vStickers.layoutParams = vStickers.layoutParams
                            .apply {
                                height =
                                    if (event.keyboardHeight > 0) event.keyboardHeight
                                    else FALLBACK_KEYBOARD_HEIGHT
                            }

                        if (vStickers.isVisible || Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                            etChat.post {
                                etChat.showKeyboard()
                            }
                        else
                            etChat.postDelayed({
                                etChat.showKeyboard()
                            }, 500L)
                        vStickers.isVisible = true
                    }

                    // Closes both the panel and the keyboard and removes the touch overlay.
                    ChatKeyboardMode.NONE -> {
                        vHideKeyboardOnTouch?.isVisible = false
                        ivSticker.setImageResource(R.drawable.ic_chat_sticker)
                        vStickers.isVisible = false
                        etChat.hideKeyboard()
                    }

                    else -> Unit
                }
            }

            is AdvertsViewModel.ScrollToPosition -> {
                // Posted so the scroll runs after any pending layout, for example one caused by a
                // list just submitted.
                vList.post {
                    if (event.smooth) {
                        vList.setSmoothPosition(event.position)
                    } else {
                        vList.setExactPosition(event.position to event.offset)
                    }
                }
            }

            is ChatViewModel.ShowScrollToNewestButton -> {
                vScrollToNewest.isVisible = event.show
                // A null or non-positive count gives null text, which hides the badge; a count of
                // 3 shows "3".
                tvNewMessagesCount.text = event.countNew?.takeIf { it > 0 }?.toString()
                vNewMessagesCount.isVisible = !tvNewMessagesCount.text.isNullOrBlank()
            }

            is ChatViewModel.ShowMoreActionsPopup -> {
                // Raised by the ViewModel with the toolbar items to offer, plus the user's name
                // and avatar for the spam confirmation.
                showMoreActionsPopup(event.items, event.userName, event.userAvatarUrl)
            }
        }
    }

    /**
     * Runs on the Timer thread. If reading the player throws, for instance once it has been reset
     * or released, that tick is skipped; otherwise the position and duration are posted to the
     * main thread.
     */
    private fun updateAudioPlayTime(player: MediaPlayer, knownAudioDuration: Int?) {
        val (audioCurrentPosition, audioDurationPosition) = try {
            player.currentPosition to (knownAudioDuration ?: player.duration)
        } catch (e: Exception) {
            return
        }
        // The holder reference is read on the timer thread but dereferenced on the main thread; if
        // the holder is gone by then, the tick changes nothing.
        val audioViewHolderRef =
            (vList.adapter as? ChatItemsAdapter)?.currentAudioViewHolder
        vList.post {
            audioViewHolderRef?.get()?.setAudioCurrentPosition(
                audioCurrentPosition, audioDurationPosition
            )
        }
    }

    /**
     * Stops ticks, then the timer thread, then frees the player and the sticker loader; audio
     * events that arrive after this would reach a released player.
     */
    fun onDeinitView() {
        audioPlayTimerTask?.cancel()
        audioPlayTimer.cancel()
        mediaPlayer.release()
        stickerLoader.shutdown()
    }

    private fun showMoreActionsPopup(
        items: List<ChatToolbarItem>,
        userName: String?,
        userAvatarUrl: String?
    ) {
        // The popup is anchored to the overflow button, so a layout without that button shows no
        // popup at all.
        val anchor = ivMore ?: return
        PopupDialog(
            view.context,
            items
        ) { item ->
            when (item) {
                ChatToolbarItem.ShowSellerAds -> onAction(ChatAction.ToolbarUserAdsClick)
                ChatToolbarItem.RestoreFromSpam -> onAction(ChatAction.RestoreFromSpamClick)
                ChatToolbarItem.HideSellerAds -> onAction(ChatAction.ReportAbuseHideSellerClick)
                ChatToolbarItem.ReportAbuse -> onAction(ChatAction.ReportSellerClick)
                ChatToolbarItem.DeleteChat -> {
                    SmallDialogs.confirm(
                        view.context,
                        null,
                        view.context.getString(R.string.chat_delete_chat_message),
                        view.context.getString(R.string.ok_upper)
                    ) { _, _ ->
                        onAction(ChatAction.DeleteChatRoomConfirmClick)
                    }
                }

                ChatToolbarItem.MoveToSpam -> {
                    SmallDialogs.confirmUserDialog(
                        view.context,
                        view.context.getString(R.string.confirm_spam_tmpl, userName),
                        R.string.confirm_spam_ok
                    ) {
                        onAction(ChatAction.ConfirmMarkAsSpamClick)
                    }.apply {
                        // Shows the user's avatar in the confirmation dialog when a URL exists and
                        // the dialog has a profile photo view.
                        userAvatarUrl?.let {
                            findViewById<ImageView>(R.id.ivProfilePhoto)?.loadImage(
                                userAvatarUrl,
                                ImageLoadConfig.avatar()
                            )
                        }
                    }
                }

                else -> {}
            }
        }.show(anchor)
    }

    /**
     * The close icon only dismisses; Cancel also raises HideSoldSuggestClick, and the close-ad
     * button raises SoldSuggestClick.
     */
    private fun showSoldSuggestionDialog() {
        SmallDialogs.Builder(view.context, R.layout.dialog_bottom_sold_suggestion, true)
            .withBinding(DialogBottomSoldSuggestionBinding::bind) { b, dialog ->
                b.ivClose.setOnClick { dialog.dismiss() }
                b.bCancel.setOnClick {
                    dialog.dismiss()
                    onAction(ChatAction.HideSoldSuggestClick)
                }
                b.bCloseAd.setOnClick {
                    dialog.dismiss()
                    onAction(ChatAction.SoldSuggestClick)
                }
            }.show()
    }

    /**
     * Press-and-hold recording: a press moves Idle to TouchDown, sliding left gives DragLeft,
     * sliding past the threshold or a cancelled gesture gives DragOutside (discard), and a release
     * gives TouchUp (send); both of the last two end in Idle.
     */
    fun initRecordingViews() {
        vRecord.setOnTouchListener(object : View.OnTouchListener {
            private var startX = 0f
            // Negative threshold: the smaller of a third of the screen width and 150 dp. On a 1080
            // px screen at 3x density that is min(360, 450), so the threshold is -360 px.
            private val swipeToCancelDistance: Float =
                -min(view.resources.displayMetrics.widthPixels / 3f, dpToPx(150f))

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Without permission the event is not consumed and a request goes out; since
                // ACTION_DOWN then returns false, the rest of that gesture never reaches this
                // listener.
                if (!ensureAudioPermissionsGranted()) return false

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A press is refused until the previous recording has finished stopping
                        // and the state is back to Idle.
                        if (recordButtonState != TouchState.Idle) return false

                        startX = event.rawX
                        setState(TouchState.TouchDown)
                    }

                    MotionEvent.ACTION_UP -> {
                        // A release only counts while holding or dragging; after DragOutside the
                        // finger-up is ignored.
                        if (recordButtonState != TouchState.TouchDown && recordButtonState !is TouchState.DragLeft) return false
                        setState(TouchState.TouchUp)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (recordButtonState != TouchState.TouchDown && recordButtonState !is TouchState.DragLeft) return false
                        // dx is clamped to zero or below, so moving right counts as no drag.
                        // Starting at 800 px, a move to 700 gives -100 and DragLeft; a move to 400
                        // gives -400, at or past -360, and DragOutside.
                        val dx = min(0f, event.rawX - startX)
                        if (dx <= swipeToCancelDistance) {
                            setState(TouchState.DragOutside)
                        } else {
                            setState(TouchState.DragLeft(dx, swipeToCancelDistance))
                        }
                    }

                    // A cancelled gesture, such as one taken over by a parent view, discards the
                    // recording the same way as sliding past the threshold.
                    MotionEvent.ACTION_CANCEL -> {
                        if (recordButtonState != TouchState.TouchDown && recordButtonState !is TouchState.DragLeft) return false
                        setState(TouchState.DragOutside)
                    }

                    else -> return false
                }
                return true
            }

            // Below Android M permissions are granted at install, so this returns true there; from
            // M on, both audio recording and file read/write permissions are needed.
            fun ensureAudioPermissionsGranted(): Boolean {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
                val hasPermission =
                    PermissionManager.hasAudioRecordPermission(view.context) &&
                            PermissionManager.hasFileReadWritePermissions(view.context)

                return hasPermission.also {
                    if (!it) {
                        onAction(ChatAction.RequestRecordingPermission)
                    }
                }
            }

            // The new phase is stored before any view changes, so updateUiState and the coroutines
            // that end in Idle see it at once.
            fun setState(newState: TouchState) {
                recordButtonState = newState

                when (newState) {
                    TouchState.Idle -> {
                        ivDeleteRecording.isVisible = false
                        tvCancelRecording.translationX = 0f
                        tvCancelRecording.alpha = 1f
                        ivRecording.alpha = 1f
                        vRecord.imageTintList =
                            view.context.getColorStateListCompat(R.color.neutral50)
                        vRecord.translationX = 0f
                        vRecordAnimation.translationX = 0f
                        vRecordAnimation.setDisplayCircle(false)
                        vRecordAnimation.setAnimateWaves(false)
                        gRecording.isVisible = false
                        gChat.isVisible = true
                        // Idle restores suggestions and attachments from the adapters' item
                        // counts, with a missing adapter counting as zero, then recomputes the
                        // send button.
                        rvSuggests.isVisible = rvSuggests.adapter?.itemCount ?: 0 > 0
                        rvAttachments.isVisible = rvAttachments.adapter?.itemCount ?: 0 > 0
                        val isEmpty = etChat.text.isNullOrBlank()
                        ivSend.isVisible = !isEmpty || !rvAttachments.isGone
                    }

                    // A press vibrates, swaps the chat controls for the recording group, starts
                    // the chronometer and starts recording on the IO dispatcher.
                    TouchState.TouchDown -> {
                        ivDeleteRecording.isVisible = false
                        tvCancelRecording.translationX = 0f
                        vRecord.translationX = 0f
                        vRecord.imageTintList =
                            view.context.getColorStateListCompat(R.color.white_or_black)
                        vRecordAnimation.translationX = 0f
                        vRecordAnimation.setDisplayCircle(true)
                        vRecordAnimation.setAnimateWaves(true)
                        view.context.vibrate()

                        gRecording.isVisible = true
                        gChat.isVisible = false
                        rvSuggests.isVisible = false
                        rvAttachments.isVisible = false

                        vRecordingChronometer.start()
                        recordingStartJob = coroutineScope.launch(Dispatchers.IO) {
                            val file = view.context.provideAudioFile()
                            audioFile = file
                            audioRecorder.startRecording(file)
                        }
                    }

                    is TouchState.DragLeft -> {
                        // dx is negative here: the cancel label moves half as far, and alpha is 1
                        // - dx/distance, so with dx -100 and distance -360 it is about 0.72,
                        // reaching 0 at the threshold; the waves stop once the drag passes 50 dp.
                        tvCancelRecording.translationX = newState.dx / 2
                        tvCancelRecording.alpha =
                            1 - newState.dx / newState.slideToCancelDistance
                        ivRecording.alpha = 1 - newState.dx / newState.slideToCancelDistance
                        vRecord.translationX = newState.dx
                        vRecordAnimation.translationX = newState.dx
                        vRecordAnimation.setAnimateWaves(newState.dx > dpToPx(-50f))
                    }

                    // Discard path: the chronometer stops and a delete icon replaces the recording
                    // indicator until cleanup finishes.
                    TouchState.DragOutside -> {
                        vRecordingChronometer.stop()
                        vRecord.imageTintList =
                            view.context.getColorStateListCompat(R.color.neutral50)
                        vRecord.translationX = 0f
                        vRecordAnimation.translationX = 0f
                        vRecordAnimation.setDisplayCircle(false)
                        vRecordAnimation.setAnimateWaves(false)

                        // The animation and recording icon stay hidden until the file is gone,
                        // then come back just before the state returns to Idle.
                        vRecordAnimation.isVisible = false
                        ivRecording.isVisible = false
                        ivDeleteRecording.isVisible = true
                        // Discard the recording, then bring the bar back to idle
                        coroutineScope.launch(Dispatchers.IO) {
                            recordingStartJob?.join()
                            audioRecorder.stopRecording()
                            audioFile?.delete()
                            audioFile = null
                            withContext(Dispatchers.Main) {
                                vRecordAnimation.isVisible = true
                                ivRecording.isVisible = true
                                setState(TouchState.Idle)
                            }
                        }
                    }

                    TouchState.TouchUp -> {
                        // Recording length is taken at release, before the background stop, so the
                        // time the stop takes does not count toward the minimum.
                        val recordingTime = vRecordingChronometer.stop()
                        // Send the recording only if it is long enough
                        coroutineScope.launch(Dispatchers.IO) {
                            recordingStartJob?.join()
                            audioRecorder.stopRecording()
                            val file = audioFile
                            audioFile = null
                            // A recording measuring 1500 is deleted here on the IO dispatcher; one
                            // measuring 2500 is kept and sent below.
                            if (file != null && recordingTime < VOICE_MESSAGE_MIN_DURATION) {
                                file.delete()
                            }
                            withContext(Dispatchers.Main) {
                                setState(TouchState.Idle)
                                // The recording is sent only after the bar is back to Idle on the
                                // main thread, using the same minimum-length check that skipped
                                // the delete.
                                if (file != null && recordingTime >= VOICE_MESSAGE_MIN_DURATION) {
                                    // The MIME type matches the .aac name that provideAudioFile
                                    // gives the file.
                                    onAction(ChatAction.AudioRecordingFinished(file, recordingTime, "audio/aac"))
                                }
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * Loading and error are handled in turn, not as alternatives, so when both are set the error
     * call on the state view comes last; unlisted values change nothing.
     */
    fun updateViewState(state: BaseViewModel.ViewState) {
        when (state.loading) {
            BaseViewModel.Loading.NON_BLOCKING -> vStateView?.showNonBlockingLoading()
            BaseViewModel.Loading.BLOCKING -> vStateView?.showLoading()
            BaseViewModel.Loading.NONE -> vStateView?.hide()
            else -> Unit
        }
        when (state.error) {
            BaseViewModel.Error.NO_CONNECTION -> vStateView?.showNoInternet()
            BaseViewModel.Error.BAD_REQUEST -> vStateView?.showBadRequest()
            else -> Unit
        }
    }

    /**
     * An extension declared inside the class, so it is only usable here; with no name given, the
     * file in the image cache directory is named from the current time in milliseconds plus .aac.
     */
    fun Context.provideAudioFile(name: String? = null): File =
        File(FileCache.imageDir(this), name ?: "${System.currentTimeMillis()}.aac")
}
