/*
 * Checks two chat flows against the server rule. The first signs in, opens a chat about an advert
 * the server doesn't have, sends a message and waits for it to show as a failed text message. The
 * second has one user write to another through raw HTTP calls in writeAs. It then signs in as the
 * receiving user, moves the new conversation to spam, and follows it from the emptied inbox to the
 * spam sort.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.ui.chats.ChatsItem
import ng.jiji.app.ui.chats.ChatsViewModel
import ng.jiji.server.MarketServerRule
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the chat jobs (58, 59) rest on, against the server replacement: a message the server
 * refuses stays on screen as a failed draft; a conversation moved to spam leaves the inbox for
 * the spam folder.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aMessageTheServerRefusesStaysAsAFailedDraft() {
        signIn("ben@example.test", "ben-pass-2")
        val vm = JijiApp.app().getViewModelFactory().create(ChatViewModel::class.java)
        // no such advert: the server refuses the message
        vm.setArguments(ChatFragment.makePageRequest(999L, 1).arguments)
        vm.onShow()
        vm.onAction(ChatAction.SendMessageClick("Hello, is it available?"))
        val draft = waitFor {
            // Waits for a text message whose status is Failure; a message still being sent doesn't
            // match.
            vm.uiState.value?.items?.filterIsInstance<ChatItem.TextMessage>()?.firstOrNull { it.status == MessageStatus.Failure }
        }
        assertEquals("Hello, is it available?", draft.message.text)
        // An id of 0 shows the draft never received a server id.
        assertEquals(0L, draft.message.id)
    }

    @Test
    fun aChatMovedToSpamLeavesTheInboxForTheSpamFolder() {
        writeAs("ben@example.test", "ben-pass-2", 101L, "Cheap phones here, click my link")
        signIn("amara@example.test", "amara-pass-1")
        val vm = JijiApp.app().getViewModelFactory().create(ChatsViewModel::class.java)
        vm.onShow()
        // The first chat in the receiver's list is taken as the one just written.
        val chat = waitFor { vm.uiState.value?.items?.filterIsInstance<ChatsItem.Chat>()?.firstOrNull() }.chat

        vm.onMoveToSpamClick(chat.roomId)
        // The inbox counts as emptied once an empty-state text is set and no chat rows remain.
        waitFor { vm.uiState.value?.takeIf { state -> state.emptyResId != 0 && state.items.none { it is ChatsItem.Chat } } }
        vm.onSortClick(ChatsViewModel.SORT_SPAM)
        // Passes only once the same room appears under the spam sort.
        waitFor { vm.uiState.value?.items?.filterIsInstance<ChatsItem.Chat>()?.firstOrNull { it.chat.roomId == chat.roomId } }
    }

    /** Another user writes about the advert from another device. */
    private fun writeAs(login: String, password: String, advertId: Long, text: String) {
        val client = OkHttpClient()
        // Builds the API base from the app's api_root_domain string, so these calls go to the same
        // domain the app uses.
        val base = "https://api." + JijiApp.app().getString(R.string.api_root_domain) + "/api/v1"
        // Logs in with a form post and keeps only the name=value part of each Set-Cookie header,
        // so "sid=abc; Path=/" becomes "sid=abc". The parts are joined with "; " into one Cookie
        // header.
        val cookie = client.newCall(Request.Builder().url("$base/profile/login")
            .post(FormBody.Builder().add("login", login).add("password", password).build()).build()).execute()
            .use { r -> r.headers("Set-Cookie").joinToString("; ") { it.substringBefore(';') } }
        // Posts the message as that user. The response is closed without being checked.
        client.newCall(Request.Builder().url("$base/chats/advert/$advertId").header("Cookie", cookie)
            .post(FormBody.Builder().add("text", text).build()).build()).execute().close()
    }
}
