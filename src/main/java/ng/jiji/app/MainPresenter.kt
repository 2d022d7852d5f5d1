/*
 * Coordinates the main screen by turning lifecycle calls, intents, tab taps, HTTP errors and chat
 * socket traffic into router navigation, view updates and analytics events. Each view call goes
 * through view(), which yields null once the activity is finishing, so late coroutine results are
 * dropped instead of reaching a dying screen. One-time work, such as the first-launch event, the
 * emulator rating event, the preference migration and the install-referrer upload, is guarded by
 * boolean keys in AppPreferences. The install-referrer flow runs as handleAppStarted, then
 * view().requestInstallReferrer(), then onInstallReferrerReceived, then sendInstallParams. The
 * sent flag is only set after a successful upload or when there is nothing to send, so a failed
 * upload is retried on a later start. Chat notifications come either from the socket collector
 * started in onShow or from onNewMessagesPushNotification, and both skip work while a chat room is
 * active or the messages setting is off.
 */
package ng.jiji.app

import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager

import com.android.installreferrer.api.ReferrerDetails

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.DeeplinkTaskRequest
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.PageRequestUseCases
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.client.ChatWebSocketClient
import ng.jiji.app.client.ChatWebSocketMessage
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.Flags
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.config.identity.DeviceInfoPrefs
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.fcm.UtilGCM
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.navigation.IRouter
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedFragment
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment
import ng.jiji.app.ui.util.referrerToParams
import ng.jiji.app.windows.main.IMainContainerView
import ng.jiji.bl_entities.profile.BlockedInfo
import ng.jiji.utils.collections.Sets
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.Strings

import org.json.JSONObject

/**
 * Implements CoroutineScope itself, so every launch in this class runs as a child of the scope
 * declared below.
 */
class MainPresenter @Inject constructor(
    val api: JijiApi,
    val view: IMainContainerView,
    val router: IRouter,
    val chatWebSocketClient: ChatWebSocketClient,
    val profileManager: ProfileManager,
    val eventLogger: IEventsLogger,
    val appPreferences: AppPreferences,
    val userPreferences: UserPreferences,
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed child, such as a chats request that throws, from cancelling
     * the socket collector or other running launches; children that don't name a dispatcher run on
     * Default.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Default

    /**
     * Holds the single socket collector; onShow cancels it before starting a new one, so repeated
     * shows never leave two collectors posting duplicate notifications.
     */
    private var socketListenerJob: Job? = null

    /**
     * Rebuilds navigation after recreation: the restored page is pushed only when the back-stack
     * top has a different layout, so a top with the same layout as currentPage is not added twice;
     * with no restored page the start page replaces everything.
     */
    fun presentRestoredState(savedInstanceState: Bundle?, currentPage: PageRequest?) {
        if (currentPage != null) {
            val lastRequest = router.backRequest()
            if (lastRequest == null || lastRequest.layout != currentPage.layout) {
                router.addToStack(currentPage)
            }
            view()
                ?.restorePageBars()
        } else {
            router.openWithAnim(router.startRequest(), NavigationParams.REPLACE())
        }
        view()
            ?.setupAppUIForProfile(ProfileManager.instance.profile)
    }

    /**
     * Returns null while the activity is finishing, so every view()?.call becomes a no-op at that
     * point; code that uses the view field directly bypasses this check.
     */
    fun view() = if (view.isFinishing) null else view

    /**
     * Expired data sets are refreshed first, one-time analytics are sent, the start page is opened
     * with REPLACE, and only then is the launch intent handled, so a deep link opens above the
     * start page rather than being replaced by it.
     */
    fun presentInitialState(intent: Intent?) {
        // DB update
        for (dbManager in JijiApp.app().getDBUpdateManagers()) {
            if (dbManager.isDataExpired) {
                dbManager.updateData()
            }
        }
        val emulatorRating = DeviceInfoPrefs.emulatorRating()
        // Sends the device rating once, and only when it is positive; the stored flag stops it
        // from being sent again on later launches.
        if (emulatorRating > 0 && !appPreferences.restoreBoolean("tracked_rating", false)) {
            val s = Strings.join(
                ";", Build.PRODUCT, Build.MANUFACTURER, Build.BRAND,
                Build.DEVICE, Build.MODEL, Build.HARDWARE, Build.FINGERPRINT
            )
            eventLogger.log(
                Event.DeviceRating(emulatorRating, s)
            )
            appPreferences.storeBoolean("tracked_rating", true)
        }
        if (!appPreferences.restoreBoolean("user_tracked_install", false)) {
            eventLogger.log(Event.FirstLaunch)
            appPreferences.storeBoolean("user_tracked_install", true)
        }
        // open start page
        router.openWithAnim(router.startRequest(), NavigationParams.REPLACE())
        intent ?.let {
            handleIntent(it)
        }
        view()
            ?.setupAppUIForProfile(profileManager.profile)
    }

    /**
     * Starts listening only for signed-in users; for a guest the previous collector is still
     * cancelled, so no chat notifications arrive.
     */
    fun onShow() {
        socketListenerJob ?.cancel()
        if (profileManager.hasProfile()) {
            chatWebSocketClient.connectIfNeeded()
            // Collection runs on IO until onHide or the next onShow cancels the job, and each
            // received message is passed to onSocketMessage on that worker.
            socketListenerJob = launch(Dispatchers.IO) {
                chatWebSocketClient.messages.collect {
                    onSocketMessage(it)
                }
            }
        }
    }

    fun onHide() {
        socketListenerJob ?.cancel()
    }

    /**
     * The migration flag is written before the old values are read, so the copy happens at most
     * once even if reading the default SharedPreferences throws.
     */
    fun handleAppStarted() {
        if (!appPreferences.restoreBoolean("migrated_to_app_preferences", false)) {
            appPreferences.storeBoolean("migrated_to_app_preferences", true)
            try {
                PreferenceManager.getDefaultSharedPreferences(view.applicationContext).let {
                    val lastDemoTime = it.getLong("last_presented_demo_time", 0)
                    val sentInstallParams = it.getBoolean("sent_install_params", false)
                    val gotInstallParams = it.getBoolean("got_install_params", false)
                    // Old keys map to new names here: got_install_params becomes
                    // retrieved_install_params and user_made_region_choose becomes check_deeplink.
                    val checkDeeplink = it.getBoolean("user_made_region_choose", false)
                    appPreferences.storeLong("last_demo_time", lastDemoTime)
                    appPreferences.storeBoolean("sent_install_params", sentInstallParams)
                    appPreferences.storeBoolean("retrieved_install_params", gotInstallParams)
                    appPreferences.storeBoolean("check_deeplink", checkDeeplink)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs after the migration so the copied sent and retrieved flags are what the
        // install-referrer check sees.
        trackInstallParamsOnce()
        UtilGCM.ensureFCMRegisteredAndSentToBackend()
    }

    /**
     * Does nothing unless the feature flag is active and params have not been sent yet. If a
     * referrer was already retrieved, it is re-sent from the stored string; otherwise the view is
     * asked to fetch it, and the answer comes back through onInstallReferrerReceived.
     */
    private fun trackInstallParamsOnce() {
        val enabled = Flags.isActive("app_10960")
        val sentInstallParams = appPreferences.restoreBoolean("sent_install_params", false)
        if (enabled && !sentInstallParams) {
            val retrievedInstallParams =
                appPreferences.restoreBoolean("retrieved_install_params", false)
            if (retrievedInstallParams) {
                // already retrieved, send the stored referrer if there is one
                val installSource = appPreferences.restoreString("install_source", "")
                // An empty stored source means there is nothing to send, so both flags are set to
                // end the flow for good.
                if (installSource.isEmpty()) {
                    appPreferences.storeBoolean("retrieved_install_params", true)
                    appPreferences.storeBoolean("sent_install_params", true)
                } else {
                    // A retry built from the stored string carries only the parsed referrer
                    // fields; version and timestamps are added only in onInstallReferrerReceived.
                    val params = referrerToParams(installSource).toMutableMap()
                    sendInstallParams(params)
                }
            } else {
                // needs to track install params and referrer for the first time
                view()?.requestInstallReferrer()
            }
        }
    }

    /**
     * Called back with the store's referrer details. A null referrer ends the flow without an
     * upload; otherwise the referrer string is parsed into params, enriched and uploaded.
     */
    fun onInstallReferrerReceived(referrer: ReferrerDetails) {
        val source = referrer.installReferrer
        val refClickTime = referrer.referrerClickTimestampSeconds
        val installTime = referrer.installBeginTimestampSeconds
        val version = referrer.installVersion

        //track install params flow
        if (source == null) {
            eventLogger.log(
                Event.SimpleTagEvent("attribution_data", "null", version ?: "null")
            )
            // there were no referrer and no install params
            appPreferences.storeBoolean("retrieved_install_params", true)
            appPreferences.storeBoolean("sent_install_params", true)
            return
        }
        eventLogger.log(
            Event.SimpleTagEvent("attribution_data", source, version ?: "null")
        )
        val params = referrerToParams(source).toMutableMap()
        if (version != null) {
            params["version"] = version
        }
        // The timestamps are in seconds and added only when positive; for example a click time of
        // 0 is omitted, while 1700 becomes "1700".
        if (refClickTime > 0) {
            params["ref_click_time"] = refClickTime.toString()
        }
        if (installTime > 0) {
            params["install_time"] = installTime.toString()
        }
        // The source is kept for a later retry in trackInstallParamsOnce; an empty one removes the
        // key so the retry path sees "" and ends the flow.
        if (source.isEmpty()) {
            appPreferences.remove("install_source")
        } else {
            appPreferences.storeString("install_source", source)
        }
        // Retrieved is set now, but sent waits for the upload, so a failure leads to a retry from
        // the stored source on a later start.
        appPreferences.storeBoolean("retrieved_install_params", true)
        sendInstallParams(params)
    }

    /**
     * Uploads on the serial AsyncTask executor so the network call and the advertising-ID lookup
     * stay off the main thread.
     */
    private fun sendInstallParams(params: MutableMap<String, String>) {
        if (profileManager.hasProfile()) {
            AsyncTask.SERIAL_EXECUTOR.execute {
                try {
                    val adId = JijiApp.app().deviceIDProvider.deviceAdvertisingId
                    // The map is mutated on the worker thread; callers pass a fresh map each time,
                    // so no other thread holds it.
                    params["adid"] = adId
                    val response = JijiApp.app().api.trackInstallParams(params)
                    // Flags are written only when the call and its status both succeed, and the
                    // write is posted to the main looper; on a null response, a failure or an
                    // exception both flags stay as they were.
                    if (response != null && response.isSuccess() && response.result.isStatusOk) {
                        Handler(Looper.getMainLooper())
                            .post {
                                appPreferences.storeBoolean("retrieved_install_params", true)
                                appPreferences.storeBoolean("sent_install_params", true)
                            }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // no profile: mark install params as handled without sending them
            appPreferences.storeBoolean("retrieved_install_params", true)
            // Guests are marked as done right away, so install params are never uploaded for an
            // install that starts without a profile.
            appPreferences.storeBoolean("sent_install_params", true)
        }
    }

    /**
     * Task deep links run immediately against the view and yield null, so callers only receive
     * requests meant to be opened as pages.
     */
    fun handleDeepLink(deepLink: String?, source: DeepLinkSource?): PageRequest? {
        var request = DeepLink.parseDeepLink(deepLink, source)
        if (request is DeeplinkTaskRequest) {
            DeepLink.performTask(view, request)
            request = null
        }
        return request
    }

    fun handleIntent(intent: Intent?) {
        val request = DeepLink.requestFromIntent(intent)
        // Intents that don't parse to a request are ignored; the rest are handed to the view,
        // which decides how to open them.
        request ?.let { view()?.openDeeplinkRequest(it) }
    }

    /**
     * Each tab shows the same pattern: agents are routed to agent pages, signed-in users get older
     * copies of the page pruned from history before it opens, and guests get a sign-in dialog
     * carrying the target request and a UserAction tag so the page can open after sign-in.
     */
    fun handleTabClick(tabId: Int) {
        when (tabId) {

            R.id.tab_msg -> {
                val chatsRequest = ChatsFragment.makePageRequest()
                if (profileManager.hasProfile()) {
                    eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "messages", "user"))
                    // Pruning before opening keeps repeated tab taps from piling up the same page
                    // in the back stack.
                    router.removeSamePagesFromHistory(chatsRequest, 1)
                    router.openWithAnim(chatsRequest, NavigationParams.INSTANT())
                } else {
                    view()?.showSignInDialog(chatsRequest, UserAction.TAB_MESSAGES)
                    eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "messages", "guest"))
                }
            }

            R.id.tab_user -> {
                val profileRequest = RequestBuilder.makeProfileHome()
                if (profileManager.hasProfile()) {
                    eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "profile", "user"))
                    router.removeSamePagesFromHistory(profileRequest, 1)
                    router.openWithAnim(profileRequest, NavigationParams.INSTANT())
                } else {
                    view()?.showSignInDialog(profileRequest, UserAction.TAB_PROFILE)
                    eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "profile", "guest"))
                }
            }

            // The home tab needs no sign-in; the logged label is user or guest depending on
            // whether a profile is loaded.
            R.id.tab_home -> {
                if (profileManager.isAgent) {
                    router.open(RequestBuilder.makeAgent())
                } else {
                    eventLogger.log(
                        Event.SimpleTagEvent(
                            "tab_bar_action",
                            "home",
                            if (profileManager.profile != null) "user" else "guest"
                        )
                    )
                    val homeRequest = RequestBuilder.makeHome()
                    router.removeSamePagesFromHistory(homeRequest, 1)
                    router.openWithAnim(homeRequest, NavigationParams.INSTANT())
                }
            }

            // Agents are split by department, going to the KPI summary for the car or property
            // departments and to the KPI report for all other agents.
            R.id.tab_saved -> {
                if (profileManager.isAgent) {
                    if (profileManager.isAgentOfCarOrPropertyDepartment()) {
                        router.open(RequestBuilder.makeAgentKPISummary())
                    } else {
                        router.open(RequestBuilder.makeAgentKPIReport())
                    }
                } else {
                    val fav = SavedFragment.makePageRequest()
                    if (profileManager.hasProfile()) {
                        router.removeSamePagesFromHistory(fav, 1)
                        router.openWithAnim(fav, NavigationParams.INSTANT())
                        eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "favorites", "user"))
                    } else {
                        view()?.showSignInDialog(fav, UserAction.TAB_FAV)
                        eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "favorites", "guest"))
                    }
                }

            }
            R.id.tab_postad -> {
                if (profileManager.isAgent) {
                    router.open(RequestBuilder.makeAgentCarCompanies())
                } else {
                    val newAdRequest = PostAdFragment.makePageRequest(null)
                    if (profileManager.hasProfile()) {
                        router.removeSamePagesFromHistory(newAdRequest, 1)
                        // Post-ad is the only tab opened with PUSH rather than INSTANT.
                        router.openWithAnim(newAdRequest, NavigationParams.PUSH())
                        eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "postad", "user"))
                    } else {
                        view()?.showSignInDialog(newAdRequest, UserAction.TAB_POSTAD)
                        eventLogger.log(Event.SimpleTagEvent("tab_bar_action", "postad", "guest"))
                    }
                }
            }
        }
    }

    /**
     * Returns true when the status was handled here, which covers blocked, unauthorized, generic
     * error and suspected user, and false for any other status, including null, so the caller can
     * handle it.
     */
    fun handleHttpError(errorStatus: Status?, obj: JSONObject?): Boolean {
        when (errorStatus) {
            Status.S_USER_BLOCKED -> {
                try {
                    // Agents get a short message instead of the blocked-user flow, and the early
                    // return skips handleBlockedUser.
                    if (profileManager.isAgent) {
                        view()?.showInstantMessage(
                            1000, R.string.agent_action_not_allowed
                        )
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                handleBlockedUser(obj)
            }
            Status.S_UNAUTHORIZED -> {
                // The current request is passed along so the view can resolve the auth error for
                // the page the user is on.
                view()?.resolveAuthErrorForRequest(UserAction.HTTP_401, router.currentRequest())
            }
            Status.S_ERROR -> view()?.showInstantMessage(
                1000,
                R.string.connection_error
            )
            Status.S_USER_SUSPECTED -> {
                view()?.showInstantMessage(1000, R.string.suspected_user_default_error)
            }
            else -> return false
        }
        return true
    }

    /**
     * With no body a generic alert is shown. A body that asks for a redirect opens the duplicate
     * or blocked page and clears history, so back cannot return to the blocked content. Otherwise
     * an alert shows the title or the default text.
     */
    private fun handleBlockedUser(obj: JSONObject?) {
        if (obj == null) {
            view()?.showAlert("This action is not allowed.")
        } else {
            val blockedInfo = BlockedInfo(obj)
            if (blockedInfo.isRedirectRequired) {
                if (blockedInfo.reason == "duplicate_user") {
                    router.openWithAnim(
                        UserDuplicateFragment.makePageRequest(),
                        NavigationParams.CLEAR_HISTORY()
                    )
                } else {
                    router.openWithAnim(
                        UserBlockedFragment.makePageRequest(blockedInfo.reason),
                        NavigationParams.CLEAR_HISTORY()
                    )
                }
            } else {
                var message = blockedInfo.title ?: "This action is not allowed."
                // The update hint is added on new lines after the title when the server reports an
                // action this client cannot handle.
                if (blockedInfo.isUnknownActionRequired) {
                    message += """
         
         To get more details please update Jiji app.
         """.trimIndent()
                }
                view()?.showAlert(message)
            }
        }
    }

    fun tryNavigateBack(): Boolean = router.tryNavigateBack()

    /**
     * Going home happens before the profile is cleared, because hasProfile must still see the old
     * session. Afterwards the sign-in dialog is shown and the pages in the set below are removed
     * from history, so back navigation cannot reach them after sign-out.
     */
    fun handleUnauthorized(userAction: UserAction?, page : PageRequest?) {
        if (profileManager.hasProfile()) {
            router.goHome()
        }
        profileManager.clearProfile()
        view()?.showSignInDialog(page, userAction)
        val pageIds = Sets.newHashSet(
            R.layout.fragment_my_ads,
            R.layout.fragment_chat,
            R.layout.fragment_profile_stats,
            R.layout.fragment_user_chats,
            R.layout.fragment_user_notifications,
            R.layout.fragment_followers,
            R.layout.fragment_personal_details,
            R.layout.fragment_user_settings_change_pw_v2,
            R.layout.fragment_business_details,
            R.layout.fragment_business_company,
            R.layout.fragment_settings_stores,
            R.layout.fragment_settings_store,
            R.layout.fragment_settings_delivery_options,
            R.layout.fragment_settings_delivery_option,
            R.layout.fragment_settings
        )
        router.removeRequestsFromHistory(pageIds, 0)
    }

    /**
     * Ignores socket traffic while a chat room is open or message notifications are off. The first
     * room_update or room_messages entry for another room triggers one fetch of the chat list, and
     * the loop then breaks, so a batch causes at most one request.
     */
    private fun onSocketMessage(message: ChatWebSocketMessage) {
        if (chatWebSocketClient.getActiveChatRooms() || !messagesNotificationsOn()) {
            //don't track socket data if active chats presented
            return
        }
        val activeChatRoomId = chatWebSocketClient.getActiveChatRoomId()
        val userId = profileManager.userId
        for (data in message.data) {
            //search room update pushing or room new messages pushing
            if (data.type != "room_update" && data.type != "room_messages") {
                continue
            }
            // An update for the open room is skipped; otherwise the first id in roomIds is
            // compared with the active room as well.
            if (data.roomId != null && data.roomId == activeChatRoomId) {
                // chat already active, skip this data
                continue
            } else {
                val roomIds: List<Long>? = data.roomIds
                if (roomIds != null && roomIds.isNotEmpty()) {
                    val topRoomId = roomIds.first()
                    if (activeChatRoomId != null && topRoomId == activeChatRoomId) {
                        // chat already active, skip
                        continue
                    }
                }
            }
            // load all recent chats
            launch(Dispatchers.Default) {
                // The adult-ads filter is sent only when that flag is active; otherwise null is
                // passed.
                val includeAdultAds = if (Flags.isActive("app_19549")) profileManager.isAdult else null
                val result = api.chats(null, null, includeAdultAds)
                (result as? NetworkResult.Success<*>) ?.let {
                    val chats = (it.result as ChatsResponse).chats
                    // new chats whose last message wasn't sent by the current user
                    val unseenPushChats = chats.filter {
                        it.new &&
                        it.userId != 1 &&
                        it.lastMessage ?.senderId != userId
                    }
                    if (unseenPushChats.isNotEmpty()) {
                        // A stored value of 0 or less counts as never seen. For example, with a
                        // last seen id of 100 and unseen chats whose last messages are 98, 105 and
                        // 110, the chats with 105 and 110 are notified and 110 is stored.
                        val lastSeenMessageId = userPreferences
                            .restoreLong("last_seen_message_id")
                            .takeIf { it > 0 }
                        val topChats =
                            if (lastSeenMessageId == null) {
                                // hasn't seen any message yet - just take first
                                listOf(unseenPushChats.first())
                            } else {
                                unseenPushChats.filter {
                                    it.lastMessage != null && it.lastMessage.id > lastSeenMessageId
                                }
                            }
                        // The highest id is saved before the notifications are shown, so a later
                        // socket message does not announce the same messages again.
                        topChats.mapNotNull { it.lastMessage ?.id }.maxOrNull() ?.let {
                            // save last seen message id
                            userPreferences.storeLong("last_seen_message_id", it)
                        }
                        // show push notifications
                        withContext(Dispatchers.Main) {
                            view()?.let { v ->
                                val context = v.activityContext
                                topChats.forEach {
                                    // Notifications are built on IO and then shown on Main, one
                                    // chat at a time, through the view captured when the Main
                                    // block started.
                                    val pn = withContext(Dispatchers.IO) {
                                        createPushNotification(context, it)
                                    }
                                    v.showPushNotification(pn, it.userId)
                                }
                            }
                        }
                    }
                }
            }
            // the first matching data is enough to load the chats once
            break
        }
    }

    /**
     * The client always records the push, even when the notification is then suppressed because a
     * chat is open or the setting is off.
     */
    fun onNewMessagesPushNotification(chats: List<ChatsResponse.Chat>) {
        chatWebSocketClient.onPushNotificationReceived(chats)
        if (chatWebSocketClient.getActiveChatRooms() || !messagesNotificationsOn()) {
            //don't track socket data if active chats presented
            return
        }
        val activeChatRoomId = chatWebSocketClient.getActiveChatRoomId()
        // A single chat in the batch that matches the open room suppresses notifications for the
        // whole batch.
        if (activeChatRoomId != null && chats.any { it.roomId == activeChatRoomId }) {
            // chat already active, skip all push notifications
            return
        } else {
            launch(Dispatchers.Main) {
                // The context is read from the view field directly, while showing goes through
                // view(), so nothing is shown once the activity is finishing.
                val context = view.getActivityContext()
                chats.forEach { chat ->
                    val pn = withContext(Dispatchers.IO) {
                        createPushNotification(context, chat)
                    }
                    val userId = chat.userId
                    view()?.showPushNotification(pn, userId)
                }
            }
        }
    }

    /** The "messages" switch of the notification preferences (UserSettingsNotificationsPage); on until switched off. */
    private fun messagesNotificationsOn() = view.getSharedPreferences().getBoolean("messages", true)

    /**
     * Checks run in order: task requests run directly, pages that need a session prompt guests to
     * sign in, and auction pages need both the local flag and the account's auctionEnabled value
     * from the server; anything else opens directly.
     */
    fun onDeeplinkPage(request: PageRequest) {
        if (request is DeeplinkTaskRequest) {
            DeepLink.performTask(view(), request)
        } else if (PageRequestUseCases.requiresAuthorization(request) && !ProfileManager.instance.hasProfile()) {
            view()?.showSignInDialog(request, UserAction.BANNER_DEEPLINK)
        } else if (PageRequestUseCases.requiresAuctionAccess(request)) {
            if (!Flags.isAuctionEnabled()) {
                view()?.showAlert(view.getActivityContext().getString(R.string.page_access_denied))
            } else {
                view()?.progressShow(R.string.loading)
                launch(Dispatchers.Main) {
                    // The account profile is fetched on IO, and the progress indicator is hidden
                    // before either result is handled.
                    val result = withContext(Dispatchers.IO) { api.profileInfo(ProfileScope.ACCOUNT.getSlug()) }
                    view()?.progressHide()
                    // An Error shows the connection message, a Success is checked for auction
                    // access, and any other result type only hides the progress indicator.
                    if (result is NetworkResult.Error) {
                        view()?.showInstantMessage(1000, R.string.connection_error)
                    }
                    if (result is NetworkResult.Success<*>) {
                        val response = result.result as ProfileInfoResponse
                        val accountInfo = response.accountInfo
                        if (accountInfo != null && accountInfo.auctionEnabled) {
                            router.open(request)
                        } else {
                            view()?.showAlert(
                                view.getActivityContext().getString(R.string.page_access_denied)
                            )
                        }
                    }
                }
            }
        } else {
            router.open(request)
        }
    }
}
