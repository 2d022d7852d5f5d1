package ng.jiji.app.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.test.platform.app.InstrumentationRegistry
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.config.ConfigPrefs
import ng.jiji.app.jobs.JobRun.canTap
import ng.jiji.app.jobs.JobRun.findShown
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.tapText
import ng.jiji.app.jobs.JobRun.type
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.profile.delivery_orders.DeliveryOrdersPage
import ng.jiji.app.ui.advert.AdvertItem
import ng.jiji.app.ui.advert.AdvertItemsAdapter
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auth.SignInViewModel
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.server.MarketServerRule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The advert view (jobs 17-28) and the seller's public side (jobs 29-32), against the server
 * replacement: each job from the launcher, tapping what the screen shows (job 32's
 * screen is opened by its request).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AdvertJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // 17. View an advert
    @Test
    fun job17_viewAnAdvert() {
        startMain()
        openAdvertFromFeed("Blue hatchback, 2015, one owner")
        // the photo strip with its counter, the price and the description
        assertTrue(canTap(shownView(R.id.rvMedia)))
        assertEquals("1/3", (shownView(R.id.tvMediaCounter) as TextView).text.toString())
        waitFor { shownText("4,500,000") }
        waitFor { shownText("Manual gearbox, full service history, new tyres.") }
        // the car's make, condition and features
        waitFor { shownText("Honda") }
        waitFor { shownText("Foreign used") }
        waitFor { shownText("Bluetooth") }
        // the seller's card with the feedback about the seller
        waitFor { shownText("Amara Stone") }
        waitFor { shownText("Car as described, the seller was on time.") }
        // the seller's delivery options, opened
        tapText("Delivery options (1)")
        waitFor { shownText("Riverside: T$ 500 - 1,500, 2-3 days") }
    }

    // 17. Sponsored cards of a source whose start is its period go at that start and after, none before it
    @Test
    fun job17_sponsoredCardsFromTheirStart() {
        startMain()
        // the ads config: a card at the second ad of the similar list and at every one after it
        (ConfigPrefs::class.java.getDeclaredMethod("config").apply { isAccessible = true }.invoke(JijiApp.app().getConfigProvider().prefs) as JSONObject)
            .put("android_ad_advert", JSONArray("""[{"type": "period", "start": 1, "period": 1, "source": "admob_web"}]"""))
        val (vm, events) = openAdvert(101)
        // the similar ads, then the category's
        vm.onLoadMore()
        waitFor { vm.takeIf { it.loading == BaseViewModel.Loading.NONE } }
        vm.onLoadMore()
        val items = waitFor {
            events.list.filterIsInstance<AdvertViewModel.ShowItems>().lastOrNull()?.items
                ?.takeIf { it.any { item -> item is AdvertItem.Button && item.titleResId == R.string.find_more_similar } }
        }
        assertEquals(listOf(1), items.filterIsInstance<SponsoredAdItem.AdMobWebItem>().map { it.position })
    }

    // 18. Contact seller (show/call phone, WhatsApp, request call-back)
    @Test
    fun job18_contactSeller() {
        val activity = startSignedIn(BEN)
        openAdvertFromFeed("Oak dining table with six chairs")
        // the seller has two numbers: the contact dialog lists both, the one tapped is dialled
        tapText("Show contact")
        waitFor { shownText("5550100003") }
        tapText("5550100013")
        assertEquals("tel:5550100013", shadowOf(activity).nextStartedActivity.data.toString())
        // this seller takes WhatsApp messages
        tapText("WhatsApp")
        assertEquals("https://wa.me/5550100003", shadowOf(activity).nextStartedActivity.data.toString())

        // another seller calls back: the dialog holds the buyer's name and phone
        tap(shownView(R.id.back))
        openAdvertFromFeed("Smartphone 128 GB, black")
        tapText("Request a call back")
        assertEquals("Ben Carter", (shownView(R.id.etName) as TextView).text.toString())
        val messages = JobRun.messagesOf(activity)
        tap(shownView(R.id.bRequest))
        message(messages, "The seller will call you back")
        val request = server.server().records("callback").single()
        assertEquals(listOf("[102]", "Ben Carter", "5550100002"), listOf(request["ids"].toString(), request["name"], request["phone"]))
    }

    // 19. Start a chat / make an offer from an advert
    @Test
    fun job19_makeAnOfferFromAnAdvert() {
        val activity = startSignedIn(BEN)
        openAdvertFromFeed("Blue hatchback, 2015, one owner")
        tap(waitFor { findShown { it.id == R.id.bAction && (it as TextView).text == "Make an offer" } })
        type(shownView(R.id.etPrice) as TextView, "4000000")
        tap(shownView(R.id.bMakeOffer))
        // the chat opens with the offer written out in the server's words, and sends it to the seller
        val offer = "Hello, I offer T$ 4,000,000 for it. Would you sell at this price?"
        waitFor { shownText(offer) }
        tap(shownView(R.id.ivSend))
        tap(shownView(R.id.toolbar_iv_back))
        // the inbox holds the conversation with the seller, the offer last
        tap(activity.findViewById(R.id.tab_msg))
        tap(waitFor { shownText(offer)?.takeIf { it.id == R.id.tvMessage } })
        // in the room, a ready message asks for its field first and goes as the server's template fills it
        tapText("Ask about delivery")
        type(waitFor { findShown { it is EditText && it.id != R.id.etChat } } as TextView, "12 Lake Road")
        tap(shownView(R.id.bSave))
        waitFor { shownText("Hello, can you deliver it to 12 Lake Road?") }
    }

    // 20. Save / unsave an advert
    @Test
    fun job20_saveAndUnsaveAnAdvert() {
        val activity = startSignedIn(BEN)
        openAdvertFromFeed("14-inch laptop, 16 GB RAM")
        tap(shownView(R.id.ivFavorite))
        tap(activity.findViewById(R.id.tab_saved))
        tapText("14-inch laptop, 16 GB RAM")
        tap(shownView(R.id.ivFavorite))
        tap(activity.findViewById(R.id.tab_saved))
        waitFor { shownText(activity.getString(R.string.saved_no_ads)) }
    }

    // 21. Report an advert or a seller / mark as unavailable
    @Test
    fun job21_reportAnAdvertOrASellerAndMarkUnavailable() {
        val activity = startSignedIn(BEN)
        openAdvertFromFeed("14-inch laptop, 16 GB RAM")
        tapText("Report abuse")
        tapText("Fraud or scam")
        type(shownView(R.id.etMessage) as TextView, "Same photos as another seller's advert")
        tap(shownView(R.id.bSend))
        tap(shownView(R.id.bGotIt))
        waitFor { shownText("Abuse reported") }

        tapText("Mark unavailable")
        val messages = JobRun.messagesOf(activity)
        tap(shownView(R.id.bConfirm))
        message(messages, "Thank you, we will check the advert")
        waitFor { shownText("Marked unavailable") }

        tap(shownView(R.id.ivMore))
        tapText("Report this seller")
        tapText("Rude or abusive")
        type(shownView(R.id.etMessage) as TextView, "Asked for payment before meeting")
        tap(shownView(R.id.bSend))
        tap(shownView(R.id.bGotIt))
        assertEquals("Same photos as another seller's advert", server.server().records("report_advert").single()["text"])
        assertEquals("[103]", server.server().records("advert_unavailable").single()["ids"].toString())
        assertEquals("[3]", server.server().records("report_user").single()["ids"].toString())
    }

    // 22. See price history of an ad
    @Test
    fun job22_seePriceHistory() {
        startMain()
        openAdvertFromFeed("Oak dining table with six chairs")
        tap(shownView(R.id.tvPriceHistory))
        waitFor { shownText("Price history for Oak dining table with six chairs") }
        assertTrue(canTap(shownView(R.id.vChart)))
    }

    // 23. Apply for a job with a CV
    @Test
    fun job23_applyForAJobWithACv() {
        val activity = startSignedIn(BEN)
        openAdvertFromFeed("Shop assistant wanted")
        tapText("Apply")
        tapText("Ben Carter, shop assistant, 3 years")
        // Edit CV opens the CV's form with its values
        tap(shownView(R.id.bEdit))
        waitFor { findShown { it is EditText && it.text.toString() == "Three years in retail, speaks two languages." } }
        activity.onBackPressed()
        tapText("Apply")
        tapText("Ben Carter, shop assistant, 3 years")
        tap(shownView(R.id.bApply))
        waitFor { shownText("Your CV has been sent") }
        assertTrue(canTap(shownView(R.id.tvCvSent)))
    }

    // 22. The advert page set to the next advert shows that advert's price history, not the one before's
    @Test
    fun job22_priceHistoryOfTheNextAdvert() {
        startMain()
        // the laptop's seller puts a discount on it from another device
        OkHttpClient().newCall(Request.Builder().url("${JobRun.apiBase()}/profile/discounts")
            .header("Cookie", JobRun.otherDeviceSession("dana@example.test", "dana-pass-3"))
            .post("""{"advert_ids": [103], "discount": {"percent": 10}}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().close()
        val (vm, events) = openAdvert(104)
        vm.onAction(AdvertItemsAdapter.OnPriceHistoryClick)
        assertEquals(listOf(250000L, 220000L), events.await<AdvertViewModel.ShowPriceHistoryDialog>().priceHistory.map { it.value })
        vm.setArguments(hashMapOf(AdvertViewModel.ARG_ADVERT_ID to "103"))
        vm.onShow()
        waitFor { vm.takeIf { it.loading == BaseViewModel.Loading.NONE } }
        vm.onAction(AdvertItemsAdapter.OnPriceHistoryClick)
        assertEquals(listOf(350000L, 315000L), events.await<AdvertViewModel.ShowPriceHistoryDialog>(2).priceHistory.map { it.value })
    }

    // 23. A CV sent while the connection is down: the error is told and the page takes taps again
    @Test
    fun job23_applyWithoutConnection() {
        startMain()
        signIn(BEN.first, BEN.second)
        val (vm, events) = openAdvert(106)
        server.server().stop()
        vm.onSelectCvResult(401, true)
        waitFor { events.list.filterIsInstance<BaseViewModel.ShowMessageRes>().firstOrNull { it.messageRes == R.string.connection_error } }
        assertEquals(BaseViewModel.Loading.NONE, vm.loading)
    }

    // 24. Hide content from a user (block)
    @Test
    fun job24_hideContentFromAUser() {
        startSignedIn(BEN)
        openAdvertFromFeed("Oak dining table with six chairs")
        tap(shownView(R.id.ivMore))
        tapText("Don't show this ad")
        // back on the home feed, without the hidden advert
        waitFor { shownText("Smartphone 128 GB, black") }
        assertEquals(null, shownText("Oak dining table with six chairs"))

        openAdvertFromFeed("14-inch laptop, 16 GB RAM")
        tap(shownView(R.id.ivMore))
        tapText("Don't show ads from this seller")
        waitFor { shownText("Smartphone 128 GB, black") }
        // the seller's other adverts are gone too
        assertEquals(null, shownText("14-inch laptop, 16 GB RAM") ?: shownText("Shop assistant wanted"))
        assertEquals(listOf("[104]"), server.server().records("hide_advert").map { it["ids"].toString() })
        assertEquals(listOf("[3]"), server.server().records("hide_user").map { it["ids"].toString() })
    }

    // 25. Request expert help / call-me request
    @Test
    fun job25_requestExpertHelp() {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, BEN.first, BEN.second)
        // the profile home, once the account's counts came from the server
        waitFor { shownText("My ads •", part = true) }
        // a topic that goes to the support chat
        tapText("Help")
        tapText("Sales")
        // the app's Intercom keys are placeholders, which the SDK refuses: the chat says so
        assertEquals(activity.getString(R.string.support_chat_not_available), ShadowToast.getTextOfLatestToast())
        // a topic a manager calls back about
        tapText("Help")
        tapText("Payments")
        tapText(activity.getString(R.string.profile_request_call))
        type(waitFor { findShown { it is android.widget.EditText } } as TextView, "5550100002")
        tapText(activity.getString(R.string.call_me_back))
        val request = waitFor { server.server().records("help_request").firstOrNull() }
        assertEquals(listOf("5550100002", "Payments"), listOf(request["phone"], request["type"]))
    }

    // 26. Buy with a loan
    @Test
    fun job26_buyWithALoan() {
        val activity = startSignedIn(BEN)
        openAdvertFromFeed("Blue hatchback, 2015, one owner")
        tapText("Buy with a loan")
        // the phone comes from the profile; the buyer fills in the rest
        type(waitFor { findShown { it is android.widget.EditText && (it as TextView).text.isEmpty() } } as TextView, "Ben Carter")
        type(waitFor { findShown { it is android.widget.EditText && (it as TextView).text.isEmpty() } } as TextView, "300000")
        val messages = JobRun.messagesOf(activity)
        tap(shownView(R.id.bApply))
        message(messages, "Your application was sent, the lender will call you")
        val application = server.server().records("loan").single()
        assertEquals(listOf("[101]", "Ben Carter", "5550100002"), listOf(application["ids"].toString(), application["full_name"], application["phone"]))
    }

    // 27. Adult-content confirmation
    @Test
    fun job27_confirmAdultContent() {
        val activity = startMain()
        tapText("Health & Beauty")
        tapText("Sexual wellness")
        tapText("Yes, I am 18 or older")
        // the listing opens on its empty state (nothing is posted in it yet); the question is not asked again
        waitFor { shownText(activity.getString(R.string.empty_search_hint_description)) }
        tap(shownView(R.id.back))
        tapText("Sexual wellness")
        waitFor { shownText(activity.getString(R.string.empty_search_hint_description)) }
        assertEquals(null, shownText("Yes, I am 18 or older"))
    }

    // 28. Order a delivery (the /delivery link): the order step by step, its fee, paid from the
    // balance once a top-up's payment is through; then the user's orders (/delivery-orders)
    @Test
    fun job28_orderDelivery() {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, "ben@example.test", "ben-pass-2")
        deliver(activity, "https://market.test/delivery")
        // the sender's contacts come from the profile
        waitFor { shownText("Pick-up") }
        assertNotNull(shownText("Ben Carter"))
        tap(field("Pick-up region"))
        tapText("Bayview")
        type(field("Pick-up address"), "5 Market Lane")
        tapText("Next")
        type(field("Recipient's name"), "Dana Reed")
        type(field("Recipient's phone"), "5550100003")
        tap(field("Drop-off region"))
        tapText("Hilltown")
        type(field("Drop-off address"), "8 Oak Street")
        tapText("Next")
        type(field("What to deliver"), "A box of books")
        tapText("Get the price")
        // the fee between the two provinces; the empty balance can't pay for the order
        waitFor { shownText("Delivery fee: T$ 3,000") }
        tapText("Order delivery")
        waitFor { shownText("Your balance is T$ 0. It needs at least T$ 6,000 to order this delivery.") }
        // a top-up, whose payment the server then has
        tapText("Top up balance")
        type(waitFor { findShown { it is EditText } } as TextView, "6000")
        tapText("Pay")
        val paymentUrl = waitFor { activity.getRouter().currentRequest()?.arguments?.get(PaymentFragment.ARG_PAYMENT_URL) }
        assertTrue(server.server().markPaid(paymentUrl.substringAfterLast('/')))
        activity.onBackPressed()
        activity.onBackPressed()
        tapText("Order delivery")
        // the order is placed: the orders list it
        waitFor { shownText("Looking for a courier") }
        assertNotNull(shownText("5 Market Lane, Bayview \u2192 8 Oak Street, Hilltown"))
        val orders = activity.supportFragmentManager.fragments.first { it is DeliveryOrdersPage }
        deliver(activity, "https://market.test/delivery-orders")
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is DeliveryOrdersPage && it !== orders && it.isResumed } }
        waitFor { shownText("To Dana Reed") }
    }

    /** The system hands a link to the running main screen (a single task: its onNewIntent). */
    private fun deliver(activity: JijiActivity, link: String) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /** The text field of the delivery order form with that label. */
    private fun field(label: String): TextView =
        waitFor { findShown { it is EditText && it.hint?.toString()?.startsWith(label) == true } } as TextView

    // 29. View a seller's page / shop
    @Test
    fun job29_viewASellersPage() {
        val activity = startMain()
        openAdvertFromFeed("14-inch laptop, 16 GB RAM")
        tapText("View the seller's ads", part = true)
        waitFor { shownText("Dana Reed") }
        waitFor { shownText("Oak dining table with six chairs") }
        waitFor { shownText("Shop assistant wanted") }
        // the seller's website opens in the browser
        tapText("https://reed-furniture.example")
        assertEquals("https://reed-furniture.example", shadowOf(activity).nextStartedActivity.data.toString())
    }

    // 30. Follow / unfollow, followers & following lists
    @Test
    fun job30_followASellerAndSeeTheFollowingList() {
        val activity = startSignedIn(BEN)
        openAdvertFromFeed("14-inch laptop, 16 GB RAM")
        tapText("View the seller's ads", part = true)
        val messages = JobRun.messagesOf(activity)
        tapText("Follow")
        message(messages, "You're following the seller now")
        // the profile's followers page lists the seller under Following
        tap(activity.findViewById(R.id.tab_user))
        waitFor { shownText(activity.getString(R.string.profile_settings)) }
        tapText("Followers", part = true)
        waitFor { shownText(activity.getString(R.string.empty_followers_description)) }
        tapText("Following", part = true)
        waitFor { shownText("Dana Reed") }
    }

    // 31. Read a seller's reviews (opinions)
    @Test
    fun job31_readASellersReviews() {
        startMain()
        openAdvertFromFeed("Blue hatchback, 2015, one owner")
        tapText("View all feedback (2)")
        waitFor { shownText("Amara Stone Feedback") }
        waitFor { shownText("Car as described, the seller was on time.") }
        waitFor { shownText("Phone works, the box was missing.") }
        // a rating tapped shows only its feedback; tapped again, all of it
        tapText("Positive (1)")
        waitFor { (shownText("Phone works, the box was missing.") == null).takeIf { it } }
        tapText("Positive (1)")
        waitFor { shownText("Phone works, the box was missing.") }
    }

    // 32. See who saved my advert
    @Test
    fun job32_seeWhoSavedMyAdvert() {
        val activity = startMain()
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(101)
        vm.onFavoriteClick()
        events.await<AdvertsViewModel.ShowSubscribed>()
        signInAgain("amara@example.test", "amara-pass-1", 1)
        activity.getRouter().open(RequestBuilder.makeAdvertFollowers(101, "{\"id\":101,\"title\":\"Blue hatchback, 2015, one owner\"}"))
        shows(activity, "Ben Carter added your ad to favorites!")
    }

    /** The events a view model sends, collected as its fragment does. */
    private class Events(vm: BaseViewModel) {
        val list = CopyOnWriteArrayList<BaseViewModel.Event>()

        init {
            vm.viewModelScope.launch { vm.events.collect { list.add(it) } }
        }

        /** The [nth] event of the type (1: the first). */
        inline fun <reified T> await(nth: Int = 1): T = try {
            waitFor { list.filterIsInstance<T>().getOrNull(nth - 1) }
        } catch (e: AssertionError) {
            throw AssertionError("no ${T::class.java.simpleName} #$nth; events: ${list.map { it.javaClass.simpleName }}")
        }
    }

    /**
     * Waits until the screen shows a text holding [text], letting the main looper's clock run on
     * (messages come and go after their times).
     */
    private fun shows(activity: JijiActivity, text: String) {
        try {
            waitFor {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                texts(activity.window.decorView).firstOrNull { it.contains(text) }
            }
        } catch (e: AssertionError) {
            throw AssertionError("\"$text\" not shown; shown: ${texts(activity.window.decorView)}")
        }
    }

    /** The texts of the views shown under [view]. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A second sign-in in the same run: waits for the new user's profile. */
    private fun signInAgain(login: String, password: String, userId: Int) {
        val vm = JijiApp.app().getViewModelFactory().create(SignInViewModel::class.java)
        vm.onLoginChanged(login)
        vm.onPasswordChanged(password)
        vm.onLoginClick()
        waitFor { JijiApp.app().getProfileManager().profile?.takeIf { it.userId == userId } }
    }

    /** The advert screen's view model as AdvertFragment runs it, once the advert has loaded. */
    private fun openAdvert(advertId: Long): Pair<AdvertViewModel, Events> {
        val vm = JijiApp.app().getViewModelFactory().create(AdvertViewModel::class.java)
        val events = Events(vm)
        vm.setArguments(hashMapOf(AdvertViewModel.ARG_ADVERT_ID to advertId.toString()))
        vm.onShow()
        events.await<AdvertViewModel.ShowItems>()
        // the page's own loads (the seller's opinions) end before the user acts
        waitFor { vm.takeIf { it.loading == BaseViewModel.Loading.NONE } }
        return vm to events
    }

    /** The main screen with [login] signed in through the Profile tab, back on the home feed. */
    private fun startSignedIn(login: Pair<String, String>): JijiActivity {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, login.first, login.second)
        tap(activity.findViewById(R.id.tab_home))
        // the home feed's one-time note about dark mode, closed
        tap(waitFor { findShown { it.id == R.id.ivClose && JobRun.shownText("Try dark mode") != null } })
        // the feed, loaded again for the signed-in user
        waitFor { shownText("Blue hatchback, 2015, one owner")?.takeIf { findShown { it is ProgressBar } == null } }
        return activity
    }

    /** Taps the advert in the list on the screen, and waits for its page. */
    private fun openAdvertFromFeed(title: String) {
        tapText(title)
        // the page is there once its loads (the seller's feedback, similar ads) have ended
        waitFor { findShown { it.id == R.id.tvTitle && (it as TextView).text == title }?.takeIf { findShown { v -> v is ProgressBar } == null } }
    }

    /** Waits, as time passes, for the instant message [text] among the [messages] shown. */
    private fun message(messages: List<String>, text: String) = waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        messages.firstOrNull { it == text }
    }

    /** The shown view of the id that a user could tap. */
    private fun shownView(id: Int): View = waitFor { findShown { it.id == id && canTap(it) } }

    private companion object {
        val BEN = "ben@example.test" to "ben-pass-2"
    }
}
