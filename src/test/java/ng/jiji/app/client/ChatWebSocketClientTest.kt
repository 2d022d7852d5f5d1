package ng.jiji.app.client

import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.cancel
import ng.jiji.app.JijiApp
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AuctionTokenResponse
import ng.jiji.app.net.retrofit.HeaderInterceptor
import ng.jiji.app.net.retrofit.NetworkResult
import okhttp3.Headers.Companion.headersOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat socket when the back-end gives its token but the socket itself cannot be opened. */
@RunWith(RobolectricTestRunner::class)
class ChatWebSocketClientTest {

    @Test
    fun aSocketThatFailsToOpenIsTriedAgainOnlyAfterAPause() {
        val app = JijiApp.app()
        val inits = AtomicInteger()
        // the token is given every time; no server listens here, so every open fails with no answer
        val api = Proxy.newProxyInstance(JijiApi::class.java.classLoader, arrayOf(JijiApi::class.java)) { _, method, _ ->
            if (method.name == "chatInitWebSocket") inits.incrementAndGet()
            NetworkResult.Success(AuctionTokenResponse("ok", "token"), headersOf())
        } as JijiApi
        val headers = ChatWebSocketClient::class.java.getDeclaredField("headerInterceptor")
            .apply { isAccessible = true }.get(app.chatWebsocketClient) as HeaderInterceptor
        val client = ChatWebSocketClient(api, app.gsonProvider, headers)
        try {
            client.connectIfNeeded()
            Thread.sleep(2000)
            assertEquals(1, inits.get())
            // and once the pause is over it is tried again
            val deadline = System.currentTimeMillis() + 10_000
            while (inits.get() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(2, inits.get())
        } finally {
            client.cancel()
        }
    }
}
