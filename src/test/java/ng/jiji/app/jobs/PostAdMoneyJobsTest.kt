package ng.jiji.app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.jobs.JobRun.canTap
import ng.jiji.app.jobs.JobRun.findShown
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.signInThroughDialog
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.type
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.server.MarketServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Post ad, my ads and money (jobs 42-57) against the server replacement, each from the launcher by
 * taps on what the screen shows. Payments stay unpaid unless a test marks one paid on the server,
 * as the payment site would.
 */
@RunWith(RobolectricTestRunner::class)
class PostAdMoneyJobsTest {

    @get:Rule
    val server = MarketServerRule()

    private companion object {
        const val CAR = "Blue hatchback, 2015, one owner"
        const val PHONE = "Smartphone 128 GB, black"
    }

    private lateinit var main: JijiActivity

    /** The main screen from the launcher, Amara signed in through the Profile tab's dialog: her profile. */
    private fun start(): JijiActivity {
        main = startMain()
        signInThroughDialog(main, "amara@example.test", "amara-pass-1")
        return main
    }

    /**
     * Waits for [find] while time goes on (a moment each look: delayed work such as a menu item's
     * click runs); when it never comes, says what the screen showed.
     */
    private fun <T> see(what: String, seconds: Int = 20, find: () -> T?): T = try {
        waitFor(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); find() }
    } catch (e: AssertionError) {
        throw AssertionError("$what: not reached; pages: ${if (::main.isInitialized) main.supportFragmentManager.fragments.map { "${it.javaClass.simpleName}(${it.isResumed})" } else ""}", e)
    }

    /** Taps the shown text (whole, or a part with [part]). */
    private fun tapText(text: String, part: Boolean = false) =
        tap(see("\"$text\"") { shownText(text, part)?.takeIf { canTap(it) } })

    /** The shown view [find] gives, the page's list scrolled on (as a finger does) until it shows. */
    private fun <T : View> onList(what: String, find: () -> T?): T = see(what) {
        find()?.takeIf { canTap(it) } ?: run { scrollOn(); null }
    }

    private fun scrollOn() {
        val lists = mutableListOf<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            if ((v is RecyclerView || v is ScrollView || v is NestedScrollView) && v.canScrollVertically(1)) lists += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        JobRun.windows().firstOrNull()?.let { walk(it) }
        lists.lastOrNull()?.let { it.scrollBy(0, it.height / 3) }
    }

    /** The list row (of a RecyclerView) that shows [title]. */
    private fun row(title: String): View = onList("the row of \"$title\"") {
        shownText(title)?.let { t -> generateSequence(t as View) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }
    }

    /** Taps the control that reads [text] on the row of [title]. */
    private fun tapInRow(title: String, text: String) =
        tap(see("\"$text\" on the row of \"$title\"") { JobRun.findText(row(title), text)?.takeIf { canTap(it) } })

    /** The shown text field whose label (hint) begins with [label]. */
    private fun field(label: String): EditText = onList("the field $label") {
        (findShown { it is TextInputLayout && it.hint?.startsWith(label) == true } as TextInputLayout?)?.editText
    }

    private fun tapId(id: Int) = tap(onList(runCatching { main.resources.getResourceEntryName(id) }.getOrDefault("$id")) { findShown { it.id == id } })

    /**
     * Taps what [control] finds until [then] shows, as a user taps again when a tap brought nothing
     * (a page that is still loading or redrawing drops it).
     */
    private fun <T> tapUntil(what: String, control: () -> View?, then: () -> T?): T = see(what) {
        // a row redrawn in the moment before the touch is found again at the next look
        then() ?: null.also { control()?.takeIf { canTap(it) }?.let { JobRun.tapUnlessRedrawn(it) } }
    }

    /** Profile -> My ads. */
    private fun openMyAds() = tapUntil("my ads", { shownText("My ads", part = true) }) { shownText("Active", part = true) }

    /**
     * The payment site in the shown web page: the site opens the order (the buy page names the
     * package and the advert) unless the page's url names it, the test pays it when [paid], and the
     * site ends on its success page, which the page is asked to load.
     */
    private fun payOnTheSite(paid: Boolean): String {
        // (a WebView under Robolectric measures 0x0: the page is there, the site's content is not)
        val web = see("the payment page") { findShown { it is WebView } } as WebView
        val url = Uri.parse(see("the payment page's url") { shadowOf(web).lastLoadedUrl })
        val order = if (url.path!!.startsWith("/sc/buy/")) {
            server.server().newOrder(1, url.lastPathSegment!!, url.getQueryParameter("advert_id")?.toLong() ?: 0)
        } else {
            url.lastPathSegment!!
        }
        if (paid) assertTrue(server.server().markPaid(order))
        val success = Uri.parse(JijiApp.app().getDomains().getSitePrefix() + "/sc/success/?order_id=$order")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = success
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        return order
    }

    /** From the balance page: Recharge, the amount, Pay, then the payment site. */
    private fun rechargeOnline(amount: Int, paid: Boolean) {
        tapText("Recharge")
        type(field("Amount"), amount.toString())
        tapId(R.id.bRechargeBalance)
        payOnTheSite(paid)
    }

    /**
     * In the picker page the form started (an activity, its result handed back as the system
     * does), taps [path].
     */
    private fun pick(picker: Class<out Activity>, path: List<String>) {
        val started = see("the picker ${picker.simpleName}") {
            generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == picker.name }
        }
        val controller = Robolectric.buildActivity(picker, started.intent).setup()
        for (name in path) tap(onList("\"$name\"") { shownText(name) })
        see("the picker closed") { controller.get().takeIf { it.isFinishing } }
        shadowOf(main).receiveResult(started.intent, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
        controller.pause().stop().destroy()
    }

    /** The Sell tab's form, filled as [fillForm] does. */
    private fun fillNewAd(path: List<String>, title: String, description: String, price: String) {
        tap(main.findViewById(R.id.tab_postad))
        fillForm(path, title, description, price)
    }

    /**
     * The shown posting form with the category picked in the category picker (the activity the
     * form starts; its result handed back as the system does), [title], [description] and [price]
     * typed.
     */
    private fun fillForm(path: List<String>, title: String, description: String, price: String) {
        tap(onList("the category field") { shownText("Category") })
        pick(CategoryTreePickerActivity::class.java, path)
        type(field("Title"), title)
        type(field("Description"), description)
        type(field("Price"), price)
    }

    // job 42: Post a new ad
    @Test
    fun job42_postANewAd() {
        start()
        fillNewAd(listOf("Vehicles", "Cars"), "Silver saloon, 2012", "Posted from the app's form", "3200000")
        // the category's tips for posting (atop the form, scrolled back up), on their own page
        (findShown { it.id == R.id.vList } as RecyclerView).scrollToPosition(0)
        tapText("Tips for posting")
        see("the tips") { shownText("Take clear photos of your cars in daylight, from every side.") }
        main.onBackPressed()
        // a car's model is of its make: the make first, from its page (over 20 makes), then the model's dialog
        val select = { label: String -> tap(onList(label) { (shownText(label)?.parent as View?)?.findViewById<View>(R.id.vCardView) }) }
        // the model before its make: a message says why nothing opens
        val messages = JobRun.messagesOf(main)
        select("Model *")
        see("the make asked for first") { messages.firstOrNull { it == "Please select the Make first" } }
        select("Make *")
        pick(AttributeValuePickerActivity::class.java, listOf("Honda"))
        select("Model *")
        tapText("Civic")
        select("Condition *")
        tapText("Foreign used")
        select("Features")
        tapText("Bluetooth")
        tapText("Sunroof")
        tapText("Choose 2 features")
        tapId(R.id.bPostAd)
        see("my ads with the new ad") { shownText("Silver saloon, 2012") }
        val posted = server.server().advertTitled("Silver saloon, 2012")!!
        assertEquals(29, posted["category_id"])
        assertEquals("Posted from the app's form", posted["description"])
        // its edit shows the choices again (the question about the app that a first post brings closed with back)
        val question = see("the question about the app") { shownText("How do you like the app?") }.rootView
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) question.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        tapId(R.id.bOk)
        tap(row("Silver saloon, 2012").findViewById(R.id.ivMore))
        tapText("Edit ad")
        for (chosen in listOf("Honda", "Civic", "Foreign used", "Bluetooth, Sunroof")) onList(chosen) { shownText(chosen) }

        // ---- goods sold by quantity from a seller with delivery options: bulk prices and delivery
        // chosen on their pages, posted, and shown again on the advert's edit form ----
        tap(main.findViewById(R.id.tab_postad))
        fillForm(listOf("Repair and construction", "Building materials"), "Cement, 50 kg bags", "Grey cement", "5000")
        select("Bulk prices")
        select("Quantity*")
        tapText("10 bags")
        // the price goes into the row that holds the chosen quantity (the list redraws that row)
        type(onList("the price of the chosen quantity") {
            field("Price*").takeIf { f -> generateSequence(f as View) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }?.let { JobRun.findText(it, "10 bags") } != null }
        }, "45000")
        tapId(R.id.bSave)
        onList("the bulk price on the form") { shownText("10 bags") }
        select("Add delivery options")
        tap(row("Courier in Riverside").findViewById(R.id.cbOption))
        tapText("1 selected")
        onList("the delivery option on the form") { shownText("Riverside, 2-3 days") }
        tapId(R.id.bPostAd)
        tapText("Yes")
        tapText("OK")
        tap(row("Cement, 50 kg bags").findViewById(R.id.ivMore))
        tapText("Edit ad")
        onList("the bulk price again") { shownText("10 bags") }
        onList("the delivery option again") { shownText("Riverside, 2-3 days") }
    }

    // job 43: Edit my ad (its price)
    @Test
    fun job43_editMyAd() {
        start()
        openMyAds()
        tap(row(PHONE).findViewById(R.id.ivMore))
        tapText("Edit ad")
        val price = field("Price")
        see("the current price") { price.text.toString().takeIf { it == "180,000" } }
        type(price, "150000")
        tapId(R.id.bPostAd)
        see("my ads with the new price") { shownText("150,000", part = true) }
        assertEquals("150000", server.server().advert(102)!!["price"])
    }

    // job 44: Create a CV (job seekers: the app's "create a CV" notification opens the CV form)
    @Test
    fun job44_createACv() {
        start()
        main = Robolectric.buildActivity(
            JijiActivity::class.java, Intent(JijiActivity.ACTION_CREATE_CV).setClass(main, JijiActivity::class.java)
        ).setup().get()
        fillForm(listOf("Driver CVs"), "Driver with ten years on the road", "Clean licence, knows the region", "120000")
        tapId(R.id.bPostAd)
        see("my ads with the CV") { shownText("Driver with ten years on the road") }
        assertEquals(111, server.server().advertTitled("Driver with ten years on the road")!!["category_id"])
    }

    // job 45: Promote an ad while posting (a boost chosen on the form, paid online; past a
    // category's free ads, the packages that post it)
    @Test
    fun job45_promoteAnAdWhilePosting() {
        start()
        fillNewAd(listOf("Phones and tablets", "Mobile phones"), "Headphones, wireless", "Boxed, with the cable", "")
        // posted first with no price: its error goes once the price is typed, the form redrawn
        tapId(R.id.bPostAd)
        see("the price's error") { shownText("This field is required") }
        type(field("Price"), "30000")
        tap(onList("the boost package") { shownText("Boost") })
        see("the price's error gone") { main.takeIf { shownText("This field is required") == null } }
        see("the boost's days on its card") { JobRun.findText(shownText("Boost")!!.parent as View, "7 days") }
        tapId(R.id.bPostAd)
        // the pay dialog closed, the ad is posted again: the same ad, saved
        tap(see("the pay dialog's close") { findShown { it.id == R.id.payOnlineButton }?.rootView?.findViewById<View>(R.id.ivClose)?.takeIf { canTap(it) } })
        tapId(R.id.bPostAd)
        tapId(R.id.payOnlineButton)
        payOnTheSite(paid = true)
        see("the boost bought") { shownText("You're all set!") }
        assertEquals(true, server.server().advertTitled("Headphones, wireless")!!["is_boost"])
        assertEquals(1, server.server().advertsTitled("Headphones, wireless"))
        // power tools have no free ads: a boosted one waits as a draft, the packages that post it offered
        tapText("POST A NEW AD")
        fillForm(listOf("Equipment and tools", "Power tools"), "Cordless drill, 18 V", "Two batteries, charger", "25000")
        tap(onList("the boost package") { shownText("Boost") })
        tapId(R.id.bPostAd)
        see("the packages that post it") { findShown { it.id == R.id.fragment_post_ad_packages_rv_packages }?.let { JobRun.findText(it, "Boost") } }
        assertEquals("draft", server.server().advertTitled("Cordless drill, 18 V")!!["status"])
    }

    // job 46: Manage my ads (close an ad from its row's menu, then reactivate it from the closed tab)
    @Test
    fun job46_manageMyAds() {
        start()
        openMyAds()
        tap(row(CAR).findViewById(R.id.ivMore))
        tapText("Close ad")
        tapId(R.id.my_ads_close_b_close_ad)
        see("the car closed") { "closed".takeIf { server.server().advert(101)!!["status"] == it && shownText(CAR) == null } }
        tapText("1 Closed")
        tapInRow(CAR, "Reactivate")
        see("the car active again") { shownText("2 Active")?.takeIf { server.server().advert(101)!!["status"] == "active" } }
    }

    // job 47: TOP an ad (the ad's TOP button sells a bundle of TOPs on the payment site: one goes on
    // the ad at once, another on a second ad from its TOP button; the balance keeps the rest)
    @Test
    fun job47_topAnAd() {
        start()
        openMyAds()
        tapInRow(PHONE, "TOP")
        tapText("Three top placements")
        tapId(R.id.fragment_premium_picker_b_buy)
        payOnTheSite(paid = true)
        see("the TOP activated") { shownText("TOP is activated for your ad") }
        tapText("OK")
        assertEquals(true, server.server().advert(102)!!["is_top"])
        // the ad's page, alone in the history: back leads home, which offers the dark mode once
        tapId(R.id.back)
        tap(see("the dark mode offer") { shownText("Try dark mode") }.rootView.findViewById(R.id.ivClose))
        tap(see("the Profile tab") { main.findViewById<View>(R.id.tab_user)?.takeIf { canTap(it) } })
        openMyAds()
        tapInRow(CAR, "TOP")
        tapId(R.id.confirm_top_ad_b_yes)
        see("the car in TOP") { server.server().advert(101)!!["is_top"].takeIf { it == true } }
        // the app has the answer: its loading dialog, which holds Back, is gone
        see("the answer") { main.takeIf { shownText(it.getString(R.string.loading)) == null } }
        tapId(R.id.back)
        tapUntil("my balance", { shownText("My balance") }) { shownText("Remaining", part = true) }
        see("the TOP left") { shownText("Remaining: 1") }
    }

    // job 48: Move boosters between my ads (the boosted ad's menu)
    @Test
    fun job48_moveBoostersBetweenMyAds() {
        start()
        // the car's boost, bought earlier
        assertTrue(server.server().markPaid(server.server().newOrder(1, "boost-7", 101)))
        openMyAds()
        tap(row(CAR).findViewById(R.id.ivMore))
        tapText("Move booster")
        tap(see("the phone's apply button") { row(PHONE).findViewById<View>(R.id.apply_booster)?.takeIf { canTap(it) } })
        see("the booster moved") { server.server().advert(102)!!["is_boost"].takeIf { it == true } }
        assertEquals(false, server.server().advert(101)!!["is_boost"])
    }

    // job 49: Set a discount on my ads
    @Test
    fun job49_setADiscountOnMyAds() {
        start()
        openMyAds()
        tapInRow(PHONE, "Discount")
        type(field("Discount"), "20")
        tapText("Apply")
        tapId(R.id.bOk)
        see("the phone's discount") { JobRun.findText(row(PHONE), "Edit discount") }
        assertEquals(20, (server.server().advert(102)!!["discount"] as Map<*, *>)["percent"])
    }

    // job 50: Answer auction bids on my car ad (accept the bid: the ad is sold and closed)
    @Test
    fun job50_answerAuctionBids() {
        start()
        openMyAds()
        tapInRow(CAR, "Accept bid")
        tapId(R.id.my_ads_accept_bid_b_accept)
        see("the bid accepted") { shownText("The bid of", part = true) }
        assertEquals("closed", server.server().advert(101)!!["status"])
        assertNull(server.server().advert(101)!!["auction"])
    }

    // job 52: Ad statistics and leads (the profile's Statistics and My clients rows)
    @Test
    fun job52_adStatisticsAndLeads() {
        start()
        tapText("Statistics")
        val weeks = see("the chart's scale") { main.findViewById<View>(R.id.chartScaleWeek)?.takeIf { canTap(it) } }
        tap(weeks)
        assertTrue(weeks.isActivated)
        see("the visitors' sum") { (main.findViewById<TextView>(R.id.visitorsCountLabel)).takeIf { canTap(it) && it.text == "0" } }
        tap(main.findViewById(R.id.back))
        tapText("My clients")
        see("the leads of my ads") { shownText(PHONE) }
    }

    // job 53: View balance, withdraw (a paid top-up is paid out)
    @Test
    fun job53_viewBalanceAndWithdraw() {
        start()
        tapText("My balance")
        see("the balance") { shownText("T$ 0") }
        rechargeOnline(2000, paid = true)
        see("the topped-up balance") { shownText("2,000", part = true) }
        tapText("Withdraw")
        tapId(R.id.lbWithdraw)
        see("the withdrawal") { shownText("Your withdrawal request has been sent") }
    }

    // job 54: Recharge balance (the payment page; the balance grows only once the order is paid)
    @Test
    fun job54_rechargeBalance() {
        start()
        tapText("My balance")
        rechargeOnline(2000, paid = false)
        // the site's success page of an unpaid order: back on the form, nothing topped up
        see("the form again") { findShown { it.id == R.id.bRechargeBalance }?.takeIf { canTap(it) } }
        tapUntil("the payment page again", { findShown { it.id == R.id.bRechargeBalance } }) { findShown { it is WebView } }
        payOnTheSite(paid = true)
        see("the top-up confirmed") { shownText("Your balance is topped up") }
        tapText("OK")
        see("the topped-up balance") { shownText("T$ 2,000") }
    }

    // job 55: Pay through the web payment gateway (a boost from the ad's TOP button: the site's
    // success page counts only a paid order)
    @Test
    fun job55_payThroughTheWebPaymentGateway() {
        start()
        openMyAds()
        tapInRow(PHONE, "TOP")
        tapText("Boost")
        see("the price in the app's currency") { shownText("T$ 5,000") }
        tapId(R.id.fragment_premium_picker_b_buy)
        payOnTheSite(paid = false)
        // an unpaid order: back on the packages, the ad not boosted
        see("the packages again") { findShown { it.id == R.id.fragment_premium_picker_b_buy }?.takeIf { canTap(it) } }
        assertEquals(false, server.server().advert(102)!!["is_boost"])
        tapUntil("the payment page again", { findShown { it.id == R.id.fragment_premium_picker_b_buy } }) { findShown { it is WebView } }
        payOnTheSite(paid = true)
        see("the boost paid") { shownText("You're all set!") }
        tapText("OK")
        val day = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)
        see("the balance with the boost's period") { shownText("${LocalDate.now().format(day)} - ${LocalDate.now().plusDays(7).format(day)}") }
        assertEquals(true, server.server().advert(102)!!["is_boost"])
    }

    // job 56: Pay by cash / bank invoice (a boost chosen on the posting form)
    @Test
    fun job56_payByCashOrBankInvoice() {
        start()
        fillNewAd(listOf("Phones and tablets", "Mobile phones"), "Charger, fast", "Two ports", "8000")
        tap(onList("the boost package") { shownText("Boost") })
        tapId(R.id.bPostAd)
        see("the package named") { shownText("for Boost, 7 days") }
        tapId(R.id.payWithCashButton)
        see("the instructions") { shownText("Pay at a bank with the payment id as the reference") }
        tapText("Download the invoice")
        val view = see("the invoice opened") {
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals(false, server.server().advertTitled("Charger, fast")!!["is_boost"])
    }

    // ---- jobs 51 and 57 ----

    private fun startSignedIn(): JijiActivity {
        val download = Thread(JijiApp.app().getConfigProvider().createUpdateTask(null))
        download.start()
        download.join()
        val activity = startMain()
        signIn("amara@example.test", "amara-pass-1")
        return activity
    }

    private fun signInAmara() {
        startSignedIn()
    }


    // job 57: Invite friends and withdraw the referral payout
    @Test
    fun job57_inviteFriendsAndPayout() {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        // profile home's row "Get money for every friend who joins", once the dashboard has the server's profile
        waitFor { JobRun.shownText(activity.getString(R.string.profile_settings)) }
        JobRun.tapText(activity.getString(R.string.profile_for_every_friend))
        // Ben joined through Amara's link: her link, the friend and what he earned her
        waitFor { JobRun.shownText("Ben Carter") }
        assertNotNull(JobRun.shownText("https://market.test/invite/1"))
        assertNotNull(JobRun.shownText("T$ 1,000"))
        JobRun.tapText("Get my money")
        waitFor { JobRun.shownText("We will send T$ 1,000 to 5550100001 soon.") }
        JobRun.tapText("OK")
        // the server has the bonus paid out: asked again, there is nothing left
        JobRun.tapText("Get my money")
        waitFor { JobRun.shownText("You have no bonus to pay out yet") }
    }

    // job 51: Buy a premium package (its pages are not in PageFactory yet: the gate and the pre-load)
    @Test
    fun job51_buyAPremiumPackage() {
        val activity = startSignedIn()
        assertTrue(JijiApp.app().getConfigProvider().prefs.isPremiumServicesEnabled)
        val request = RequestBuilder.makeCatPremiumHome()
        activity.router.open(request)
        val services = waitFor { request.data?.firstOrNull()?.takeIf { request.isDataReady } }
        assertEquals("Vehicles", services.getJSONArray("categories").getJSONObject(0).getString("title"))
    }
}
