/*
 * Keeps one chat WebSocket for the app and republishes its JSON frames as ChatWebSocketMessage
 * objects on the shared `messages` flow. connectIfNeeded asks the API for a socket token and then
 * hands it to connect, which opens the socket with the usual request headers. The listener queues
 * each text frame in an unbounded channel, and a single IO coroutine parses and emits the frames
 * in order. socketConnected is the shared state: it is set before the token request and cleared on
 * init errors, close, failure or disconnect. A token-less init reply pauses attempts for six
 * hours, while non-auth socket failures retry after five seconds.
 */
package ng.jiji.app.client

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.net.retrofit.HeaderInterceptor
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.provider.GsonProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

@Singleton
class ChatWebSocketClient @Inject constructor(
    private val api: JijiApi,
    private val gson: GsonProvider,
    private val headerInterceptor: HeaderInterceptor
) : CoroutineScope {

    /**
     * Created with default settings, so there is no replay and no extra buffer: emit suspends
     * until current collectors take each value, and late subscribers miss earlier messages.
     */
    private val _messages = MutableSharedFlow<ChatWebSocketMessage>()
    val messages: SharedFlow<ChatWebSocketMessage> = _messages.asSharedFlow()

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope, and with it
     * the frame-reading loop.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Raw socket frames, read by one coroutine so that messages are emitted in arrival order.
     */
    private val incomingFrames = Channel<String>(Channel.UNLIMITED)

    /**
     * Runs for the life of the scope and drains frames one at a time, which keeps emissions in
     * arrival order even though OkHttp delivers frames on its own thread.
     */
    init {
        launch(Dispatchers.IO) {
            for (text in incomingFrames) {
                // A frame that throws while parsing, or parses to null, is dropped without any
                // signal to collectors.
                runCatching { gson.get().fromJson(text, ChatWebSocketMessage::class.java) }
                    .getOrNull()
                    ?.let { _messages.emit(it) }
            }
        }
    }

    /**
     * Both fields are replaced on every connect call.
     */
    private var webSocket: WebSocket? = null
    private var okHttpClient: OkHttpClient? = null
    /**
     * Written from OkHttp listener threads and coroutines, and read by connectIfNeeded.
     */
    @Volatile
    var socketConnected = false
    /**
     * Epoch millis of the last init reply that had no token; null means no back-off is in force.
     */
    var websocketsDisabledOnBackendTime: Long? = null
    /**
     * The chat room on screen (its pushes are not shown), and whether the chat list is on screen.
     * Callers read them also as getActiveChatRoomId()/getActiveChatRooms(), so the properties'
     * JVM accessors are renamed.
     */
    @get:JvmName("activeChatRoomIdValue")
    @set:JvmName("activeChatRoomIdValue")
    var activeChatRoomId: Long? = null

    @get:JvmName("activeChatRoomsValue")
    @set:JvmName("activeChatRoomsValue")
    var activeChatRooms: Boolean = false

    /**
     * These plain getters supply the getActiveChatRoomId/getActiveChatRooms names that the renamed
     * accessors above leave free.
     */
    fun getActiveChatRoomId(): Long? = activeChatRoomId

    fun getActiveChatRooms(): Boolean = activeChatRooms

    /**
     * Because the method is synchronized, two callers cannot both pass the flag check before the
     * flag is set.
     */
    @Synchronized
    fun connectIfNeeded() {
        if (socketConnected) return
        val disabledAt = websocketsDisabledOnBackendTime
        // Example: if disabled at time T, a call at T+5h returns here, and a call at T+6h
        // (21,600,000 ms later) goes on, because the check is strictly less-than.
        if (disabledAt != null && System.currentTimeMillis() - disabledAt < WEBSOCKET_DISABLED_RECHECK_TIMEOUT) return
        // The flag is set before the async request, so repeat calls return early while the token
        // is pending.
        socketConnected = true
        launch(Dispatchers.Default) {
            when (val result = api.chatInitWebSocket()) {
                is NetworkResult.Error -> {
                    Timber.e("Socket init failure: http-${result.code} ${result.result}")
                    socketConnected = false
                }
                is NetworkResult.NoConnection -> {
                    Timber.e("Socket init failure: ${result.exception}")
                    socketConnected = false
                }
                is NetworkResult.Success -> {
                    val token = result.result.token
                    if (token == null) {
                        websocketsDisabledOnBackendTime = System.currentTimeMillis()
                        Timber.e("Sockets are disabled by back-end: ${result.result.status}")
                        socketConnected = false
                    } else {
                        websocketsDisabledOnBackendTime = null
                        // This re-check covers a disconnect made while the request was in flight,
                        // so no socket is opened after it.
                        if (socketConnected) connect(token)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Clearing the flag first makes onMessage drop frames that arrive before the close completes.
     * Close code 1000 is a normal closure.
     */
    fun disconnect() {
        socketConnected = false
        webSocket?.close(1000, "Canceled manually.")
        okHttpClient?.dispatcher?.executorService?.shutdown()
        okHttpClient = null
    }

    /**
     * Builds a synthetic chat message: one room_update entry listing the pushed chat ids. It
     * bypasses the frame channel, so it is not ordered against socket frames.
     */
    fun onPushNotificationReceived(chats: List<ChatsResponse.Chat>) {
        launch {
            // Pushed chats are forwarded as a room update
            _messages.emit(
                ChatWebSocketMessage(
                    ChatWebSocketMessage.NAMESPACE_CHAT,
                    listOf(
                        ChatWebSocketMessage.Data(
                            ChatWebSocketMessage.TYPE_ROOM_UPDATE,
                            chats.map { it.id },
                            null,
                            null,
                            null
                        )
                    )
                )
            )
        }
    }

    private fun connect(token: String) {
        // The token travels in the URL, and the interceptor adds the standard headers.
        val request = headerInterceptor.addRequestHeaders(
            Request.Builder()
                .url(URL.CHAT_WEBSOCKET(token))
                .build()
        )

        // The previous client's dispatcher executor is shut down before it is replaced, so its
        // threads can end.
        okHttpClient?.dispatcher?.executorService?.shutdown()
        okHttpClient = OkHttpClient.Builder()
            .build()

        webSocket = okHttpClient!!.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                socketConnected = true
                Timber.i("Socket onOpen:")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                // Frames that arrive after a manual disconnect are dropped. On the unlimited
                // channel, trySend buffers rather than suspends.
                if (socketConnected) {
                    incomingFrames.trySend(text)
                }
                Timber.v("Socket onMessage: $text")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                Timber.i("Socket onClosing: $code $reason")
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                // Clearing the flag lets the next connectIfNeeded start a fresh token request.
                socketConnected = false
                Timber.i("Socket onClosed: $code $reason")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Timber.e("Socket onFailure: ${t.message} $response")
                super.onFailure(webSocket, t, response)
                socketConnected = false
                // The response is null on network-level errors, so the code is null and a retry is
                // scheduled. Example: 401 gets no retry, while 500 or a timeout retries after 5 s
                // through connectIfNeeded, which rechecks the flag and the back-off.
                val code = response?.code
                // Auth-related failures are not retried; others are, after a pause
                if (code != 400 && code != 401 && code != 403) {
                    launch(Dispatchers.Default) {
                        delay(TimeUnit.SECONDS.toMillis(5))
                        connectIfNeeded()
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Six hours, in milliseconds.
         */
        val WEBSOCKET_DISABLED_RECHECK_TIMEOUT = TimeUnit.HOURS.toMillis(6)
    }

}
