package ng.jiji.app.jobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.profile.delivery_orders.DeliveryOrdersPage
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.advert.AdvertItemsAdapter
import ng.jiji.app.ui.advert.AdvertToolbarItem
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auth.SignInViewModel
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.chat.ChatAction
import ng.jiji.app.ui.chat.ChatDialogFragment
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.followers.FollowersItem
import ng.jiji.app.ui.followers.FollowersViewModel
import ng.jiji.app.ui.loan.AdvertLoanViewModel
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.fluentsnackbar.FloatingSnackbarView
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The advert view (jobs 17-28) and the seller's public side (jobs 29-32), against the server
 * replacement: each job through the screen or view model that serves it in the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AdvertJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // 17. View an advert
    @Test
    fun job17_viewAnAdvert() {
        val activity = startMain()
        activity.getRouter().open(RequestBuilder.makeAdvert(101, null))
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AdvertFragment } }
        shows(activity, "Blue hatchback, 2015, one owner")
        shows(activity, "Manual gearbox, full service history, new tyres.")
        // the seller's card
        shows(activity, "Amara Stone")
    }

    // 18. Contact seller (show/call phone, request call-back)
    @Test
    fun job18_contactSeller() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(101)
        // the first tap shows the number, the next one dials it
        vm.onAction(AdvertItemsAdapter.OnContactButtonClick("show_phone"))
        vm.onAction(AdvertItemsAdapter.OnContactButtonClick("show_phone"))
        assertEquals("5550100001", events.await<AdvertViewModel.OpenCallPanel>().phone)

        vm.onAction(AdvertItemsAdapter.OnContactButtonClick("request_callback"))
        val dialog = events.await<AdvertViewModel.ShowRequestCallbackDialog>()
        assertEquals("5550100002", dialog.phone)
        vm.onConfirmRequestCallbackClick(dialog.name, dialog.phone)
        events.await<BaseViewModel.ShowMessage>()
    }

    // 19. Start a chat / make an offer from an advert
    @Test
    fun job19_startAChatFromAnAdvert() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(101)
        vm.onAction(AdvertItemsAdapter.OnStartChatClick)
        val open = events.await<AdvertViewModel.ShowChatDialog>()
        // the chat dialog's view model, with the arguments the advert page gives the dialog
        val arguments = ChatDialogFragment.getInstance(open.advert, open.message, open.listingId, open.cpcCampaignParams, open.eventParams)
            .requireArguments().let { bundle -> HashMap(bundle.keySet().associateWith { bundle.getString(it) ?: "" }) }
        val chat = JijiApp.app().getViewModelFactory().create(ChatViewModel::class.java)
        val chatEvents = Events(chat)
        chat.setArguments(arguments)
        chat.onShow()
        chat.onAction(ChatAction.SendMessageClick("Is the car still available?"))
        chatEvents.await<ChatViewModel.SetResultChatChanged>()
    }

    // 20. Save / unsave an advert
    @Test
    fun job20_saveAndUnsaveAnAdvert() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(103)
        vm.onFavoriteClick()
        assertTrue(events.await<AdvertsViewModel.ShowSubscribed>().added)
        vm.onFavoriteClick()
        assertTrue(!events.await<AdvertsViewModel.ShowSubscribed>(2).added)
    }

    // 21. Report an advert or a seller / mark as unavailable
    @Test
    fun job21_reportAnAdvertOrASellerAndMarkUnavailable() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(103)
        vm.onAction(AdvertItemsAdapter.OnReportAbuseClick)
        val types = events.await<AdvertViewModel.ShowReportAbuseDialog>()
        assertTrue(types.reportAdvert)
        vm.onReportAbuseResult(types.abuseTypes.first(), "Same photos as another seller's advert", true)
        events.await<AdvertViewModel.ShowSellerReportSentDialog>()

        vm.onReportSellerClick()
        val sellerTypes = events.await<AdvertViewModel.ShowReportAbuseDialog>(2)
        vm.onReportAbuseResult(sellerTypes.abuseTypes.first(), "Asked for payment before meeting", false)
        events.await<AdvertViewModel.ShowSellerReportSentDialog>(2)

        vm.onAction(AdvertItemsAdapter.OnMarkUnavailableClick)
        events.await<AdvertViewModel.ShowMarkUnavailableDialog>()
        vm.onMarkUnavailableConfirmClick()
        assertEquals("Thank you, we will check the advert", events.await<BaseViewModel.ShowMessage>().message)
    }

    // 22. See price history of an ad
    @Test
    fun job22_seePriceHistory() {
        val (vm, events) = openAdvert(104)
        vm.onAction(AdvertItemsAdapter.OnPriceHistoryClick)
        val history = events.await<AdvertViewModel.ShowPriceHistoryDialog>()
        assertEquals(listOf(220000L), history.priceHistory.map { it.value })
    }

    // 23. Apply for a job with a CV
    @Test
    fun job23_applyForAJobWithACv() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(106)
        vm.onAction(AdvertItemsAdapter.OnContactButtonClick("apply"))
        val cvs = events.await<AdvertViewModel.ShowChooseCvDialog>().idToTitleMap
        assertEquals(listOf(401L), cvs.keys.toList())
        vm.onSelectCvResult(401L, true)
        assertEquals(R.string.cv_applied, events.await<BaseViewModel.ShowMessageRes>().messageRes)
    }

    // 24. Hide content from a user (block)
    @Test
    fun job24_hideContentFromAUser() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(104)
        vm.onHideAdClick()
        assertEquals(R.string.you_wont_see_this_ad_anymore, events.await<BaseViewModel.ShowToastMessage>().messageRes)
        events.await<AdvertViewModel.ShowHomeFragment>()
        vm.onHideSellerAdsClick(true)
        assertEquals(R.string.you_wont_see_content_from_this_user, events.await<BaseViewModel.ShowMessageRes>().messageRes)
    }

    // 25. Request expert help / call-me request
    @Test
    fun job25_requestExpertHelp() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(101)
        vm.onAuctionGetAccessClick()
        events.await<AdvertViewModel.ShowRequestHelpSentDialog>()
    }

    // 26. Buy with a loan
    @Test
    fun job26_buyWithALoan() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(101)
        vm.onAction(AdvertItemsAdapter.OnContactButtonClick("loan"))
        val open = events.await<AdvertViewModel.ShowAdvertLoanFragment>()

        val loan = JijiApp.app().getViewModelFactory().create(AdvertLoanViewModel::class.java)
        val loanEvents = Events(loan)
        val state = watch(loan.uiState)
        loan.setArguments(hashMapOf(AdvertLoanViewModel.ARG_ADVERT_ID to open.advertId.toString()))
        loan.onShow()
        waitFor { state.value?.fields?.takeIf { it.isNotEmpty() } }
        // the phone comes from the profile; the buyer fills in the rest
        loan.onAction(FieldAction.TextInput("full_name", "Ben Carter", true))
        loan.onAction(FieldAction.NumberInput("monthly_income", 300000L, true))
        loan.onApplyClick()
        assertEquals("Your application was sent, the lender will call you", loanEvents.await<AdvertLoanViewModel.ShowApplied>().message)
    }

    // 27. Adult-content confirmation
    @Test
    fun job27_confirmAdultContent() {
        signIn("ben@example.test", "ben-pass-2")
        val vm = JijiApp.app().getViewModelFactory().create(AdultConfirmationViewModel::class.java)
        val events = Events(vm)
        vm.onConfirmClick()
        assertTrue(events.await<AdultConfirmationViewModel.Confirmed>().confirmed)
        assertTrue(JijiApp.app().getProfileManager().isAdult())
        assertEquals(true, JijiApp.app().getProfileManager().profile?.adultConfirmed)
    }

    // 28. Order a delivery (the /delivery link): the order step by step, its fee, paid from the
    // balance once a top-up's payment is through; then the user's orders (/delivery-orders)
    @Test
    fun job28_orderDelivery() {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, "ben@example.test", "ben-pass-2")
        activity.presenter.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/delivery")))
        // the sender's contacts come from the profile
        waitFor { JobRun.shownText("Pick-up") }
        assertNotNull(JobRun.shownText("Ben Carter"))
        JobRun.tap(field("Pick-up region"))
        JobRun.tapText("Bayview")
        JobRun.type(field("Pick-up address"), "5 Market Lane")
        JobRun.tapText("Next")
        JobRun.type(field("Recipient's name"), "Dana Reed")
        JobRun.type(field("Recipient's phone"), "5550100003")
        JobRun.tap(field("Drop-off region"))
        JobRun.tapText("Hilltown")
        JobRun.type(field("Drop-off address"), "8 Oak Street")
        JobRun.tapText("Next")
        JobRun.type(field("What to deliver"), "A box of books")
        JobRun.tapText("Get the price")
        // the fee between the two provinces; the empty balance can't pay for the order
        waitFor { JobRun.shownText("Delivery fee: T$ 3,000") }
        JobRun.tapText("Order delivery")
        waitFor { JobRun.shownText("Your balance is T$ 0. It needs at least T$ 6,000 to order this delivery.") }
        // a top-up, whose payment the server then has
        JobRun.tapText("Top up balance")
        JobRun.type(waitFor { JobRun.findShown { it is EditText } } as TextView, "6000")
        JobRun.tapText("Pay")
        val paymentUrl = waitFor { activity.getRouter().currentRequest()?.arguments?.get(PaymentFragment.ARG_PAYMENT_URL) }
        assertTrue(server.server().markPaid(paymentUrl.substringAfterLast('/')))
        activity.onBackPressed()
        activity.onBackPressed()
        JobRun.tapText("Order delivery")
        // the order is placed: the orders list it
        waitFor { JobRun.shownText("Looking for a courier") }
        assertNotNull(JobRun.shownText("5 Market Lane, Bayview → 8 Oak Street, Hilltown"))
        val orders = activity.supportFragmentManager.fragments.first { it is DeliveryOrdersPage }
        activity.presenter.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://market.test/delivery-orders")))
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is DeliveryOrdersPage && it !== orders && it.isResumed } }
        waitFor { JobRun.shownText("To Dana Reed") }
    }

    /** The text field of the delivery order form with that label. */
    private fun field(label: String): TextView =
        waitFor { JobRun.findShown { it is EditText && it.hint?.toString()?.startsWith(label) == true } } as TextView

    // 29. View a seller's page / shop
    @Test
    fun job29_viewASellersPage() {
        val activity = startMain()
        activity.getRouter().open(SellerFragment.makePageRequest(3))
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is SellerFragment } }
        shows(activity, "Dana Reed")
        shows(activity, "14-inch laptop, 16 GB RAM")
    }

    // 30. Follow / unfollow, followers & following lists
    @Test
    fun job30_followASellerAndSeeTheFollowingList() {
        signIn("ben@example.test", "ben-pass-2")
        val seller = JijiApp.app().getViewModelFactory().create(SellerViewModel::class.java)
        val events = Events(seller)
        val state = watch(seller.uiState)
        seller.setArguments(hashMapOf(SellerViewModel.ARG_USER_ID to "3"))
        seller.onShow()
        waitFor { state.value?.takeIf { it.showFollow } }
        seller.onFollowClick()
        assertEquals(R.string.youre_following_seller_now, events.await<BaseViewModel.ShowMessageRes>().messageRes)
        assertTrue(state.value!!.isFollowing)

        val followers = JijiApp.app().getViewModelFactory().create(FollowersViewModel::class.java)
        val list = watch(followers.uiState)
        followers.setArguments(hashMapOf(FollowersViewModel.ARG_TAB to "1"))
        followers.onShow()
        val shown = waitFor { list.value?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(3), shown.filterIsInstance<FollowersItem.User>().map { it.user.id })

        // the seller's advert knows the seller is followed: its menu unfollows
        val (advert, advertEvents) = openAdvert(104)
        advert.onToolbarMoreClick()
        assertTrue(AdvertToolbarItem.UnfollowSeller in advertEvents.await<AdvertViewModel.ShowAdvertActionsDialog>().items)
        advert.onFollowSellerClick()
        assertEquals(R.string.youre_not_following_seller_anymore, advertEvents.await<BaseViewModel.ShowMessageRes>().messageRes)
    }

    // 31. Read a seller's reviews (opinions)
    @Test
    fun job31_readASellersReviews() {
        val activity = startMain()
        activity.getRouter().open(RequestBuilder.makeSellerOpinions(1, 101L, null as String?))
        shows(activity, "Car as described, the seller was on time.")
        shows(activity, "Phone works, the box was missing.")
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

    /** The texts of the instant messages the screen shows from now on (they come and go). */
    private fun messagesOf(activity: JijiActivity): List<String> {
        val shown = CopyOnWriteArrayList<String>()
        FloatingSnackbarView.findSuitableParent(activity.findViewById(android.R.id.content))!!
            .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    if (child is FloatingSnackbarView) shown += texts(child)
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        return shown
    }

    /** The texts of the views shown under [view]. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A LiveData of a view model's state, observed as its screen does, so it holds a value. */
    private fun <T> watch(live: LiveData<T>): LiveData<T> = live.apply { observeForever { } }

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
}
