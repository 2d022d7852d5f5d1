package ng.jiji.app.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.melvadex.libsmileid.core.LanreNixSingleton
import java.io.File
import java.math.BigDecimal
import java.util.Collections
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.ui.splash.SplashActivity
import ng.jiji.app.common.page.base.view.BaseItemSelectionActivity
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.views.edittext.MaterialEditTextFocusHandled
import ng.jiji.app.views.fields.select.singleselect.SelectInputView
import ng.jiji.app.jobs.JobRun.findShown
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.signInThroughDialog
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.tapText
import ng.jiji.app.jobs.JobRun.type
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage
import ng.jiji.app.pages.auction.booking.ui.InspectionCenterDateTimePickerActivity
import ng.jiji.app.pages.auction.booking.ui.InspectionCenterSelectionActivity
import ng.jiji.app.pages.auction.booking.ui.VehicleConditionSelectionActivity
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.pages.user.banned.view.SubmitDocumentsPage
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.auctions.AuctionsViewModel
import ng.jiji.app.ui.auctions.BidRechargeBalance
import ng.jiji.app.ui.auctions.BidSuccess
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel
import ng.jiji.app.ui.pro_sales.ProSalesItem
import ng.jiji.app.ui.pro_sales.ProSalesItemsAdapter
import ng.jiji.app.ui.pro_sales.ProSalesViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The car auctions, auction verification documents, car inspections, identity checks and Pro
 * Sales jobs (82-87), run through the app's own view models and pages against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AuctionKycJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // 82. Car auctions: browse, subscribe, bid
    @Test
    fun job82_carAuctionsBrowseSubscribeBid() {
        val activity = startMain()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        // the profile page keeps the account's access (car auctions in the user's province)
        waitFor { shownText("Settings") }
        tap(activity.findViewById(R.id.tab_home))
        tap(waitFor { findShown { it.id == R.id.ivClose } }) // the dark mode hint of a first visit
        tapText("Cars auction")

        // a coming lot: the user asks to be told when it starts
        tapText("Coming (1)")
        tapText("Notify me when it's on")
        waitFor { shownText("You will be notified") }

        // a live lot: the bid needs 10% of it on the balance, which is empty
        tapText("Live (1)")
        placeBid("60000")
        tapText("Recharge your balance", part = true)
        // the car auction balance is topped up by a bank invoice (the storage permission granted)
        shadowOf(JijiApp.app()).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        tapText("Recharge by invoice")
        val pdf = waitFor { shadowOf(activity).nextStartedActivity }
        // (read as the viewer does; closing it trips Robolectric on this JDK)
        val invoice = activity.contentResolver.openInputStream(pdf.data!!)!!.readBytes().toString(Charsets.ISO_8859_1)
        // the user pays it at the bank with its number as the reference
        assertTrue(server.server().markPaid(Regex("Invoice (ord-\\d+)").find(invoice)!!.groupValues[1]))
        tap(activity.findViewById(R.id.back))
        placeBid("60000")
        waitFor { shownText("Your bid is the highest") }
        // the lot, read again from the server, carries the bid
        waitFor { shownText("Highest bid: 60,000") }
        waitFor { shownText("Place a new bid") }
    }

    /** Types the amount into the lot's bid sheet, places the bid and confirms it. */
    private fun placeBid(amount: String) {
        tapText("Place a bid")
        val sheet = waitFor { findShown { it.id == R.id.auction_bid_view } } as ViewGroup
        type(sheet.findViewById<TextInputLayout>(R.id.tilBid).editText!!, amount)
        tap(sheet.findViewById(R.id.bBid))
        tap(waitFor { findShown { it.id == R.id.bYes } })
    }

    // 83. Verify a business for auctions (documents + agreement)
    @Test
    fun job83_verifyABusinessForAuctions() {
        val activity = startMain()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapText("Settings")
        tapText("Auction access")

        // the agreement: read, agreed to, signed; the documents page then shows it signed
        tapText("Sign the auction agreement")
        waitFor { shownText("I buy the lots I win at the price I bid", part = true) }
        tap(waitFor { findShown { it.id == R.id.agreeCheckbox } })
        tap(findShown { it.id == R.id.signButton }!!)
        waitFor { rowState("Sign the auction agreement")?.takeIf { it == "Verified" } }

        // a required document: the kind of document (which brings its fields), its number, its photo
        tapText("Company registration certificate")
        tap(waitFor { findShown { it is SelectInputView } }.findViewById(R.id.text))
        tap(waitFor { findShown { it.id == R.id.select_item_title && (it as TextView).text == "Company registration certificate" } })
        type(waitFor { findShown { it is MaterialEditTextFocusHandled } } as TextView, "RC-123456")
        shadowOf(JijiApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(findShown { it.id == R.id.attach }!!)
        pickFile(activity, "certificate.jpg")
        waitFor { shownText("certificate.jpg", part = true) }
        tapText("Submit")
        waitFor { shownText("Document submitted") }
        tapText("OK")
        waitFor { rowState("Company registration certificate")?.takeIf { it == "On review" } }

        // the server keeps it on review: the settings row says so
        tap(activity.findViewById(R.id.back))
        waitFor { shownText("Under review") }
    }

    /** The state shown in the documents page's row whose title is [title]. */
    private fun rowState(title: String): String? =
        (shownText(title)?.parent as? View)?.findViewById<TextView>(R.id.stateView)?.text?.toString()

    /** The file the user picks in the system's chooser that the page started. */
    private fun pickFile(activity: JijiActivity, name: String) {
        val chooser = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER } }
        val file = File(JijiApp.app().cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    // 84. Book / edit / cancel a car inspection
    @Test
    fun job84_bookAndCancelACarInspection() {
        val activity = startMain()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapText("Car inspections")
        tapText("Book a car inspection")

        // where: the region (found by its name), then one of its centers
        tap(waitFor { findShown { it.id == R.id.locationField } })
        type(waitFor { findShown { it.id == R.id.etSearch } } as TextView, "River")
        tapText("Riverside")
        waitFor { findShown { it.id == R.id.locationField && (it as TextView).text == "Riverside" } }
        tap(findShown { it.id == R.id.inspectionCenterField }!!)
        pickInActivity(activity, "12 River Road, Riverside")
        // when, and what the inspection is for
        tap(findShown { it.id == R.id.dateTimeField }!!)
        pickInActivity(activity, "11:00", part = true)
        tap(findShown { it.id == R.id.vehicleConditionField }!!)
        pickInActivity(activity, "Car inspection before the auction")
        tapText("Book the inspection")
        waitFor { shownText("Questions? Call us on 5550100900", part = true) }

        // the server keeps the booking: the inspections page lists it; it is cancelled from there
        tap(activity.findViewById(R.id.back))
        tapText("12 River Road, Riverside", part = true)
        tapText("Cancel the inspection")
        tap(waitFor { findShown { it.id == R.id.cancelInspectionButton } })
        waitFor { shownText("The inspection is cancelled") }
        tapText("OK")
        waitFor { shownText("Book a car inspection") }
        assertTrue(shownText("12 River Road, Riverside", part = true) == null)
    }

    /**
     * The picker activity the page started, run as the system runs it: the user taps [text] in it,
     * it finishes, and its result goes back to the page.
     */
    private fun pickInActivity(activity: JijiActivity, text: String, part: Boolean = false) {
        val started = waitFor {
            shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className != JijiActivity::class.java.name }
        }
        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup()
        tapText(text, part)
        waitFor { picker.get().isFinishing.takeIf { it } }
        val result = shadowOf(picker.get())
        picker.pause().stop().destroy()
        shadowOf(activity).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }

    // 85. Resolve a blocked or duplicate account by submitting documents
    @Test
    fun job85_blockedAccountSubmitsADocumentForReview() {
        signIn("dana@example.test", "dana-pass-3")
        val vm = viewModel(UserBlockedViewModel::class.java)
        val events = events(vm)
        vm.uiState.observeForever {}
        vm.setArguments(UserBlockedFragment.makePageRequest("blocked_user").arguments)
        vm.onShow()
        val content = waitFor { vm.uiState.value?.result }
        assertEquals("Your account is blocked", content.title)
        assertEquals(true, content.canLoadDoc)

        // no selfie check for this account: its action opens the documents page
        vm.onActionClick()
        val open = waitFor { events.filterIsInstance<UserBlockedViewModel.ShowSubmitDocumentsPage>().firstOrNull() }
        val activity = startFromSplash()
        activity.getRouter().open(RequestBuilder.makeSubmitDocuments(open.reason))
        waitFor { page<SubmitDocumentsPage>(activity) }
        // the form the server asks for (the first kind of document chosen): its number and photo
        val number = waitFor { editTexts(activity.findViewById(R.id.fields_panel)).takeIf { it.size == 2 }?.last() }
        number.setText("A1234567")
        shadowOf(JijiApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.file).performClick()
        val chooser = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER } }
        // the photo the user picks in the chooser
        val photo = File(JijiApp.app().cacheDir, "id-card.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        activity.findViewById<View>(R.id.submit).performClick()
        val done = waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.text) }
        assertEquals("Your document is on review", done.text.toString())

        // the account's page now says the document is on review: no other can be sent
        val again = viewModel(UserBlockedViewModel::class.java)
        again.uiState.observeForever {}
        again.setArguments(UserBlockedFragment.makePageRequest("blocked_user").arguments)
        again.onShow()
        assertEquals(false, waitFor { again.uiState.value?.result }.canLoadDoc)
    }

    /** The text inputs under [view]: the kind of document's select shows one too, the number is the next. */
    private fun editTexts(view: View?): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // 86. Verify identity with ID photo + selfie
    @Test
    fun job86_verifyIdentityWithIdPhotoAndSelfie() {
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(KycViewModel::class.java)
        val events = events(vm)
        vm.formState.observeForever {}
        vm.setArguments(RequestBuilder.makeKycForm("blocked_user").arguments)
        vm.loadForm()
        val form = waitFor { vm.formState.value?.formData }
        assertEquals("doc_type", form.main?.first()?.name)
        vm.chooseDocType(1)
        vm.saveFormValues(Bundle().apply {
            putString("doc_number", "A1234567")
            putString("first_name", "Amara")
            putString("last_name", "Stone")
            putString("date_birth", "1990-04-12")
        })
        // what the ID photo capture and the selfie capture (device camera) leave behind
        val idPhoto = File(JijiApp.app().cacheDir, "id.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.submitDocIDImage(Uri.fromFile(idPhoto))
        LanreNixSingleton.getInstance().setSelfieImageUI(byteArrayOf(4, 5, 6))
        vm.submitSelfieImage(Uri.fromFile(idPhoto))
        vm.onSubmitKycForm()
        waitFor { events.firstOrNull { it === KycViewModel.ClearPageHistory } }
        // the photos were taken for review: no verified identity comes back
        val result = waitFor { events.filterIsInstance<KycViewModel.KycVerificationFailureEvent>().firstOrNull() }
        assertEquals("Your photos are on review", result.message)
    }

    // 87. Run a Pro Sales campaign
    @Test
    fun job87_runAProSalesCampaign() {
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(ProSalesViewModel::class.java)
        val events = events(vm)
        vm.uiState.observeForever {}
        vm.setArguments(hashMapOf())
        vm.onShow()
        waitFor { vm.uiState.value?.campaignStatus?.value?.takeIf { it == "inactive" } }
        assertTrue(vm.uiState.value!!.items.any { it is ProSalesItem.Start })

        // the campaign is paid from the balance, empty for now
        vm.onAction(ProSalesItemsAdapter.OnStartClick)
        waitFor { events.firstOrNull { it is ProSalesViewModel.ShowNeedRechargeBalanceDialog } }
        recharge(PickerOrigin.PRO_SALES, false, 5000)

        vm.onAction(ProSalesItemsAdapter.OnStartClick)
        waitFor { vm.uiState.value?.campaignStatus?.value?.takeIf { it == "active" } }
        vm.onPauseClick()
        waitFor { vm.uiState.value?.campaignStatus?.value?.takeIf { it == "inactive" } }
    }

    /** A balance recharge as the recharge page makes it, paid by the test's own call. */
    private fun recharge(origin: PickerOrigin, cars45: Boolean, amount: Long) {
        val recharge = viewModel(RechargeBalanceViewModel::class.java)
        val rechargeEvents = events(recharge)
        recharge.uiState.observeForever {}
        recharge.setArguments(RechargeBalanceFragment.makePageRequest(origin, cars45, amount).arguments)
        waitFor { recharge.uiState.value?.fields?.takeIf { it.isNotEmpty() } }
        recharge.onRechargeBalanceClick()
        val payment = waitFor { rechargeEvents.filterIsInstance<RechargeBalanceViewModel.OpenWebPaymentFragment>().firstOrNull() }
        assertTrue(server.server().markPaid(payment.pkg.id))
    }

    /** The main screen as the splash opens it (after its startup sync) for a known user type. */
    private fun startFromSplash(): JijiActivity {
        JijiApp.app().getHintsPrefs().userType = HintsPrefs.UserAppUsageType.BUYER
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = waitFor { shadowOf(splash).nextStartedActivity }
        return Robolectric.buildActivity(JijiActivity::class.java, main).setup().get()
    }

    private inline fun <reified P> page(activity: JijiActivity): P? =
        activity.supportFragmentManager.fragments.firstOrNull { it is P && it.isResumed } as P?

    /** The first item of the picker activity the page started, chosen as the picker answers. */
    private fun <T> pick(activity: JijiActivity, picker: Class<*>, cls: Class<T>): T {
        val started = waitFor {
            shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == picker.name }
        }
        val item = BaseItemSelectionActivity.parseRequestIntent(started.intent, cls).second.first()
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, BaseItemSelectionActivity.createResultIntent(item))
        shadowOf(Looper.getMainLooper()).idle()
        return item
    }

    private fun <T : BaseViewModel> viewModel(cls: Class<T>): T = JijiApp.app().getViewModelFactory().create(cls)

    /** The view model's events, collected as its page does. */
    private fun events(vm: BaseViewModel): MutableList<BaseViewModel.Event> {
        val list = Collections.synchronizedList(mutableListOf<BaseViewModel.Event>())
        MainScope().launch { vm.events.collect { list += it } }
        return list
    }
}
