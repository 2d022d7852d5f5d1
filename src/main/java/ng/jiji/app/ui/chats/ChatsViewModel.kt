/*
 * Keeps one list of rooms fetched from the API and rebuilds the whole screen state from it after
 * every change. Loads run one at a time through loadJob. A reset load replaces the list, and a
 * follow-up load appends the page that comes after the last room's last message id. The unread tab
 * and the search filter that list locally, so only switching into or out of spam refetches. Socket
 * messages, collected from init, trigger quiet reset loads once a first load has succeeded.
 */
package ng.jiji.app.ui.chats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ChangeRoomsStatusRequest
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.client.ChatWebSocketClient
import ng.jiji.app.client.ChatWebSocketMessage
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.fcm.NotificationChannels
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.ui.chat.ChatViewModel

/**
 * The inbox (ChatsFragment): the user's conversations, all or unread or the spam folder, pages
 * loaded on scroll, a search over names, advert titles and last messages, and the rooms' delete,
 * spam and restore actions. Socket updates reload the list.
 */
class ChatsViewModel @Inject constructor(
    private val api: JijiApi,
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
    private val contextUtilsProvider: ContextUtilsProvider,
    private val eventsManager: IEventsManager,
    private val profileManager: ProfileManager,
    private val webSocketClient: ChatWebSocketClient,
) : BaseViewModel() {

    companion object {
        /**
         * Sort values are compared locally and handed to each ChatsItem.Chat; of the three, only
         * SORT_SPAM is ever sent to the API.
         */
        const val SORT_ALL = ""
        const val SORT_UNREAD = "unread"
        const val SORT_SPAM = "spam"
        /**
         * Set to true by onCloseAllowNotificationsClick; once stored, showItems stops adding the
         * allow-notifications row.
         */
        const val PREF_ALLOW_NOTIFICATIONS_CLOSED = "chats_allow_notifications_closed"
    }

    /**
     * Built afresh by showItems each time; emptyResId 0 means no empty text is shown.
     */
    data class UiState(
        val items: List<ChatsItem> = emptyList(),
        val sort: String? = SORT_ALL,
        val unreadCount: Int = 0,
        val emptyResId: Int = 0,
        val showTabs: Boolean = true,
    )

    object ShowNotificationsSettings : Event
    class OpenChatRoomFragment(val chat: ChatsResponse.Chat) : Event
    class ShowSearchQuery(val searchQuery: String?) : Event

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private var sort = SORT_ALL
    private var searchQuery = ""
    /**
     * Every room fetched so far across pages, deduplicated by roomId and unfiltered by tab or
     * search.
     */
    private var chats: List<ChatsResponse.Chat> = emptyList()
    private var unreadCount = 0
    private var hasMore = false
    /**
     * False until the first successful load, and again after a switch to or from spam. It gates
     * socket reloads, the blocking spinner on show and the empty text.
     */
    private var loaded = false
    private var loadJob: Job? = null

    private var atTop = true
    /**
     * Rooms new or changed since the user scrolled away from the top. It accumulates over reset
     * loads and clears when the list is back at the top or the button is tapped.
     */
    private var countNew = 0
    /**
     * A one-shot restore target consumed by onItemListDisplayed.
     */
    private var savedPosition: Pair<Int, Int>? = null

    init {
        viewModelScope.launch {
            // Collects for the view model's lifetime; onSocketMessage drops messages until the
            // first load has finished.
            webSocketClient.messages.collect { onSocketMessage(it) }
        }
    }

    override fun onShow() {
        super.onShow()
        // Stays true until onHide clears it.
        webSocketClient.activeChatRooms = true
        webSocketClient.connectIfNeeded()
        if (searchQuery.isNotEmpty()) event(ShowSearchQuery(searchQuery))
        // Only the first show blocks with a spinner; later shows refresh quietly over the current
        // list.
        load(reset = true, blocking = !loaded)
    }

    fun onHide() {
        webSocketClient.activeChatRooms = false
    }

    override fun onRetry() {
        load(reset = true, blocking = true)
    }

    private fun load(reset: Boolean, blocking: Boolean) {
        // While a load runs, a follow-up load is dropped but a reset cancels it and starts over. A
        // reset therefore always wins, and paging never races a refresh.
        if (loadJob?.isActive == true) {
            if (!reset) return
            loadJob?.cancel()
        }
        loadJob = viewModelScope.launch {
            if (blocking) showLoading(Loading.BLOCKING)
            // Null asks for the first page. If the last room has no last message, this also yields
            // null, and the first page comes back again; distinctBy then drops the repeats.
            val from = if (reset) null else chats.lastOrNull()?.lastMessage?.id?.toString()
            val result = api.chats(
                if (sort == SORT_SPAM) SORT_SPAM else null,
                from,
                profileManager.isAdult()
            ).handleErrors()
            showLoading(Loading.NONE)
            // On failure the list, hasMore and loaded keep their previous values.
            if (result !is NetworkResult.Success) return@launch
            val response = result.result
            val old = chats
            // distinctBy keeps the first occurrence, so a room repeated by a later page keeps its
            // earlier place and data.
            chats = if (reset) response.chats else (old + response.chats).distinctBy { it.roomId }
            if (reset && !atTop) {
                // A room counts if it was absent before or its last message id changed. Example:
                // old holds room 1 at message 10; the response holds room 1 at 11 plus room 2, so
                // countNew grows by 2.
                countNew += response.chats.count { chat -> old.none { it.roomId == chat.roomId && it.lastMessage?.id == chat.lastMessage?.id } }
                if (countNew > 0) event(ChatViewModel.ShowScrollToNewestButton(true, countNew))
            }
            unreadCount = response.chatsUnread
            hasMore = response.hasMore
            loaded = true
            showItems()
        }
    }

    private fun onSocketMessage(message: ChatWebSocketMessage) {
        if (message.namespace != ChatWebSocketMessage.NAMESPACE_CHAT || !loaded) return
        // A batch of read receipts alone doesn't reload; any other type in it does. An empty batch
        // reloads nothing.
        if (message.data.any { it.type != ChatWebSocketMessage.TYPE_MSG_READ }) {
            load(reset = true, blocking = false)
        }
    }

    private fun matches(chat: ChatsResponse.Chat, query: String): Boolean =
        chat.userName.contains(query, ignoreCase = true) ||
                chat.advert?.title?.contains(query, ignoreCase = true) == true ||
                chat.lastMessage?.text?.contains(query, ignoreCase = true) == true

    private fun showItems() {
        // Trimmed, so a whitespace-only query behaves as no search.
        val query = searchQuery.trim()
        val shown = chats
            .filter { sort != SORT_UNREAD || it.new || it.unreadCount > 0 }
            .filter { query.isEmpty() || matches(it, query) }
        val items = mutableListOf<ChatsItem>()
        // The notifications row shows only with no search, outside spam, not closed by the user
        // and with chat notifications off.
        if (query.isEmpty() && sort != SORT_SPAM && !appPreferences.restoreBoolean(PREF_ALLOW_NOTIFICATIONS_CLOSED, false) &&
            !contextUtilsProvider.areNotificationsEnabled(NotificationChannels.Channel.CHAT)
        ) {
            items.add(ChatsItem.AllowNotifications())
        }
        // Rooms found by a search can't be moved (no long-press menu)
        shown.mapTo(items) { ChatsItem.Chat(it, if (query.isEmpty()) sort else null, query.ifEmpty { null }) }
        _uiState.value = UiState(
            items = items,
            sort = sort,
            unreadCount = unreadCount,
            emptyResId = if (loaded && shown.isEmpty()) R.string.chats_empty else 0,
            showTabs = query.isEmpty(),
        )
    }

    /**
     * Sends one room and a new status. On success the room is dropped locally at once, then a
     * quiet reload brings the server's list. A refused request shows the server's message, or a
     * generic one if it sent none.
     */
    private fun changeStatus(roomId: Long, status: String) {
        viewModelScope.launch {
            showLoading(Loading.BLOCKING)
            val result = api.chatsChangeStatus(ChangeRoomsStatusRequest(status, listOf(roomId))).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                if (result.result.isSuccess) {
                    chats = chats.filter { it.roomId != roomId }
                    showItems()
                    load(reset = true, blocking = false)
                } else {
                    showMessage(result.result.message ?: contextUtilsProvider.getString(R.string.error_please_try_again_later))
                }
            }
        }
    }

    fun onChatsUpdated() = load(reset = true, blocking = false)

    fun onRefresh() = load(reset = true, blocking = false)

    fun onLoadMore() {
        // hasMore comes from the last response, reset or page.
        if (hasMore) load(reset = false, blocking = false)
    }

    fun onSortClick(sort: String) {
        if (sort == this.sort) return
        // Spam is a separate server list, while "all" and "unread" share one fetched list and only
        // refilter.
        val reload = sort == SORT_SPAM || this.sort == SORT_SPAM
        this.sort = sort
        if (reload) {
            // Cleared, with loaded reset, so the previous folder's rooms and its empty text don't
            // show during the blocking load.
            chats = emptyList()
            loaded = false
            showItems()
            load(reset = true, blocking = true)
        } else {
            showItems()
        }
    }

    fun onChatClick(roomId: Long) {
        chats.find { it.roomId == roomId }?.let { event(OpenChatRoomFragment(it)) }
    }

    fun onAllowNotificationsClick() = event(ShowNotificationsSettings)

    fun onCloseAllowNotificationsClick() {
        appPreferences.storeBoolean(PREF_ALLOW_NOTIFICATIONS_CLOSED, true)
        showItems()
    }

    /**
     * Status strings sent to the server: "deleted", SORT_SPAM's value and "active".
     */
    fun onDeleteChatConfirm(roomId: Long) = changeStatus(roomId, "deleted")

    fun onMoveToSpamClick(roomId: Long) = changeStatus(roomId, SORT_SPAM)

    fun onRestoreFromSpamClick(roomId: Long) = changeStatus(roomId, "active")

    fun onScrollPositionChanged(atTop: Boolean) {
        // Acts only on a change of state, so repeated scroll callbacks are cheap.
        if (this.atTop == atTop) return
        this.atTop = atTop
        if (atTop) {
            countNew = 0
            event(ChatViewModel.ShowScrollToNewestButton(false, null))
        }
    }

    fun onScrollToNewestClick() {
        // The button itself is hidden by onScrollPositionChanged(true) once the list reaches the
        // top.
        countNew = 0
        event(ScrollToPosition(0, 0, true))
    }

    fun setFirstVisiblePosition(position: Int, offset: Int) {
        // Kept until onItemListDisplayed restores it once.
        savedPosition = position to offset
    }

    /**
     * The list came back (e.g. from a chat): it returns to where it was.
     */
    fun onItemListDisplayed() {
        savedPosition?.let { (position, offset) ->
            savedPosition = null
            event(ScrollToPosition(position, offset))
        }
    }

    fun onSearchTextChanged(text: String) {
        // Repeated identical text is ignored; onSearchClick re-applies even an unchanged query.
        if (text == searchQuery) return
        searchQuery = text
        showItems()
    }

    fun onSearchClick(text: String) {
        searchQuery = text
        showItems()
    }

    fun onSearchClearClick() = onSearchTextChanged("")

    /**
     * False while a search is shown: back ends the search first.
     */
    fun onBackClick(): Boolean {
        // Matches showItems' trimming: a whitespace-only query counts as no search, so back leaves
        // the screen.
        if (searchQuery.isNotBlank()) {
            searchQuery = ""
            showItems()
            return false
        }
        return true
    }
}
