package ng.jiji.app.jobs

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.jobs.JobRun.findText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.premium.paycash.InvoiceDetailsResponse
import ng.jiji.app.pages.premium.paycash.PayCashPage
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage
import ng.jiji.app.pages.profile.leads.LeadsPage
import ng.jiji.app.pages.user.boosters.view.MyAdsBoostersPage
import ng.jiji.app.ui.balance.BalanceFragment
import ng.jiji.app.ui.balance.BalanceItem
import ng.jiji.app.ui.balance.BalanceViewModel
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.my_ads.MyAdsAction
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.MyAdsItem
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.ui.payment.PaymentViewModel
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.post_ad.PostAdViewModel
import ng.jiji.bl_entities.ad_editable.AdEditableItem
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.server.MarketServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Post ad, my ads and money (jobs 42-57) against the server replacement, through the app's own
 * view models, presenters and pages as their screens join them. Payments stay unpaid unless a test
 * marks one paid on the server.
 */
@RunWith(RobolectricTestRunner::class)
class PostAdMoneyJobsTest {

    @get:Rule
    val server = MarketServerRule()

    /**
     * The view model as its screen gets it (arguments of the screen's page request), its events
     * collected and its state observed as the screen does.
     */
    private inline fun <reified T : BaseViewModel> viewModel(
        events: MutableList<BaseViewModel.Event>,
        arguments: HashMap<String, String>? = HashMap(),
    ): T {
        val vm = JijiApp.app().getViewModelFactory().create(T::class.java)
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        vm.setArguments(arguments)
        return vm
    }

    private fun <S> LiveData<S>.observed(): LiveData<S> = apply { observeForever { } }

    private inline fun <reified E> List<BaseViewModel.Event>.waitEvent(): E =
        waitFor { toList().filterIsInstance<E>().firstOrNull() }

    /**
     * The main screen with the server's config (the launcher's startup sync loads it), Amara
     * signed in.
     */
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

    private fun postAdForm(events: MutableList<BaseViewModel.Event>, arguments: HashMap<String, String>): PostAdViewModel =
        viewModel<PostAdViewModel>(events, arguments).also { it.uiState.observed() }

    private fun PostAdViewModel.priceItem(): AdFormItem.Price =
        waitFor { uiState.value?.items?.filterIsInstance<AdFormItem.Price>()?.firstOrNull() }

    /** My ads of a tab, as the list shows them. */
    private fun MyAdsViewModel.adverts(): List<AdvertResponse.Advert> =
        uiState.value?.items.orEmpty().filterIsInstance<MyAdsItem.Advert>().map { it.advert }

    private fun myAds(events: MutableList<BaseViewModel.Event>, tab: String? = null): MyAdsViewModel {
        val vm = viewModel<MyAdsViewModel>(events, MyAdsFragment.makePageRequest(tab).arguments)
        vm.uiState.observed()
        waitFor { vm.uiState.value?.tabs?.takeIf { it.isNotEmpty() } }
        return vm
    }

    // job 42: Post a new ad
    @Test
    fun job42_postANewAd() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = postAdForm(events, PostAdFragment.makePageRequest(31).arguments)
        val price = vm.priceItem()
        vm.onAction(FieldAction.TextInput("title", "Tablet 10 inch, silver", true))
        vm.onAction(FieldAction.TextInput("description", "Posted from the app's form", true))
        vm.onAction(PostAdAction.PriceChanged(price, 95000, true))
        vm.onAction(PostAdAction.PostAdClicked(false))
        val leave = events.waitEvent<PostAdViewModel.ShowSuccessPopupAndLeave>()
        assertEquals(MyAdsFragment.makePageRequest().layout, leave.request.layout)
        // the new advert is among the seller's active ads
        val myAds = myAds(mutableListOf())
        assertTrue(myAds.adverts().any { it.title == "Tablet 10 inch, silver" })
    }

    // job 43: Edit my ad
    @Test
    fun job43_editMyAd() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = postAdForm(events, PostAdFragment.makeEditPageRequest(102).arguments)
        val price = vm.priceItem()
        assertEquals("Smartphone 128 GB, black", (vm.formValues["title"] as Value.Str).text)
        vm.onAction(PostAdAction.PriceChanged(price, 150000, true))
        vm.onAction(PostAdAction.PostAdClicked(false))
        events.waitEvent<PostAdViewModel.ShowSuccessPopupAndLeave>()
        // the edit form opened again shows the saved price
        val again = postAdForm(mutableListOf(), PostAdFragment.makeEditPageRequest(102).arguments)
        assertEquals(150000L, again.priceItem().price)
    }

    // job 46: Manage my ads (close an ad: it moves from the active tab to the closed one)
    @Test
    fun job46_manageMyAds() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = myAds(events)
        val car = vm.adverts().first { it.id == 101L }
        vm.onConfirmCloseAdClick(car)
        events.waitEvent<BaseViewModel.ShowMessageRes>()
        waitFor { vm.adverts().takeIf { list -> list.none { it.id == 101L } } }
        vm.onTabClick("closed")
        waitFor { vm.adverts().firstOrNull { it.id == 101L } }
    }

    // job 49: Set a discount on my ads
    @Test
    fun job49_setADiscountOnMyAds() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val myAds = myAds(events)
        val phone = myAds.adverts().first { it.id == 102L }
        myAds.onAction(MyAdsAction.AdvertActionClick(phone, AdvertResponse.Advert.ACTION_DISCOUNT_APPLY))
        val open = events.waitEvent<MyAdsViewModel.ShowDiscountFragment>()
        val gson = JijiApp.app().getGsonProvider().gson
        val request = DiscountFragment.makePageRequest(
            gson.toJson(open.advert), gson.toJson(open.advertDiscountInfo), open.percent, open.startDate, open.duration,
        )
        val discountEvents = mutableListOf<BaseViewModel.Event>()
        val discount = viewModel<DiscountViewModel>(discountEvents, request.arguments)
        discount.onPercentChanged("20")
        discount.onSaveClick()
        val done = discountEvents.waitEvent<DiscountViewModel.ShowSuccessDialog>()
        assertEquals(20, done.discounts?.single()?.percent)
    }

    // job 50: Answer auction bids on my car ad (accept the bid: the ad is sold and closed)
    @Test
    fun job50_answerAuctionBids() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = myAds(events)
        vm.onConfirmAcceptBidClick(vm.adverts().first { it.id == 101L })
        events.waitEvent<MyAdsViewModel.ShowAuctionOkDialog>()
        waitFor { vm.adverts().takeIf { list -> list.none { it.id == 101L } } }
    }

    // job 53: View balance / my subscription, withdraw (an empty balance has nothing to pay out)
    @Test
    fun job53_viewBalanceAndWithdraw() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = viewModel<BalanceViewModel>(events)
        vm.uiState.observed()
        val balance = waitFor { vm.uiState.value?.items?.filterIsInstance<BalanceItem.JijiBalance>()?.firstOrNull() }
        assertEquals(0.0, balance.balance.amount, 0.0)
        vm.onAction(ng.jiji.app.ui.balance.BalanceAction.WithdrawBalanceClick(balance))
        events.waitEvent<BalanceViewModel.ShowWithdrawBalanceDialog>()
        vm.onConfirmWithdrawClick()
        val answer = waitFor { events.toList().filterIsInstance<BalanceViewModel.ShowWithdrawBalanceDialog>().firstOrNull { it.withdrawResult != null } }
        assertEquals(false, answer.withdrawResult)
        assertEquals("There is nothing to withdraw", answer.failureMessage)
    }

    /** The payment page at the site's success page for the order: what it reports. */
    private fun payOnline(pkg: Package): PaymentViewModel.FinishWithResult {
        val gson = JijiApp.app().getGsonProvider().gson
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = viewModel<PaymentViewModel>(
            events, PaymentFragment.makePageRequest(gson.toJson(pkg, Package::class.java), pkg.paymentUrl, "Pay").arguments
        )
        vm.onShow()
        events.waitEvent<PaymentViewModel.LoadUrl>()
        val site = JijiApp.app().getDomains().getSitePrefix()
        assertTrue(vm.onUrlLoading("$site/sc/success/?order_id=${pkg.id}"))
        return events.waitEvent()
    }

    private fun balanceAmount(): Double {
        val vm = viewModel<BalanceViewModel>(mutableListOf())
        vm.uiState.observed()
        return waitFor { vm.uiState.value?.items?.filterIsInstance<BalanceItem.JijiBalance>()?.firstOrNull() }.balance.amount
    }

    // job 54: Recharge balance (the order's payment page; the balance grows only once the server has the payment)
    @Test
    fun job54_rechargeBalance() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = viewModel<RechargeBalanceViewModel>(
            events, RechargeBalanceFragment.makePageRequest(PickerOrigin.RECHARGE_BALANCE, false).arguments
        )
        vm.uiState.observed()
        waitFor { vm.uiState.value?.fields?.takeIf { it.isNotEmpty() } }
        vm.onAction(FieldAction.NumberInput("amount", 2000, true))
        vm.onRechargeBalanceClick()
        val pkg = events.waitEvent<RechargeBalanceViewModel.OpenWebPaymentFragment>().pkg
        assertEquals(2000L, pkg.price)
        assertFalse(payOnline(pkg).success)
        assertEquals(0.0, balanceAmount(), 0.0)
        assertTrue(server.server().markPaid(pkg.id))
        val paid = payOnline(pkg)
        assertTrue(paid.success)
        vm.onBalanceRechargeSuccess(paid.pkg)
        assertEquals(2000L, events.waitEvent<RechargeBalanceViewModel.FinishWithRechargeSuccessResult>().rechargeAmount)
        assertEquals(2000.0, balanceAmount(), 0.0)
    }

    // job 55: Pay through the web payment gateway (WebPaymentPage: its success page counts only a paid order)
    @Test
    fun job55_payThroughTheWebPaymentGateway() {
        val activity = startSignedIn()
        val order = invoice("boost-7", "boost", 102)
        val boost = PremiumParser.parsePremiumServiceItem(
            JSONObject().put("id", "boost-7").put("category", "boost").put("type", "boost")
                .put("title", "Boost for 7 days").put("price", 5000)
        )
        val site = JijiApp.app().getDomains().getSitePrefix()
        fun payOnThePage(): WebPaymentPage {
            activity.router.open(RequestBuilder.makeBuyPackageOnAdvert(boost, PickerOrigin.PREMIUM_PACKAGES, 102, "$site/sc/pay/$order"))
            val page = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is WebPaymentPage && it.isResumed } as WebPaymentPage? }
            // the payment site ends on the site's success page
            assertTrue(page.interceptUrlLoading("$site/sc/success/?order_id=$order"))
            return page
        }
        val unpaid = payOnThePage()
        waitFor { unpaid.takeIf { !it.isAdded } }
        assertTrue(activity.supportFragmentManager.fragments.none { it is BalanceFragment })
        assertTrue(server.server().markPaid(order))
        payOnThePage()
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is BalanceFragment } }
        val balance = viewModel<BalanceViewModel>(mutableListOf())
        balance.uiState.observed()
        waitFor { balance.uiState.value?.items?.filterIsInstance<BalanceItem.ActiveBoostPackage>()?.firstOrNull() }
    }

    // job 56: Pay by cash / bank invoice
    @Test
    fun job56_payByCashOrBankInvoice() {
        val activity = startSignedIn()
        val boost = PremiumParser.parsePremiumServiceItem(
            JSONObject().put("id", "boost-7").put("category", "boost").put("title", "Boost for 7 days").put("price", 5000)
        )
        activity.router.open(RequestBuilder.makePayCash(boost, PickerOrigin.PREMIUM_PACKAGES, 102, null, null))
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is PayCashPage } }
        assertNotNull(waitFor { findText(activity, "Pay at a bank with the payment id as the reference") })
    }

    // job 44: Create / edit a CV (job seekers)
    @Test
    fun job44_createACv() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = postAdForm(events, RequestBuilder.makeCreateCV(null).arguments)
        // a CV's category is chosen under the CV top category
        val categoryItem = waitFor { vm.uiState.value?.items?.filterIsInstance<FieldItem.CategoryItem>()?.firstOrNull()?.takeIf { vm.advertId != null } }
        assertEquals(PostAdViewModel.CV_TOP_CATEGORY_ID, categoryItem.fixedTopCategoryId)
        vm.onAction(FieldAction.CategoryChanged(vm.categoryProvider.getCategory(111)!!))
        val price = vm.priceItem()
        vm.onAction(FieldAction.TextInput("title", "Driver with ten years on the road", true))
        vm.onAction(FieldAction.TextInput("description", "Clean licence, knows the region", true))
        vm.onAction(PostAdAction.PriceChanged(price, 120000, true))
        vm.onAction(PostAdAction.PostAdClicked(false))
        events.waitEvent<PostAdViewModel.ShowSuccessPopupAndLeave>()
        assertTrue(myAds(mutableListOf()).adverts().any { it.title == "Driver with ten years on the road" })
    }

    // job 45: Promote an ad while posting (a paid package chosen on the form goes to payment; it stays unpaid)
    @Test
    fun job45_promoteAnAdWhilePosting() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = postAdForm(events, PostAdFragment.makePageRequest(31).arguments)
        val price = vm.priceItem()
        val services = waitFor { vm.uiState.value?.items?.filterIsInstance<AdFormItem.PremiumServices>()?.firstOrNull() }
        assertTrue(services.packageGroups.flatMap { it.packages }.any { it.id == "boost-7" })
        vm.onAction(FieldAction.TextInput("title", "Headphones, wireless", true))
        vm.onAction(FieldAction.TextInput("description", "Boxed, with the cable", true))
        vm.onAction(PostAdAction.PriceChanged(price, 30000, true))
        vm.onAction(PostAdAction.PremiumServicePackage(services.position, "boost-7", null))
        vm.onAction(PostAdAction.PostAdClicked(false))
        val pay = events.waitEvent<PostAdViewModel.ShowSelectPaymentMethodDialog>()
        assertEquals("boost-7", pay.pkg.id)
        vm.onPayCashClicked(pay.pkg, pay.advertId)
        val cash = events.waitEvent<PostAdViewModel.OpenPayCashFragment>()
        assertEquals("boost-7", cash.item.id)
        // nothing is paid: the balance holds no boost
        val balance = viewModel<BalanceViewModel>(mutableListOf())
        balance.uiState.observed()
        val items = waitFor { balance.uiState.value?.items?.takeIf { it.isNotEmpty() } }
        assertTrue(items.none { it is BalanceItem.ActiveBoostPackage })
    }

    /** An invoice for the package as the pay-by-cash page asks for it: the order's payment id. */
    private fun invoice(packageId: String, category: String, advertId: Long): String {
        var answer: NetworkResponse<InvoiceDetailsResponse>? = null
        JijiApp.app().getApi().generateInvoice(packageId, category, advertId, null, null, InvoiceDetailsResponse::class.java) {
            answer = it
        }
        return waitFor { answer }.result.invoice!!.paymentId!!
    }

    // job 47: TOP / boost an ad (without a paid TOP the premium picker opens; a paid one is used)
    @Test
    fun job47_topAnAd() {
        signInAmara()
        val events = mutableListOf<BaseViewModel.Event>()
        val myAds = myAds(events)
        val phone = myAds.adverts().first { it.id == 102L }
        myAds.onAction(MyAdsAction.AdvertActionClick(phone, AdvertResponse.Advert.ACTION_TOP))
        val picker = events.waitEvent<BaseViewModel.OpenPage>()
        assertEquals(R.layout.fragment_premium_picker, picker.pageRequest.layout)
        assertTrue(server.server().markPaid(invoice("top-3", "top", 102)))
        myAds.onAction(MyAdsAction.AdvertActionClick(phone, AdvertResponse.Advert.ACTION_TOP))
        val confirm = events.waitEvent<MyAdsViewModel.ShowConfirmTopAdDialog>()
        myAds.onConfirmTopAdClick(confirm.advert.id)
        assertEquals("Your ad is in TOP now", events.waitEvent<BaseViewModel.ShowMessage>().message)
        waitFor { myAds.adverts().firstOrNull { it.id == 102L && it.isTop == true } }
    }

    /** The first view under [view] with the id whose tag is accepted. */
    private fun findTagged(view: View, id: Int, accept: (Any?) -> Boolean): View? {
        if (view.id == id && accept(view.tag)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTagged(view.getChildAt(i), id, accept)?.let { return it }
            }
        }
        return null
    }

    // job 48: Move boosters between my ads
    @Test
    fun job48_moveBoostersBetweenMyAds() {
        val activity = startSignedIn()
        assertTrue(server.server().markPaid(invoice("boost-7", "boost", 101)))
        val car = JSONObject().put("id", 101).put("title", "Blue hatchback, 2015, one owner")
        activity.router.open(RequestBuilder.makeMoveBoosterAds(car))
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is MyAdsBoostersPage } }
        val apply = waitFor {
            findTagged(activity.window.decorView, R.id.apply_booster) { (it as? AdEditableItem)?.id == 102L }
        }
        apply.performClick()
        waitFor { myAds(mutableListOf()).adverts().firstOrNull { it.id == 102L && it.isBoost == true } }
    }

    // job 52: Ad statistics and leads (the leads page lists the seller's ads with their leads)
    @Test
    fun job52_adStatisticsAndLeads() {
        val activity = startSignedIn()
        activity.router.open(RequestBuilder.makeLeads())
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is LeadsPage } }
        waitFor { findText(activity, "Smartphone 128 GB, black") }
    }

    // job 57: Invite friends and withdraw the referral payout
    @Test
    fun job57_inviteFriendsAndPayout() {
        val activity = startMain()
        JobRun.signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        // profile home's row "Get money for every friend who joins" (the dashboard redraws its rows
        // when the server's profile comes: a tap lost then is made again)
        waitFor {
            activity.router.currentRequest()?.takeIf { it.layout == R.layout.fragment_invite_friends }
                ?: run { JobRun.tapText(activity.getString(R.string.profile_for_every_friend)); null }
        }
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
