/*
 * Connecting takes two steps: connectIfNeeded fetches a token on the client's own scope, then
 * connect opens the socket with it, and parsed messages are emitted into the shared flow. The
 * socketConnected flag also means "connecting", so it is set before the token request and cleared
 * by each failure path. connectGeneration ties every token request to the call that started it,
 * which lets disconnect void a request still in flight. A null token starts a backoff during which
 * connectIfNeeded returns early.
 */
package ng.jiji.app.client

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.URL
import ng.jiji.app.model.AuctionWebSocketMessage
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

/**
 * The live auctions socket (new bids, status changes), one per app; its messages reach collectors
 * through messages. Works like the chat socket: a token from the API, then the socket, which
 * reconnects after a failure unless the server refused it.
 */
@Singleton
class AuctionWebSocketClient @Inject constructor(
    private val api: JijiApi,
    private val gson: GsonProvider,
    private val headerInterceptor: HeaderInterceptor,
) : CoroutineScope {

    /**
     * No replay or buffer: a message emitted while nobody collects is dropped, and emit suspends
     * until active collectors take it.
     */
    private val _messages = MutableSharedFlow<AuctionWebSocketMessage>()
    val messages: SharedFlow<AuctionWebSocketMessage> = _messages.asSharedFlow()

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and the reconnects
     * launched later.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    private var webSocket: WebSocket? = null
    private var okHttpClient: OkHttpClient? = null
    var socketConnected = false
    private var disabledOnBackendTime: Long? = null
    private var connectGeneration = 0

    @Synchronized
    fun connectIfNeeded() {
        if (socketConnected) return
        val disabledAt = disabledOnBackendTime
        // Inside the backoff window after the server gave no token, calls do nothing; once the
        // window passes, the token is requested again.
        if (disabledAt != null && System.currentTimeMillis() - disabledAt < ChatWebSocketClient.WEBSOCKET_DISABLED_RECHECK_TIMEOUT) return
        socketConnected = true
        val generation = ++connectGeneration
        launch {
            val result = api.auctionInitWebSocket()
            synchronized(this@AuctionWebSocketClient) {
                // A disconnect during the request raised the counter, so this stale result is
                // dropped.
                if (generation != connectGeneration) return@launch
                when (result) {
                    is NetworkResult.Success -> {
                        val token = result.result.token
                        // A successful response without a token starts the backoff instead of
                        // connecting.
                        if (token == null) {
                            disabledOnBackendTime = System.currentTimeMillis()
                            socketConnected = false
                        } else {
                            disabledOnBackendTime = null
                            connect(token)
                        }
                    }
                    else -> {
                        Timber.e("Auction socket init failure: $result")
                        socketConnected = false
                    }
                }
            }
        }
    }

    @Synchronized
    fun disconnect() {
        connectGeneration++
        socketConnected = false
        webSocket?.close(1000, "Canceled manually.")
        webSocket = null
        // Stopping the old client's executor ends its threads; connect builds a new client every
        // time.
        okHttpClient?.dispatcher?.executorService?.shutdown()
        okHttpClient = null
    }

    private fun connect(token: String) {
        val request = headerInterceptor.addRequestHeaders(Request.Builder().url(URL.AUCTION_WEBSOCKET(token)).build())
        okHttpClient?.dispatcher?.executorService?.shutdown()
        val client = OkHttpClient.Builder().build()
        okHttpClient = client
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Messages arriving after a disconnect or close are ignored.
                if (!socketConnected) return
                launch(Dispatchers.IO) {
                    // Text that fails to parse, or parses to null, is skipped without an error.
                    runCatching { gson.get().fromJson(text, AuctionWebSocketMessage::class.java) }
                        .getOrNull()
                        ?.let { _messages.emit(it) }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                socketConnected = false
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Timber.e("Auction socket failure: ${t.message} $response")
                socketConnected = false
                // Null when there was no HTTP response, such as after a dropped connection, and
                // that case is retried.
                val code = response?.code
                // Auth-related failures are not retried; others are, after a pause
                if (code != 400 && code != 401 && code != 403) {
                    // The retry goes through connectIfNeeded, so a new token is fetched and the
                    // backoff and connected checks apply again.
                    launch {
                        delay(TimeUnit.SECONDS.toMillis(5))
                        connectIfNeeded()
                    }
                }
            }
        })
    }
}
