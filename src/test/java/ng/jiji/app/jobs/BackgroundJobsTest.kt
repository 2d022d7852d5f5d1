package ng.jiji.app.jobs

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.URL
import ng.jiji.app.fcm.UtilGCM
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity
import ng.jiji.app.service.alarms.JobStarterService
import ng.jiji.app.service.alarms.JobsManager
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.server.MarketServerRule
import android.widget.TextView
import ng.jiji.app.ui.splash.SplashActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The entry points no screen starts (jobs 100-105): push registration and taps, scheduled local
 * notifications, install attribution and the remote domain switch, against the server replacement.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // 100. Push messages (FCM)
    @Test
    fun job100_pushTokenReachesTheServerAndATapOpensTheChat() {
        val activity = JobRun.startMain()
        JobRun.signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        val app = JijiApp.app()
        // the token Firebase Messaging hands over (its service is a device service)
        UtilGCM.onNewToken(app, "push-token-1")
        waitFor { true.takeIf { UtilGCM.ensureFCMRegisteredAndSentToBackend(app) } }

        // Ben writes about the hatchback; the tap on its push starts the launcher as the system does
        writeAs("ben@example.test", "ben-pass-2", 101L, "Can I see it tomorrow?")
        val push = Intent("CHAT_MESSAGE").putExtra("advert_id", 101L).putExtra("user_id", 2)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        Robolectric.buildActivity(JijiActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity }).setup()
        // the main screen opens on that chat: the seller reads it and answers
        waitFor { JobRun.shownText("Can I see it tomorrow?") }
        JobRun.type(waitFor { JobRun.findShown { it.id == R.id.etChat } } as TextView, "Yes, any time after ten")
        JobRun.tap(JobRun.findShown { it.id == R.id.ivSend }!!)
        waitFor { JobRun.shownText("Yes, any time after ten") }
    }

    // 101. Scheduled local-notification jobs
    @Test
    fun job101_reminderAndPlannedNotificationsRunFromTheirAlarms() {
        val app = JijiApp.app()
        val activity = JobRun.startMain()
        JobRun.signInThroughDialog(activity, "ben@example.test", "ben-pass-2")
        // an advert begun on the post-ad form: a category picked, a title typed, then left
        JobRun.tap(activity.findViewById(R.id.tab_postad))
        JobRun.tapText(activity.getString(R.string.category))
        val pick = waitFor { shadowOf(activity).nextStartedActivityForResult }
        val picker = Robolectric.buildActivity(CategoryTreePickerActivity::class.java, pick.intent).setup().get()
        JobRun.tapText("Phones and tablets")
        JobRun.tapText("Mobile phones")
        waitFor { picker.isFinishing.takeIf { it } }
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val title = waitFor { JobRun.findShown { it is TextInputLayout && it.hint?.startsWith("Title") == true } } as TextInputLayout
        JobRun.type(title.editText!!, "Phone case, blue")
        JobRun.tap(activity.findViewById(R.id.tab_home))
        // its reminder is scheduled
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = waitFor { alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action == JobsManager.TAG_FINISH_POSTING_AD } }
        val start = shadowOf(alarm.operation).savedIntent
        assertEquals(JobStarterService::class.java.name, start.component?.className)

        // the alarm goes off: the job service runs the reminder
        Robolectric.buildService(JobStarterService::class.java, start).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = waitFor { notifications.allNotifications.firstOrNull() }
        assertEquals(app.getString(R.string.notification_finish_post_ad_title),
            shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString())

        // the sign-in scheduled the hourly jobs and the daily recommendations
        fun alarm(tag: String) = waitFor { alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action?.startsWith(tag) == true } }
        alarm(JobsManager.TAG_RECOMMENDATIONS)
        // the hourly alarm: its planning asks the server what to tell and when, and schedules it
        Robolectric.buildService(JobStarterService::class.java, shadowOf(alarm(JobsManager.TAG_HOURLY_JOBS).operation).savedIntent)
            .create().startCommand(0, 1)
        val planned = alarm(JobsManager.TAG_SCHEDULED_NOTIFICATION)
        Robolectric.buildService(JobStarterService::class.java, shadowOf(planned.operation).savedIntent).create().startCommand(0, 1)
        // Ben is told of an advert in his region
        val liked = waitFor { notifications.allNotifications.firstOrNull {
            it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString() == "Ads you may like" } }
        assertEquals("14-inch laptop, 16 GB RAM", liked.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)?.toString())
    }

    // 102. Chat websocket client
    @Test
    fun job102_chatSocketOpensOnSignInAndCarriesTheServersEvents() {
        val activity = JobRun.startMain()
        val socket = JijiApp.app().getChatWebsocketClient()
        // a guest gets no socket token: no socket
        waitFor { true.takeIf { !socket.socketConnected } }

        // signing in inside the app opens the user's socket
        JobRun.signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        waitFor { server.server().chatSocketOpen(1).takeIf { it } }
        JobRun.tap(activity.findViewById(R.id.tab_msg))
        waitFor { JobRun.findShown { it.id == R.id.tabLayout } }
        // Ben writes: the server's socket event brings the chat into the open inbox
        writeAs("ben@example.test", "ben-pass-2", 101L, "Is it still for sale?")
        waitFor { JobRun.shownText("Is it still for sale?") }
        assertTrue(socket.socketConnected)
    }

    // 103. Install attribution
    @Test
    fun job103_installReferrerIsSentOnce() {
        signIn("amara@example.test", "amara-pass-1")
        val activity = JobRun.startMain()
        // the advertising id, as the Play services lookup stores it
        JijiApp.app().getSharedPreferences("device_info", Context.MODE_PRIVATE).edit()
            .putString("advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d").commit()
        val referrer = ReferrerDetails(Bundle().apply {
            putString("install_referrer", "utm_source=partner&utm_campaign=spring")
            putLong("referrer_click_timestamp_seconds", 1_700_000_000L)
            putLong("install_begin_timestamp_seconds", 1_700_000_100L)
            putString("install_version", "1.0")
        })
        // what the Play install referrer service reports to the main screen
        activity.presenter.onInstallReferrerReceived(referrer)
        val prefs = JijiApp.app().getAppPreferences()
        waitFor { true.takeIf { prefs.restoreBoolean("sent_install_params", false) } }
        assertEquals("utm_source=partner&utm_campaign=spring", prefs.restoreString("install_source", ""))
    }

    // 104. Analytics / trackers
    @Test
    fun job104_listImpressionsAndClicksReachTheServer() {
        val activity = JobRun.startMain()
        // the mobile phones' listing shows its one advert, which the user opens
        JobRun.tapText("Phones & Tablets")
        JobRun.tapText("Mobile phones")
        JobRun.tapText("Smartphone 128 GB, black")
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AdvertFragment && it.isResumed } }

        // leaving the listing sends what it showed: the advert seen once, and its tap
        @Suppress("UNCHECKED_CAST")
        fun listingItems() = server.server().impressions()
            .flatMap { it["listings"] as List<Map<String, Any>> }
            .filter { it["page_type"] == "category" }
            .flatMap { it["items"] as List<Map<String, Any>> }
        waitFor { listingItems().takeIf { it.isNotEmpty() } }
        Thread.sleep(1000)
        val items = listingItems()
        assertEquals(listOf(false, true), items.map { it["is_click"] as Boolean }.sorted())
        assertTrue(items.all { (it["advert_id"] as Number).toLong() == 102L })
    }

    /** Another user writes about the advert from another device. */
    private fun writeAs(login: String, password: String, advertId: Long, text: String) {
        val cookie = JobRun.otherDeviceSession(login, password)
        OkHttpClient().newCall(Request.Builder().url("${JobRun.apiBase()}/chats/advert/$advertId").header("Cookie", cookie)
            .post(FormBody.Builder().add("text", text).build()).build()).execute().close()
    }

    // 105. Remote config / domain switch
    @Test
    fun job105_remoteDomainsMoveBothApiStacks() {
        val domains = JijiApp.app().getDomains()
        val root = JijiApp.app().getString(R.string.api_root_domain)
        // the hosts a new session's remote config hands over
        domains.applyRemoteDomains("mirror.example.test", "api.mirror.example.test")
        assertEquals("https://api.mirror.example.test/api/v1", domains.getApiV1())
        assertTrue(URL.AUCTION_DOCUMENTS().startsWith("https://api.mirror.example.test/api/v1/"))
        assertEquals("https://mirror.example.test", domains.getSitePrefix())
        // a value that is no host name is refused: the bundled domain comes back
        domains.applyRemoteDomains("not a host", null)
        assertEquals("https://api.$root/api/v1", domains.getApiV1())
        assertTrue(URL.AUCTION_DOCUMENTS().startsWith("https://api.$root/api/v1/"))
    }
}
