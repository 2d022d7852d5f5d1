/*
 * Holds the state of one conversation, keyed by the advert id and other-user id from the
 * arguments, and publishes it as one UiState plus one-off Events. loadFeed fetches pages into
 * messages and feed. showItems merges these with local drafts, alerts and phone views through
 * buildItems into the newest-first list. A message is shown as a draft at once; its images and
 * audio are uploaded, and the draft is dropped only when the server accepts it, after which the
 * feed is reloaded. Socket messages for this room, onShow and room actions also end in a reset
 * reload, and onAction routes the view's ChatActions to these paths.
 */
package ng.jiji.app.ui.chat

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ChangeRoomsStatusRequest
import ng.jiji.app.api.model.request.ChatSendMessageRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.ChatFeedResponse
import ng.jiji.app.api.model.response.ChatMessageResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.client.AudioWaveFormsClient
import ng.jiji.app.client.ChatWebSocketClient
import ng.jiji.app.client.ChatWebSocketMessage
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.helper.FileHelper
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.utils.texts.TemplateString
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The conversation with another user about an advert (ChatFragment, ChatDialogFragment): loads
 * the feed, sends texts, images, stickers, voice and quick messages (kept as drafts until the
 * server takes them), follows the chat socket, and manages the room (delete, spam, report).
 */
class ChatViewModel @Inject constructor(
    private val configProvider: ConfigProvider,
    private val api: JijiApi,
    private val eventLogger: IEventsLogger,
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
    private val webSocketClient: ChatWebSocketClient,
    private val contextUtilsProvider: ContextUtilsProvider,
    private val audioWaveFormsClient: AudioWaveFormsClient,
    private val rateAppManager: RateAppManager,
    private val domainsProvider: DomainsProvider,
    private val fileHelper: FileHelper,
) : BaseViewModel() {

    companion object {
        /** Days between two requests to rate the app after a conversation. */
        const val RATE_APP_MIN_DAYS = 30
        /**
         * Compared with feed.roomStatus when building the more-actions menu, and sent as the new
         * status when the user confirms marking the room as spam.
         */
        const val ROOM_STATUS_SPAM = "spam"
    }

    /**
     * Replaced as a whole through copy in showItems. Fields stay null or empty until the arguments
     * or the first feed response fill them.
     */
    data class UiState(
        val items: List<ChatItem> = emptyList(),
        val userName: String? = null,
        val userAvatarUrl: String? = null,
        val userLastSeen: String? = null,
        val userResponseTime: ChatFeedResponse.UserTimeResponse? = null,
        val userPhone: String? = null,
        val userStatus: String? = null,
        val advert: ChatFeedResponse.ChatAdvertInfo? = null,
        val showSoldSuggest: Boolean = false,
        val suggests: List<ChatItem.SuggestItem> = emptyList(),
        val draftImages: List<ChatItem.DraftImageItem> = emptyList(),
        val toolbarUnreadNotification: Boolean? = null,
    )

    /**
     * Events the view handles once each; they carry data only and change no state here.
     */
    class OpenAdvertFragment(val advertId: Long, val otherUserName: String?) : Event
    class OpenSellerFragment(val userId: Int) : Event
    object ShowAttachImageIntentChooser : Event
    class ShowImagePreviewActivity(val images: List<String>) : Event
    class ShowQuickMessageFieldsForm(val suggest: ChatSuggest) : Event
    class CopyText(val text: String) : Event
    object RequestRecordingPermission : Event
    class TakePhotoFromCamera(val uri: Uri) : Event
    object ShowChatRoomDeleted : Event
    object ShowChatRoomMovedToSpam : Event
    object ShowUserContentHidden : Event
    class ShowReportAbuseTypesDialog(
        val abuseTypes: List<AbuseTypesResponse.AbuseType>,
        val advertTitle: String?
    ) : Event
    object SetResultChatChanged : Event
    /**
     * duration is null when the item's duration is 0 or less, because callers use takeIf { it > 0
     * }.
     */
    class PlayPauseCurrentAudio(val duration: Long?) : Event
    /** progress: a fraction of the length, 0..1 */
    class PlayAudioAtPosition(val duration: Long?, val progress: Float) : Event
    /**
     * seekProgress is null for a plain play click, and a 0..1 fraction when playback starts from a
     * waveform seek.
     */
    class PlayNewAudio(val url: String, val duration: Long?, val seekProgress: Float?) : Event
    class PrefillChatMessage(val message: String) : Event
    /**
     * keyboardHeight is the last soft-keyboard height recorded by KeyboardShown, or 0 if none has
     * been recorded yet.
     */
    class ShowKeyboardMode(val mode: ChatKeyboardMode, val keyboardHeight: Int) : Event
    /**
     * countNew counts messages that arrived through reset reloads while the list was scrolled away
     * from the newest end.
     */
    class ShowScrollToNewestButton(val show: Boolean, val countNew: Int?) : Event
    class ShowMoreActionsPopup(
        val items: List<ChatToolbarItem>,
        val userName: String?,
        val userAvatarUrl: String?
    ) : Event

    /**
     * The value is set directly, which LiveData allows only on the main thread; the coroutines
     * here run in viewModelScope, whose dispatcher is the main one.
     */
    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    /**
     * A value of 0 means the argument was missing or not a number, and loadFeed does nothing while
     * either id is 0 or less.
     */
    var advertId: Long = 0
        private set
    var otherUserId: Int = 0
        private set
    /**
     * Owner id from the arguments; moreActions uses it until the feed supplies the advert's owner.
     */
    private var advertOwnerId: Int? = null
    private var listingId: String? = null

    /**
     * The response of the last reset load, or of the first load; its header fields drive
     * showItems.
     */
    private var feed: ChatFeedResponse? = null
    /**
     * Taken from the first response that carries a room id and not replaced afterwards; socket
     * filtering and room actions depend on it.
     */
    private var roomId: Long? = null
    /** The server's messages, oldest first. */
    private var messages: List<ChatMessageResponse> = emptyList()
    /**
     * Taken from the last load; LoadMore is ignored while it is false.
     */
    private var hasMore = false
    /**
     * At most one feed load runs at a time: a reset cancels the running load, while a page load is
     * dropped if another load is running.
     */
    private var feedJob: Job? = null

    /**
     * Messages the server has not yet accepted, in creation order. Delete and retry find them by
     * their time.
     */
    private val drafts = mutableListOf<ChatDraftMessage>()
    /**
     * Images attached to the input but not yet sent; the id stays null until their upload
     * succeeds.
     */
    private val draftImages = mutableListOf<ChatItem.DraftImageItem>()
    /**
     * One upload per image path, resolving to the server id or to null on failure. An entry is
     * removed when its message is sent or the image is deleted.
     */
    private val imageUploads = mutableMapOf<String, Deferred<Long?>>()
    /**
     * The file the camera is asked to write to; it is read back when the camera returns no uri.
     */
    private var cameraFile: File? = null

    /**
     * Cache keyed by audio URL. A failed fetch is stored as null, and because it still counts as a
     * key it is not fetched again.
     */
    private val waveForms = mutableMapOf<String, IntArray?>()
    /**
     * playingUrl and audioPlaying mirror the player: which clip is loaded and whether it is
     * playing. playingUrl is null after a clip finishes.
     */
    private var playingUrl: String? = null
    private var audioPlaying = false

    private var keyboardMode = ChatKeyboardMode.NONE
    private var keyboardHeight = 0

    /**
     * When scrollToNewestOnDisplay is set, the next ItemListDisplayed scrolls to position 0. It is
     * set on creation and on every send.
     */
    private var atNewest = true
    private var countNew = 0
    private var scrollToNewestOnDisplay = false
    /**
     * soldSuggestHidden, sellerReported and otherRoomsUpdated are only ever set to true here,
     * never cleared.
     */
    private var soldSuggestHidden = false
    private var sellerReported = false
    private var otherRoomsUpdated = false

    /**
     * Read from ProfileManager on each access instead of being cached.
     */
    private val myUserId: Int get() = ProfileManager.getInstance().getUserId()

    /**
     * An unknown zone id gives GMT from TimeZone.getTimeZone; an empty or missing id falls back to
     * the device zone.
     */
    private val timeZone: TimeZone
        get() = configProvider.prefs.countryTimeZone?.takeIf { it.isNotEmpty() }
            ?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

    /**
     * The arguments are all strings. Ids that are missing or unparseable become 0, which stops
     * loadFeed. The advert header is built from the arguments only when a title was passed, so the
     * toolbar has something to show before the feed arrives.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        advertId = arguments?.get("ARG_ADVERT_ID")?.toLongOrNull() ?: 0
        otherUserId = arguments?.get("ARG_OTHER_USER_ID")?.toIntOrNull() ?: 0
        advertOwnerId = arguments?.get("ARG_ADVERT_OWNER_ID")?.toIntOrNull()
        listingId = arguments?.get("ARG_LISTING_ID")
        val title = arguments?.get("ARG_ADVERT_TITLE")
        _uiState.value = UiState(
            userName = arguments?.get("ARG_OTHER_USER_NAME"),
            userAvatarUrl = arguments?.get("ARG_OTHER_USER_AVATAR"),
            advert = title?.let {
                ChatFeedResponse.ChatAdvertInfo(
                    id = advertId,
                    title = it,
                    priceFormatted = arguments?.get("ARG_ADVERT_PRICE"),
                    imgUrl = arguments?.get("ARG_ADVERT_IMG_URL"),
                    userId = advertOwnerId ?: 0
                )
            }
        )
        // Blank text is not prefilled.
        arguments?.get("ARG_MESSAGE")?.takeIf { it.isNotBlank() }?.let {
            event(PrefillChatMessage(it))
        }
        // The collector runs for the ViewModel's whole life, including while the page is hidden;
        // onSocketMessage filters by namespace and room.
        viewModelScope.launch {
            webSocketClient.messages.collect { onSocketMessage(it) }
        }
        scrollToNewestOnDisplay = true
        loadFeed(reset = true, blocking = true)
    }

    /**
     * roomId can still be null before the first feed; loadFeed assigns activeChatRoomId once a
     * room id arrives.
     */
    override fun onShow() {
        super.onShow()
        webSocketClient.activeChatRoomId = roomId
        webSocketClient.connectIfNeeded()
        // Catch up with what came while the chat was hidden
        if (feed != null) {
            // On the first show this is skipped, because onCreateViewModel has already started the
            // load and feed stays null until a load succeeds.
            loadFeed(reset = true, blocking = false)
        }
    }

    fun onHide() {
        // The room is cleared only if it still points at this chat, so a room set by another chat
        // page is left alone. The keyboard mode is reset without an event.
        if (webSocketClient.activeChatRoomId == roomId) {
            webSocketClient.activeChatRoomId = null
        }
        keyboardMode = ChatKeyboardMode.NONE
    }

    /**
     * True when the page may close; an open sticker panel is closed first.
     */
    fun onBackPressed(): Boolean {
        if (keyboardMode == ChatKeyboardMode.STICKER) {
            setKeyboardMode(ChatKeyboardMode.NONE)
            return false
        }
        return true
    }

    override fun onRetry() {
        loadFeed(reset = true, blocking = true)
    }

    // ---- feed ----

    private fun loadFeed(reset: Boolean, blocking: Boolean) {
        // Example: a LoadMore that arrives during a running load returns here, while a Refresh
        // cancels the running load and starts again.
        if (feedJob?.isActive == true) {
            if (!reset) return
            feedJob?.cancel()
        }
        if (advertId <= 0 || otherUserId <= 0) return
        feedJob = viewModelScope.launch {
            // Only the first load and retries block the page; other loads refresh quietly.
            if (blocking) showLoading(Loading.BLOCKING)
            // The offset is the number of messages already held, so the next page starts after
            // them.
            val offset = if (reset) 0 else messages.size
            val result = api.chatFeed(advertId, otherUserId, offset).handleErrors()
            showLoading(Loading.NONE)
            // On an error, messages, feed and hasMore stay as they were.
            if (result !is NetworkResult.Success) return@launch
            val response = result.result
            val loaded = response.messages.orEmpty()
            // Counts loaded messages whose id was not held before. Example: held ids {1,2,3} and
            // loaded ids {2,3,4,5} give 2.
            val newCount = if (reset) loaded.count { m -> messages.none { it.id == m.id } } else 0
            // A reset replaces the list with the first page and drops any older pages. A further
            // page goes in front of the held messages, and on a duplicate id distinctBy keeps the
            // copy from the new page.
            messages = if (reset) {
                loaded
            } else {
                (loaded + messages).distinctBy { it.id }
            }
            // Page loads leave feed alone, so the header fields come from the newest reset.
            if (reset || feed == null) {
                feed = response
                sellerReported = sellerReported || response.sellerReported == true
            }
            hasMore = response.hasMore == true
            if (roomId == null && response.roomId != null) {
                roomId = response.roomId
                webSocketClient.activeChatRoomId = roomId
            }
            // Nothing accumulates while the user is at the newest end. On the first load every
            // message is new, but atNewest starts true, so no button is shown.
            if (reset && feed != null && !atNewest && newCount > 0) {
                countNew += newCount
                event(ShowScrollToNewestButton(true, countNew))
            }
            // The waveforms are awaited before showItems (see loadWaveForms).
            loadWaveForms()
            showItems()
        }
    }

    /**
     * Waveforms are fetched before the items are shown: an item's waveForm is no part of its
     * content, so a later one would not redraw it.
     */
    private suspend fun loadWaveForms() {
        // Only URLs not yet in the cache are fetched, and distinct fetches a URL used twice only
        // once.
        val urls = messages.mapNotNull { it.audioUrl }.filter { it !in waveForms }.distinct()
        if (urls.isEmpty()) return
        // The fetches run in parallel. A thrown failure becomes a null entry, which is cached like
        // a result.
        urls.map { url -> viewModelScope.async { url to runCatching { audioWaveFormsClient.getWaveForm(url) }.getOrNull() } }
            .awaitAll()
            .forEach { (url, form) -> waveForms[url] = form }
    }

    private fun onSocketMessage(message: ChatWebSocketMessage) {
        // A single socket message can carry several entries; the feed is reloaded at most once,
        // after the loop.
        if (message.namespace != ChatWebSocketMessage.NAMESPACE_CHAT) return
        var reload = false
        for (data in message.data) {
            when (data.type) {
                // New messages or read receipts count only for this room; while roomId is null
                // nothing matches, because data.roomId must be non-null.
                ChatWebSocketMessage.TYPE_ROOM_MESSAGES,
                ChatWebSocketMessage.TYPE_MSG_READ -> if (data.roomId != null && data.roomId == roomId) reload = true
                ChatWebSocketMessage.TYPE_ROOM_UPDATE -> {
                    // Any room id other than this one sets the toolbar flag, which stays set.
                    if (data.roomIds?.any { it != roomId } == true) {
                        otherRoomsUpdated = true
                        showItems()
                    }
                }
            }
        }
        if (reload) loadFeed(reset = true, blocking = false)
    }

    /**
     * Rebuilds the whole list on every call. The name, avatar and advert fall back to the previous
     * state, while the other feed fields are overwritten even with null.
     */
    private fun showItems() {
        val feed = feed
        val advert = feed?.advertInfo ?: _uiState.value?.advert
        val myId = myUserId
        // showSoldSuggest needs all three conditions: the user has not hidden it, the server
        // suggests closing the advert, and the current user owns it.
        _uiState.value = (_uiState.value ?: UiState()).copy(
            items = buildItems(myId),
            userName = feed?.otherUserName ?: _uiState.value?.userName,
            userAvatarUrl = feed?.otherUserAvatarUrl ?: _uiState.value?.userAvatarUrl,
            userLastSeen = feed?.lastSeen,
            userResponseTime = feed?.userResponseTime,
            userPhone = feed?.otherUserPhone ?: feed?.otherUserPhones?.firstOrNull(),
            userStatus = feed?.otherUserStatus,
            advert = advert,
            showSoldSuggest = !soldSuggestHidden && advert?.suggestClose == true && advert.userId == myId,
            suggests = feed?.suggestedMessages.orEmpty().map { ChatItem.SuggestItem(it) },
            draftImages = draftImages.toList(),
            toolbarUnreadNotification = otherRoomsUpdated,
        )
    }

    /**
     * The list newest first (the list view is reversed): messages, drafts, alerts and phone
     * views by time, a date row above each day, and runs of one sender's messages grouped.
     */
    private fun buildItems(myId: Int): List<ChatItem> {
        // The zone is read once, so the dates and day grouping of one build agree.
        val zone = timeZone
        val chronological = mutableListOf<ChatItem.ChronologicalItem>()
        messages.forEach { m ->
            val my = m.userId == myId
            // Own messages show the server's status; the other user's messages are always shown as
            // Seen.
            chronological.add(messageItem(m, zone, my, if (my) MessageStatus.fromServer(m.status) else MessageStatus.Seen))
        }
        drafts.forEach { d ->
            chronological.add(
                messageItem(d.toMessage(myId), zone, true, if (d.failedToSend) MessageStatus.Failure else MessageStatus.Sending)
            )
        }
        feed?.alerts?.forEach { chronological.add(ChatItem.Alert(it)) }
        feed?.showContacts?.forEach { chronological.add(ChatItem.ViewedPhone(it)) }

        // sortedByDescending is stable, so items with equal times keep their insertion order:
        // messages, then drafts, alerts and phone views.
        val sorted = chronological.sortedByDescending { it.time }
        val result = mutableListOf<ChatItem>()
        val calendar = GregorianCalendar.getInstance(zone)
        fun dayOf(time: Long): Int {
            calendar.timeInMillis = time
            // Unique key per calendar day, since DAY_OF_YEAR is at most 366. Example: day 45 of
            // year Y gives Y*1000+45.
            return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
        }
        sorted.forEachIndexed { index, item ->
            result.add(item)
            val older = sorted.getOrNull(index + 1)
            // A date row follows the oldest item of each day, which puts it above that day in the
            // reversed view; items with time 0 or less get none.
            if (item.time > 0 && (older == null || dayOf(older.time) != dayOf(item.time))) {
                result.add(ChatItem.Date(item.time, zone))
            }
        }
        setGroupPositions(result)
        return result
    }

    private fun messageItem(
        m: ChatMessageResponse,
        zone: TimeZone,
        my: Boolean,
        status: MessageStatus
    ): ChatItem.ChronologicalItem = when {
        // The order of checks decides the type: a sticker wins, then audio (a URL, or a local file
        // for drafts), then images without text. Example: a message with both text and images
        // becomes a TextMessage.
        !m.stickerId.isNullOrEmpty() -> ChatItem.StickerMessage(m, zone, my, status)
        m.audioUrl != null || m.audioFile != null ->
            ChatItem.AudioMessage(m, m.audioDuration ?: 0, zone, my, status).apply {
                // Drafts have no URL, so their waveform is null; a failed fetch also leaves it
                // null.
                waveForm = m.audioUrl?.let { waveForms[it] }
            }
        m.text.isNullOrBlank() && !m.images.isNullOrEmpty() -> ChatItem.ImagesOnlyMessage(m, zone, my, status)
        else -> ChatItem.TextMessage(m, zone, my, status)
    }

    /**
     * Neighbouring messages of one sender form a group; in the newest-first list the group's
     * newest message is its Last (bottom) and its oldest its First (top).
     */
    private fun setGroupPositions(items: List<ChatItem>) {
        // Dates, alerts and other items give null, which never equals a true or false sender, so
        // they end a group.
        fun sender(item: ChatItem?): Boolean? = when (item) {
            is ChatItem.TextMessage -> item.my
            is ChatItem.ImagesOnlyMessage -> item.my
            is ChatItem.AudioMessage -> item.my
            else -> null
        }
        // Example: [my text, my text, date, other text] gives Last, First, nothing for the date,
        // then Single.
        items.forEachIndexed { index, item ->
            if (item !is ChatItem.GroupedMessageItem) return@forEachIndexed
            val my = sender(item)
            val joinsNewer = sender(items.getOrNull(index - 1)) == my
            val joinsOlder = sender(items.getOrNull(index + 1)) == my
            item.position = when {
                joinsNewer && joinsOlder -> GroupPosition.Middle
                joinsNewer -> GroupPosition.First
                joinsOlder -> GroupPosition.Last
                else -> GroupPosition.Single
            }
        }
    }

    private fun ChatDraftMessage.toMessage(myId: Int) = ChatMessageResponse(
        id = 0,
        userId = myId,
        text = text,
        images = imagesFiles,
        stickerId = stickerId,
        audioUrl = null,
        audioDuration = audioDuration,
        status = null,
        dateRaw = time,
        dateCreated = null,
        audioFile = audioFile,
    )

    // ---- sending ----

    private fun sendDraft(draft: ChatDraftMessage) {
        // Used for both new drafts and retries; the membership check keeps a retried draft from
        // being added twice.
        draft.failedToSend = false
        if (draft !in drafts) drafts.add(draft)
        scrollToNewestOnDisplay = true
        showItems()
        viewModelScope.launch {
            // The uploads were started when the images were attached; this waits for each one. A
            // path with no entry or a failed upload gives null and fails the whole draft. The ids
            // are kept on the draft, so a retry does not wait again.
            if (draft.imagesFiles != null && draft.imageIds == null) {
                val ids = draft.imagesFiles.orEmpty().map { path -> imageUploads[path]?.await() }
                if (ids.any { it == null }) {
                    onDraftFailed(draft)
                    return@launch
                }
                draft.imageIds = ids.filterNotNull()
            }
            val audioFile = draft.audioFile
            // The audio is uploaded here once; the returned name is kept as audioId for retries.
            if (audioFile != null && draft.audioId == null) {
                draft.audioId = uploadAudio(File(audioFile)) ?: run {
                    onDraftFailed(draft)
                    return@launch
                }
            }
            val request = ChatSendMessageRequest(
                advertId = draft.advertId,
                listingId = draft.listingId,
                text = draft.text,
                quickMessageType = draft.quickMessageType,
                quickMessageFieldValues = draft.quickMessageFieldValues,
                imageIds = draft.imageIds,
                stickerId = draft.stickerId,
                audioId = draft.audioId
            )
            val result = api.chatSendMessage(otherUserId, request)
            // Success needs both a successful network result and an "ok" status.
            if (result is NetworkResult.Success && result.result.isSuccess) {
                drafts.remove(draft)
                draft.imagesFiles?.forEach { imageUploads.remove(it) }
                event(SetResultChatChanged)
                loadFeed(reset = true, blocking = false)
                // loadFeed only launches, so messages here is still the list from before the
                // reload: the rate prompt needs an earlier message from the other user.
                if (messages.any { it.userId == otherUserId } && rateAppManager.isAppReadyForRating(RATE_APP_MIN_DAYS)) {
                    event(ShowRateAppDialog)
                }
            } else {
                // An "ok"-less Success only marks the draft failed, with no error handling.
                if (result is NetworkResult.Error) {
                    result.handleErrors(onError = { onRequestFailureKeepingDraft(it) })
                }
                onDraftFailed(draft)
            }
        }
    }

    private fun onRequestFailureKeepingDraft(error: NetworkResult.Error) {
        // Blocked and signed-out users get the usual handling; other errors show on the draft.
        if (error.code == 401 || error.code == 403 || error.code == 412) {
            onRequestFailure(error.code, error.error)
        }
    }

    private fun onDraftFailed(draft: ChatDraftMessage) {
        draft.failedToSend = true
        showItems()
    }

    private fun newDraft() = ChatDraftMessage(advertId, listingId)

    /**
     * Example: "  hi " with no images sends text "hi"; blank text with one image sends a null text
     * and that image. The input images are cleared at once, and sendDraft waits for their uploads.
     */
    private fun sendText(text: String?) {
        val message = text?.trim().orEmpty()
        val images = draftImages.map { it.path }
        if (message.isEmpty() && images.isEmpty()) return
        draftImages.clear()
        sendDraft(newDraft().apply {
            this.text = message.ifEmpty { null }
            this.imagesFiles = images.ifEmpty { null }
        })
    }

    private fun sendQuickMessage(suggest: ChatSuggest, text: String, values: Map<String, Any>?) {
        sendDraft(newDraft().apply {
            this.text = text
            this.quickMessageType = suggest.type
            this.quickMessageFieldValues = values
        })
    }

    /**
     * Each value gets a prefix: the currency symbol for price fields, otherwise the field's unit
     * or nothing. Example: a price of 5000 with "$" becomes "$5000". These prefixed values fill
     * the template and are also sent as the field values.
     */
    fun onQuickMessageFormFilled(suggest: ChatSuggest, formValues: FormValues, currencySymbol: String) {
        val values = formValues.values.mapValues {
            val field = suggest.fields?.get(it.key)
            val unit = if (field?.inputType == "price") currencySymbol else field?.unit ?: ""
            unit + it.value.userReadableValue()
        }
        val text = TemplateString(suggest.template).format(values).toString()
        sendQuickMessage(suggest, text, values)
    }

    /**
     * The structured offer is used only when the make_an_offer suggestion has exactly one field;
     * otherwise a plain text built from a string resource is sent.
     */
    fun onQuickMessageMakeOfferResult(price: String) {
        val suggest = feed?.suggestedMessages?.find { it.type == "make_an_offer" }
        val field = suggest?.fields?.keys?.singleOrNull()
        if (suggest != null && field != null) {
            val text = TemplateString(suggest.template).format(mapOf(field to price)).toString()
            sendQuickMessage(suggest, text, mapOf(field to price))
        } else {
            sendText(contextUtilsProvider.getString(R.string.make_offer_buy, price))
        }
    }

    /**
     * A suggestion with neither a template nor a label is ignored; the return exits
     * onSuggestClick.
     */
    private fun onSuggestClick(suggest: ChatSuggest) {
        when {
            suggest.type == "make_an_offer" -> event(AdvertViewModel.ShowMakeOfferDialog(null, null, null))
            !suggest.fields.isNullOrEmpty() -> event(ShowQuickMessageFieldsForm(suggest))
            else -> sendQuickMessage(suggest, suggest.template ?: suggest.label ?: return, null)
        }
    }

    // ---- attachments ----

    fun onCameraPermissionsGranted() {
        // If no temp file can be made, nothing happens. The camera receives a provider uri for the
        // file.
        val file = fileHelper.getTempFile("IMG_" + System.currentTimeMillis(), ".jpg") ?: return
        cameraFile = file
        event(TakePhotoFromCamera(fileHelper.getProviderUriForFile(file)))
    }

    /**
     * A picked uri is copied to a file path. Without one, the camera file is used if it is
     * non-empty; otherwise nothing is attached.
     */
    fun onAttachPhotoTaken(uri: Uri?) {
        val path = uri?.let { contextUtilsProvider.getImageFilePath(it, "IMG_" + System.currentTimeMillis() + ".jpg") }
            ?: cameraFile?.takeIf { it.length() > 0 }?.path
            ?: return
        onAttachMultipleImages(listOf(path))
    }

    /**
     * Paths already attached are skipped, and each new upload starts at once.
     */
    fun onAttachMultipleImages(paths: List<String>) {
        paths.filter { path -> draftImages.none { it.path == path } }.forEach { path ->
            draftImages.add(ChatItem.DraftImageItem(path, null))
            // The index is looked up again when the upload ends, because the image may have been
            // deleted or moved meanwhile. A failed upload removes the image and shows a connection
            // error.
            imageUploads[path] = viewModelScope.async {
                uploadImage(File(path)).also { id ->
                    val index = draftImages.indexOfFirst { it.path == path }
                    if (id == null) {
                        if (index >= 0) draftImages.removeAt(index)
                        showMessage(R.string.connection_error)
                    } else if (index >= 0) {
                        draftImages[index] = ChatItem.DraftImageItem(path, id)
                    }
                    showItems()
                }
            }
        }
        showItems()
    }

    /**
     * An id counts only when the status is "ok" and the id is above 0; anything else gives null.
     */
    private suspend fun uploadImage(file: File): Long? {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", file.name, file.asRequestBody("image/jpeg".toMediaType()))
            .build()
        val result = api.chatUploadImage(body)
        return (result as? NetworkResult.Success)?.result
            ?.takeIf { it.isSuccess }?.result?.imageId?.takeIf { it > 0 }
    }

    /**
     * The server's returned name serves as the audio id; any failure gives null.
     */
    private suspend fun uploadAudio(file: File): String? {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("audio", file.name, file.asRequestBody("audio/aac".toMediaType()))
            .build()
        val result = api.chatUploadAudio(body)
        return (result as? NetworkResult.Success)?.result?.takeIf { it.isSuccess }?.name
    }

    // ---- room ----

    private fun changeRoomStatus(status: String, onDone: () -> Unit) {
        // Before any room id is known, room actions do nothing. A non-"ok" result shows the
        // server's message, or a generic text when there is none.
        val room = roomId ?: return
        viewModelScope.launch {
            showLoading(Loading.BLOCKING)
            val result = api.chatsChangeStatus(ChangeRoomsStatusRequest(status, listOf(room))).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success && result.result.isSuccess) {
                event(SetResultChatChanged)
                onDone()
            } else if (result is NetworkResult.Success) {
                showMessage(result.result.message ?: contextUtilsProvider.getString(R.string.error_please_try_again_later))
            }
        }
    }

    private fun hideUser(hideAll: Boolean) {
        viewModelScope.launch {
            showLoading(Loading.BLOCKING)
            val result = api.hideUserContent(otherUserId, hideAll).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success && result.result.isSuccess) {
                event(ShowUserContentHidden)
            }
        }
    }

    private fun onReportSellerClick() {
        // After a report there is no second request; the sent dialog is shown again. An empty list
        // of abuse types shows a bad-request message.
        if (sellerReported) {
            event(AdvertViewModel.ShowSellerReportSentDialog)
            return
        }
        viewModelScope.launch {
            showLoading(Loading.BLOCKING)
            val result = api.abuseTypes().handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                val types = result.result.abuseTypes.orEmpty()
                if (types.isEmpty()) {
                    showMessage(R.string.bad_request)
                } else {
                    event(ShowReportAbuseTypesDialog(types, feed?.advertInfo?.title ?: _uiState.value?.advert?.title))
                }
            }
        }
    }

    private fun reportSeller(abuseType: AbuseTypesResponse.AbuseType, message: String) {
        viewModelScope.launch {
            showLoading(Loading.BLOCKING)
            val result = api.reportSeller(otherUserId, abuseType.db, message).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                if (result.result.isSuccess) {
                    // Set so that the next ReportSellerClick skips the request.
                    sellerReported = true
                    event(AdvertViewModel.ShowSellerReportSentDialog)
                } else {
                    showMessage(result.result.message.orEmpty())
                }
            }
        }
    }

    private fun moreActions(): List<ChatToolbarItem> {
        // Hide and report are offered only when the other user owns the advert, taking the owner
        // from the feed and otherwise from the arguments. The spam item toggles with the room
        // status.
        val otherIsOwner = (feed?.advertInfo?.userId ?: advertOwnerId) == otherUserId
        return buildList {
            add(ChatToolbarItem.ShowSellerAds)
            add(ChatToolbarItem.DeleteChat)
            add(if (feed?.roomStatus == ROOM_STATUS_SPAM) ChatToolbarItem.RestoreFromSpam else ChatToolbarItem.MoveToSpam)
            if (otherIsOwner) {
                add(ChatToolbarItem.HideSellerAds)
                add(ChatToolbarItem.ReportAbuse)
            }
        }
    }

    // ---- audio ----

    private fun playAudio(item: ChatItem.AudioMessage, seekProgress: Float?) {
        val url = item.url ?: return
        val duration = item.duration.takeIf { it > 0 }
        // Example: the same URL with a seek plays from that point; the same URL without a seek
        // toggles play and pause; any other URL starts a new clip.
        if (url == playingUrl) {
            if (seekProgress != null) {
                audioPlaying = true
                event(PlayAudioAtPosition(duration, seekProgress))
            } else {
                audioPlaying = !audioPlaying
                event(PlayPauseCurrentAudio(duration))
            }
        } else {
            playingUrl = url
            audioPlaying = true
            event(PlayNewAudio(url, duration, seekProgress))
        }
    }

    // ---- keyboard ----

    private fun setKeyboardMode(mode: ChatKeyboardMode) {
        keyboardMode = mode
        event(ShowKeyboardMode(mode, keyboardHeight))
    }

    fun onAction(action: ChatAction) {
        when (action) {
            ChatAction.Refresh -> loadFeed(reset = true, blocking = false)
            ChatAction.LoadMore -> if (hasMore) loadFeed(reset = false, blocking = false)
            // Fires once per setting of the flag; position 0 is the newest item because the list
            // is newest first.
            ChatAction.ItemListDisplayed -> if (scrollToNewestOnDisplay) {
                scrollToNewestOnDisplay = false
                event(AdvertsViewModel.ScrollToPosition(0, 0, false))
            }
            is ChatAction.ScrollPositionChanged -> {
                atNewest = action.atNewest
                if (atNewest) countNew = 0
                // The button shows whenever the list is away from the newest end, with the count
                // kept so far.
                event(ShowScrollToNewestButton(!atNewest, countNew))
            }
            ChatAction.ScrollToNewestClick -> {
                countNew = 0
                event(AdvertsViewModel.ScrollToPosition(0, 0, true))
            }
            ChatAction.ToolbarAdvertClick -> event(OpenAdvertFragment(advertId, _uiState.value?.userName))
            ChatAction.ToolbarUserAdsClick -> event(OpenSellerFragment(otherUserId))
            ChatAction.ToolbarMoreClick -> event(
                ShowMoreActionsPopup(moreActions(), _uiState.value?.userName, _uiState.value?.userAvatarUrl)
            )
            is ChatAction.SendMessageClick -> sendText(action.message)
            is ChatAction.StickerClick -> sendDraft(newDraft().apply { stickerId = action.sticker.stickerId })
            is ChatAction.SuggestClick -> onSuggestClick(action.item.suggest)
            ChatAction.HideSoldSuggestClick -> {
                soldSuggestHidden = true
                showItems()
            }
            ChatAction.SoldSuggestClick -> {
                soldSuggestHidden = true
                showItems()
                event(OpenAdvertFragment(advertId, _uiState.value?.userName))
            }
            is ChatAction.MessageLinkClick -> event(AdvertsViewModel.OpenDeeplink(action.link, DeepLinkSource.IN_APP_PAGE))
            is ChatAction.CopyTextClick -> action.message.text?.let { event(CopyText(it)) }
            is ChatAction.DeleteMessageClick -> viewModelScope.launch {
                val result = api.chatDeleteMessage(action.message.id).handleErrors()
                if (result is NetworkResult.Success) {
                    event(SetResultChatChanged)
                    loadFeed(reset = true, blocking = false)
                }
            }
            is ChatAction.DeleteDraftMessageClick -> {
                // Drafts are matched by time, since a draft item's dateRaw is its draft's time;
                // every draft with that time is removed.
                drafts.removeAll { it.time == action.message.dateRaw }
                showItems()
            }
            is ChatAction.RetrySendMessageClick -> drafts.find { it.time == action.message.dateRaw }?.let { sendDraft(it) }
            ChatAction.ConfirmMarkAsSpamClick -> changeRoomStatus(ROOM_STATUS_SPAM) { event(ShowChatRoomMovedToSpam) }
            ChatAction.RestoreFromSpamClick -> changeRoomStatus("active") { loadFeed(reset = true, blocking = false) }
            ChatAction.DeleteChatRoomConfirmClick -> changeRoomStatus("deleted") { event(ShowChatRoomDeleted) }
            ChatAction.ChatBackgroundClick -> setKeyboardMode(ChatKeyboardMode.NONE)
            ChatAction.StickerMenuClick -> setKeyboardMode(
                if (keyboardMode == ChatKeyboardMode.STICKER) ChatKeyboardMode.KEYBOARD else ChatKeyboardMode.STICKER
            )
            is ChatAction.KeyboardShown -> {
                // Heights at or below minKeyboardHeight are not recorded.
                if (action.shown && action.height > action.minKeyboardHeight) {
                    keyboardHeight = action.height
                }
                // The keyboard appearing switches to KEYBOARD. Hiding it clears only KEYBOARD, so
                // an open sticker panel stays open.
                if (action.shown && keyboardMode != ChatKeyboardMode.KEYBOARD) {
                    setKeyboardMode(ChatKeyboardMode.KEYBOARD)
                } else if (!action.shown && keyboardMode == ChatKeyboardMode.KEYBOARD) {
                    setKeyboardMode(ChatKeyboardMode.NONE)
                }
            }
            ChatAction.CallClick -> {
                val feed = feed
                // The phone list is preferred, with the single phone as a fallback; with no phone,
                // no dialog is shown.
                val phones = feed?.otherUserPhones?.takeIf { it.isNotEmpty() }
                    ?: listOfNotNull(feed?.otherUserPhone)
                if (phones.isNotEmpty()) {
                    event(
                        AdvertViewModel.ShowContactSellerDialog(
                            phones = phones,
                            isJob = false,
                            userAvatarUrl = _uiState.value?.userAvatarUrl,
                            userName = _uiState.value?.userName.orEmpty(),
                            userRegistered = "",
                            lastSeen = feed?.lastSeen.orEmpty(),
                            ads = feed?.advertCount
                        )
                    )
                }
            }
            is ChatAction.ContactPhoneSelected -> event(SellerViewModel.OpenCallApp(action.phone))
            ChatAction.AttachImageClick -> event(ShowAttachImageIntentChooser)
            is ChatAction.DraftImageClick -> event(ShowImagePreviewActivity(listOf(action.item.path)))
            is ChatAction.DeleteImageClick -> {
                draftImages.removeAll { it.path == action.item.path }
                // Cancelling the upload frees the path; a pending send then fails on it.
                imageUploads.remove(action.item.path)?.cancel()
                showItems()
            }
            is ChatAction.MessageImageClick -> event(ShowImagePreviewActivity(action.images))
            is ChatAction.PlayAudioClick -> playAudio(action.item, null)
            is ChatAction.AudioPauseClick -> if (action.item.url == playingUrl && audioPlaying) {
                audioPlaying = false
                event(PlayPauseCurrentAudio(action.item.duration.takeIf { it > 0 }))
            }
            // The waveform reports 0..100
            is ChatAction.AudioWaveformSeekProgress -> playAudio(action.item, action.progress / 100f)
            ChatAction.AudioFinishedPlaying -> {
                audioPlaying = false
                // Clearing playingUrl makes the next play of the same clip start it anew through
                // PlayNewAudio.
                playingUrl = null
            }
            ChatAction.RequestRecordingPermission -> event(RequestRecordingPermission)
            is ChatAction.AudioRecordingFinished -> sendDraft(newDraft().apply {
                // The file is uploaded by sendDraft before the message is sent.
                audioFile = action.file.path
                audioDuration = action.time
            })
            ChatAction.ReportSellerClick -> onReportSellerClick()
            is ChatAction.ReportAbuseSendClick -> reportSeller(action.abuseType, action.message)
            // false comes from hiding the seller's ads and true from blocking the seller.
            ChatAction.ReportAbuseHideSellerClick -> hideUser(false)
            ChatAction.ReportAbuseBlockSellerClick -> hideUser(true)
        }
    }
}
