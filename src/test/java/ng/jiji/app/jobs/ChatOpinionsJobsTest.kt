package ng.jiji.app.jobs

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.fields.fields.BaseRadioGroupField
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage
import ng.jiji.app.pages.opinions.received.ReceivedOpinionsPage
import ng.jiji.app.windows.image.ImagePreviewActivity
import ng.jiji.svg.SVGImageView
import ng.jiji.server.MarketServerRule
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.Collections
import kotlinx.coroutines.MainScope
import ng.jiji.app.client.ChatWebSocketMessage
import ng.jiji.app.jobs.JobRun.findShown
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signInThroughDialog
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.tapText
import ng.jiji.app.jobs.JobRun.type
import ng.jiji.app.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Chat, notifications and feedback (jobs 58-63, 88-91) from the main screen against the server
 * replacement. The other side of a conversation or a feedback is a second user who acts from
 * another device: the test calls the server as that user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ChatOpinionsJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // Job 58: Inbox (list of chats)
    @Test
    fun job58_inboxListsTheChatWithItsLastMessage() {
        otherUser(BEN).post("/chats/advert/101", "text" to "Is the hatchback still for sale?")
        val activity = startMain()
        signInThroughDialog(activity, AMARA.first, AMARA.second)
        tap(activity.findViewById(R.id.tab_msg))
        waitFor { shownText("Is the hatchback still for sale?") }
        assertEquals("Messages", activity.topbar()!!.title)

        // a search finds the chat by its advert (the match is marked); cleared, the list is whole again
        type(findShown { it.id == R.id.etSearch } as TextView, "hatchback")
        waitFor { (shownText("Blue hatchback, 2015, one owner")?.text as? Spanned)?.getSpans(0, 30, ForegroundColorSpan::class.java)?.firstOrNull() }
        tap(findShown { it.id == R.id.ivClearSearch }!!)
        waitFor { shownText("Blue hatchback, 2015, one owner")?.takeIf { (it.text as? Spanned)?.getSpans(0, 30, ForegroundColorSpan::class.java).isNullOrEmpty() } }
        // a long press on the row offers its actions: the chat goes to the spam folder
        JobRun.longPress(shownText("Ben Carter")!!)
        tapText("Move to spam")
        waitFor { otherUser(AMARA).get("/chats?filter=spam").takeIf { it.contains("Is the hatchback still for sale?") } }
    }

    // Job 59: Chat room with a buyer/seller
    @Test
    fun job59_sellerAnswersABuyerInTheChatRoom() {
        otherUser(BEN).post("/chats/advert/101", "text" to "Can I see the car on Saturday?")
        val activity = startMain()
        signInThroughDialog(activity, AMARA.first, AMARA.second)
        tap(activity.findViewById(R.id.tab_msg))
        tapText("Ben Carter")
        // the room: the buyer, the advert, the messages
        waitFor { shownText("Can I see the car on Saturday?") }
        waitFor { shownText("Blue hatchback, 2015, one owner") }

        type(findShown { it.id == R.id.etChat } as TextView, "Yes, after ten in the morning")
        tap(findShown { it.id == R.id.ivSend }!!)
        waitFor { shownText("Yes, after ten in the morning") }
        waitFor { otherUser(BEN).get("/chats").takeIf { it.contains("Yes, after ten in the morning") } }

        // a photo alone, picked from the gallery: it shows in both rooms and opens full size
        shadowOf(JijiApp.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        tap(findShown { it.id == R.id.ivAttach }!!)
        JobRun.pickInActivity(activity, activity.getString(R.string.browse_gallery_library))
        JobRun.pickFile(activity, "car-papers.jpg")
        tap(waitFor { findShown { it.id == R.id.ivSend }?.takeIf { it.isEnabled } })
        waitFor { otherUser(BEN).get("/chats/101/1").takeIf { it.contains("/chats/images/") } }
        // the room redraws the message's row as the server's answer comes: the new row is tapped
        while (!JobRun.tapUnlessRedrawn(waitFor { findShown { it.id == R.id.image0 && (it as ImageView).drawable != null && JobRun.canTap(it) } })) Unit
        waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == ImagePreviewActivity::class.java.name } }

        // a sticker from the panel the server's sprite fills: it shows drawn, and reaches the buyer
        tap(findShown { it.id == R.id.ivSticker }!!)
        tap(waitFor { findShown { it.id == R.id.sticker && (it.findViewById<SVGImageView>(R.id.svg_view).drawable != null) } })
        waitFor { findShown { it.id == R.id.ivSticker && (it as ImageView).drawable is PictureDrawable } }
        waitFor { otherUser(BEN).get("/chats/101/1").takeIf { it.contains("\"sticker_id\":\"people-1\"") } }
    }

    // Job 60: Live chat updates and in-app chat notifications
    @Test
    fun job60_liveChatUpdateShowsANotificationOfTheNewMessage() {
        val activity = startMain()
        // signed in inside the app: the chat socket opens at once
        signInThroughDialog(activity, AMARA.first, AMARA.second)
        waitFor { server.server().chatSocketOpen(1).takeIf { it } }

        otherUser(BEN).post("/chats/advert/101", "text" to "Would you take four million?")
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = waitFor { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals("Ben Carter", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Would you take four million?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // a tap on it starts the app as the system does: the inbox shows the message
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        Robolectric.buildActivity(JijiActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity }).setup()
        waitFor { findShown { it.id == R.id.tabLayout } }
        waitFor { shownText("Would you take four million?") }
    }

    // Job 61: Support chat (Intercom / LiveChat / Messenger)
    @Test
    fun job61_balanceSupportButtonOffersTheSupportChat() {
        val activity = startMain()
        signInThroughDialog(activity, AMARA.first, AMARA.second)
        tapText("My balance")
        // the support button opens its menu with the chat the server's config offers
        tap(waitFor { findShown { it.id == R.id.addFab } })
        waitFor { shownText("Chat with support")?.takeIf { JobRun.canTap(it) } }
        assertTrue(JobRun.canTap(findShown { it.id == R.id.fabChat }!!))
    }

    // Job 62: Notification centre
    @Test
    fun job62_notificationCentreShowsNewFeedbackAndOpensIt() {
        otherUser(BEN).postJson("/users/1/opinions?advert_id=101", "rating" to "good", "text" to "Honest seller, quick to answer")
        val activity = startMain()
        signInThroughDialog(activity, AMARA.first, AMARA.second)
        tapText("Notifications")
        // the row tells when: the feedback was left a moment ago
        val row = waitFor { shownText("Ben Carter left feedback about you", part = true) }
        assertTrue(row.text.toString(), row.text.contains("just now"))

        tap(row)
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is ReceivedOpinionsPage } }
        waitFor { findTextContaining(activity, "Honest seller, quick to answer") }
        // the server has it opened
        waitFor { otherUser(AMARA).get("/profile/notifications").takeIf { it.contains("\"status\":1") } }

        // a buyer's request to call back: the centre's row of them opens their group's page
        otherUser(BEN).post("/adverts/101/callback", "name" to "Ben Carter", "phone" to "5550100002")
        tap(activity.findViewById(R.id.tab_user))
        // profile home's row, once the dashboard has the server's profile
        waitFor { shownText(activity.getString(R.string.profile_settings)) }
        tapText(activity.getString(R.string.profile_notifications))
        tapText("A buyer asked you to call back", part = true)
        // the group's page tells when: the request came a moment ago
        val request = waitFor { shownText("Ben Carter asks you to call back about Blue hatchback, 2015, one owner", part = true) }
        assertTrue(request.text.toString(), request.text.contains("just now"))
    }

    // Job 63: Notification preferences
    @Test
    fun job63_aSwitchedOffKindStaysSilent() {
        val activity = startMain()
        signInThroughDialog(activity, AMARA.first, AMARA.second)
        tapText("Settings")
        tapText("Notifications")
        val chat = waitFor { findShown { it.id == R.id.notify_chat } } as SwitchCompat
        assertTrue(chat.isChecked)
        tap(chat)
        assertFalse(chat.isChecked)
        // the server keeps the switch too
        waitFor { otherUser(AMARA).get("/profile/notification-settings").takeIf { it.contains("\"messages\":false") } }

        // a new message reaches the app through its socket, and raises no notification
        waitFor { server.server().chatSocketOpen(1).takeIf { it } }
        val events = Collections.synchronizedList(mutableListOf<ChatWebSocketMessage>())
        val collector = MainScope().launch { JijiApp.app().getChatWebsocketClient().messages.collect { events += it } }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        otherUser(BEN).post("/chats/advert/101", "text" to "Is the price final?")
        waitFor { events.firstOrNull() }
        Thread.sleep(1500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        collector.cancel()
        val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    // Job 88: Leave or edit feedback about a seller
    @Test
    fun job88_leaveFeedbackAboutTheSellerOfAnAdvert() {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, BEN.first, BEN.second)
        JobRun.tap(activity.findViewById(R.id.tab_home))
        // the home feed's one-time note about dark mode, closed
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.ivClose && JobRun.shownText("Try dark mode") != null } })
        JobRun.tapText("Oak dining table with six chairs")
        JobRun.tapText("Leave feedback")
        JobRun.tapText("Positive")
        JobRun.type(waitFor { JobRun.findShown { it is EditText } } as TextView, "Table as described, friendly seller")
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.leave_feedback && JobRun.canTap(it) } })
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.but_ok && JobRun.canTap(it) } })
        val received = JSONObject(otherUser(DANA).get("/users/3/opinions")).getJSONArray("results").getJSONObject(0)
        assertEquals("Table as described, friendly seller", received.getString("comment"))
        assertEquals("good", received.getString("rating"))
        assertEquals(104, received.getInt("advert_id"))
    }

    // Job 89: Read feedback received / sent / my opinions
    @Test
    fun job89_receivedAndSentFeedbackFromProfileHome() {
        otherUser(BEN).postJson("/users/1/opinions", "rating" to "good", "text" to "Phone works perfectly")
        otherUser(DANA).postJson("/users/1/opinions", "rating" to "neutral", "text" to "Late for the meeting")
        otherUser(AMARA).postJson("/users/3/opinions", "rating" to "good", "text" to "Quick to answer, fair price")
        val activity = openOwnFeedback(AMARA)
        waitFor { JobRun.shownText("Phone works perfectly") }
        waitFor { JobRun.shownText("Late for the meeting") }
        // the page keeps the bottom bar (the profile's stored scopes hold no feedback info)
        assertTrue(JobRun.canTap(activity.findViewById(R.id.tab_user)))
        // the Sent tab: the feedback the user wrote
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.sent_opinions && JobRun.canTap(it) } })
        waitFor { JobRun.shownText("Quick to answer, fair price") }
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.feedback && JobRun.canTap(it) } })
        waitFor { JobRun.shownText("Phone works perfectly") }
    }

    // Job 90: Appeal a feedback
    @Test
    fun job90_appealANegativeFeedback() {
        otherUser(BEN).postJson("/users/1/opinions", "rating" to "bad", "text" to "Never showed up")
        openOwnFeedback(AMARA)
        JobRun.tap(inRowOf("Never showed up", R.id.appeal))
        JobRun.type(waitFor { JobRun.findShown { it is EditText } } as TextView, "The buyer cancelled the meeting himself, see our chat")
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.sendButton && JobRun.canTap(it) } })
        waitFor { JobRun.findShown { it.id == R.id.dialog_feedback_appeal_submitted_container } }
        val opinions = JSONObject(otherUser(AMARA).get("/users/1/opinions")).getJSONArray("results")
        val opinion = (0 until opinions.length()).map { opinions.getJSONObject(it) }.single { it.getString("comment") == "Never showed up" }
        assertEquals("on_review", opinion.getString("appeal_status"))
    }

    // Job 91: Reply to, like or report feedback
    @Test
    fun job91_likeAndReplyToAFeedback() {
        otherUser(BEN).postJson("/users/1/opinions", "rating" to "good", "text" to "Smooth deal")
        openOwnFeedback(AMARA)
        JobRun.tap(inRowOf("Smooth deal", R.id.like))
        waitFor { otherUser(AMARA).get("/users/1/opinions").takeIf { it.contains("\"likes_count\":1") } }

        JobRun.tap(inRowOf("Smooth deal", R.id.reply))
        JobRun.type(waitFor { JobRun.findShown { it.id == R.id.text && it is EditText } } as TextView, "Thank you, Ben!")
        JobRun.tap(waitFor { JobRun.findShown { it.id == R.id.done && JobRun.canTap(it) } })
        waitFor { JobRun.shownText("Thank you, Ben!")?.takeIf { it !is EditText } }
        assertTrue(otherUser(BEN).get("/users/1/opinions").contains("Thank you, Ben!"))
    }

    // ---- helpers ----

    /** Another user of the server on another device: signs in and calls the API with its own session. */
    private class OtherUser(login: String, password: String) {
        private val client = OkHttpClient()
        private val base = "https://api." + JijiApp.app().getString(R.string.api_root_domain) + "/api/v1"
        private val cookie: String

        init {
            val body = FormBody.Builder().add("login", login).add("password", password).build()
            client.newCall(Request.Builder().url("$base/profile/login").post(body).build()).execute().use { r ->
                cookie = r.headers("Set-Cookie").joinToString("; ") { it.substringBefore(';') }
            }
        }

        private fun call(request: Request.Builder): String =
            client.newCall(request.header("Cookie", cookie).build()).execute().use { it.body!!.string() }

        fun get(path: String): String = call(Request.Builder().url(base + path))

        fun post(path: String, vararg form: Pair<String, String>): String {
            val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
            return call(Request.Builder().url(base + path).post(body))
        }

        fun postJson(path: String, vararg values: Pair<String, Any>): String {
            val json = JSONObject().apply { values.forEach { put(it.first, it.second) } }.toString()
            return call(Request.Builder().url(base + path).post(json.toRequestBody("application/json".toMediaType())))
        }
    }

    private fun otherUser(login: Pair<String, String>) = OtherUser(login.first, login.second)

    /** The view model's events, collected as its fragment does. */
    private fun events(vm: BaseViewModel): List<BaseViewModel.Event> {
        val list = mutableListOf<BaseViewModel.Event>()
        vm.viewModelScope.launch { vm.events.collect { list.add(it) } }
        return list
    }

    private fun findView(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findView(view.getChildAt(i), match)?.let { return it }
            }
        }
        return null
    }

    private fun findTextContaining(activity: JijiActivity, text: String): TextView? =
        findView(activity.window.decorView) { it is TextView && it.isShown && it.text?.contains(text) == true } as TextView?

    /** Taps the list row that holds the view. */
    private fun clickRow(view: View) {
        var v: View? = view
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** Signs in through the Profile tab and opens the profile home's Feedback row. */
    private fun openOwnFeedback(login: Pair<String, String>): JijiActivity {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, login.first, login.second)
        // the profile home, once the account's counts came from the server
        waitFor { JobRun.shownText("My ads •", part = true) }
        JobRun.tapText("Feedback")
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is ReceivedOpinionsPage && it.view != null } }
        return activity
    }

    /** The shown view of the id in the list row that shows [text]. */
    private fun inRowOf(text: String, id: Int): View {
        var row: View? = waitFor { JobRun.shownText(text) }
        while (row != null && findView(row) { it.id == id && JobRun.canTap(it) } == null) row = row.parent as? View
        return findView(row!!) { it.id == id && JobRun.canTap(it) }!!
    }

    private companion object {
        val AMARA = "amara@example.test" to "amara-pass-1"
        val BEN = "ben@example.test" to "ben-pass-2"
        val DANA = "dana@example.test" to "dana-pass-3"
    }
}
