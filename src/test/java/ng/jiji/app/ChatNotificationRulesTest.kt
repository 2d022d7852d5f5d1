/*
 * Ben logs in over plain HTTP when he is constructed and reuses that session cookie for every
 * message he posts to advert 101. Amara signs in on the app, and the inbox view model is created
 * and shown directly. The test then waits on two things in order: the inbox state holding the
 * first message, then the server reporting the chat socket open. Only after both does the second
 * message go out, and the notification manager is read once the main looper has run.
 */
package ng.jiji.app

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.ui.chats.ChatsItem
import ng.jiji.app.ui.chats.ChatsViewModel
import ng.jiji.server.MarketServerRule
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rule under the live chat notifications (job 60): while the inbox is on screen, a new message
 * updates it and raises no tray notification (the message stays unread, which otherwise notifies).
 */
@RunWith(RobolectricTestRunner::class)
class ChatNotificationRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aMessageWhileTheInboxIsOnScreenRaisesNoNotification() {
        val ben = Ben()
        // Written before Amara signs in, so this message reaches the inbox through its first load,
        // not through the socket.
        ben.write("Is the hatchback still for sale?")
        signIn("amara@example.test", "amara-pass-1")
        val activity = startMain()
        val inbox = JijiApp.app().getViewModelFactory().create(ChatsViewModel::class.java)
        inbox.onShow()
        waitFor { lastMessages(inbox).takeIf { it.contains("Is the hatchback still for sale?") } }
        // Holding the second message until the server reports the socket open for id 1 makes sure
        // that message travels over the socket.
        waitFor { server.server().chatSocketOpen(1).takeIf { it } }

        ben.write("I can come today")
        // the inbox takes it from the socket
        waitFor { lastMessages(inbox).takeIf { it.contains("I can come today") } }
        // The pause and idle give any notification posted from background threads time to land on
        // the main looper, so an empty list is not just a notification that has not arrived yet.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    /**
     * Only chat rows are read; other item kinds are dropped, and a state that is still null gives
     * an empty list.
     */
    private fun lastMessages(inbox: ChatsViewModel): List<String?> =
        inbox.uiState.value?.items.orEmpty().filterIsInstance<ChatsItem.Chat>().map { it.chat.lastMessage?.text }

    /** Ben, the buyer, on another device. */
    private class Ben {
        private val client = OkHttpClient()
        private val base = "https://api." + JijiApp.app().getString(R.string.api_root_domain) + "/api/v1"
        /**
         * Each Set-Cookie header is cut at its first ';' to keep only name=value, and the parts
         * are joined into one Cookie header value.
         */
        private val cookie = client.newCall(Request.Builder().url("$base/profile/login")
            .post(FormBody.Builder().add("login", "ben@example.test").add("password", "ben-pass-2").build()).build()).execute()
            .use { r -> r.headers("Set-Cookie").joinToString("; ") { it.substringBefore(';') } }

        fun write(text: String) {
            client.newCall(Request.Builder().url("$base/chats/advert/101").header("Cookie", cookie)
                .post(FormBody.Builder().add("text", text).build()).build()).execute().close()
        }
    }
}
