package ng.jiji.app.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun.canTap
import ng.jiji.app.jobs.JobRun.findShown
import ng.jiji.app.jobs.JobRun.pickFile
import ng.jiji.app.jobs.JobRun.pickInActivity
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signInThroughDialog
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.tapText
import ng.jiji.app.jobs.JobRun.type
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureSelfieActivity
import ng.jiji.app.pages.premium.PremiumWebPage
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity
import ng.jiji.app.pages.youtube.YouTubeActivity
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment
import ng.jiji.app.views.edittext.MaterialEditTextFocusHandled
import ng.jiji.app.views.fields.inputs.TextInputView
import ng.jiji.app.views.fields.select.singleselect.SelectInputView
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

/**
 * The car auctions, auction verification documents, car inspections, identity checks and Pro
 * Sales jobs (82-87), each run from the launcher by taps on what the screens show, against the
 * server replacement.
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
        // the profile page keeps the account's access (car auctions and inspections in the user's province)
        waitFor { shownText("Car inspections") }
        tap(activity.findViewById(R.id.tab_home))
        tap(waitFor { findShown { it.id == R.id.ivClose } }) // the dark mode hint of a first visit
        tapText("Cars auction")
        // the list offers the video of how to buy at an auction
        tapText("How to buy")
        tapText("Watch the video")
        assertEquals(YouTubeActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }.component?.className)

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

        // the lot's page shows its photos; a tap opens them in the gallery
        tap(findShown { it.id == R.id.ivClose }!!)
        tapText("Silver sedan, 2018, automatic")
        // the lot's own photo, not a preview strip's (a tap there only selects the photo)
        tap(waitFor { findShown { it.id == R.id.ivPhoto && (it.parent as View).id == R.id.rlBackground && (it as ImageView).drawable != null } })
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is AuctionGalleryFragment } }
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

    // 84. A user whose phone is not confirmed yet books: once the phone is confirmed, the booking goes on
    @Test
    fun job84_bookingGoesOnOnceThePhoneIsConfirmed() {
        val activity = startMain()
        signInThroughDialog(activity, "joy@example.test", "joy-pass-7")
        tapText("Car inspections")
        tapText("Book a car inspection")
        tap(waitFor { findShown { it.id == R.id.locationField } })
        type(waitFor { findShown { it.id == R.id.etSearch } } as TextView, "River")
        tapText("Riverside")
        waitFor { findShown { it.id == R.id.locationField && (it as TextView).text == "Riverside" } }
        tap(findShown { it.id == R.id.inspectionCenterField }!!)
        pickInActivity(activity, "12 River Road, Riverside")
        tap(findShown { it.id == R.id.dateTimeField }!!)
        pickInActivity(activity, "11:00", part = true)
        tap(findShown { it.id == R.id.vehicleConditionField }!!)
        pickInActivity(activity, "Car inspection before the auction")
        tapText("Book the inspection")

        // the phone confirmation the page started: the SMS code, then Close; its result goes back
        val started = waitFor { shadowOf(activity).nextStartedActivityForResult }
        val confirm = Robolectric.buildActivity(ConfirmPhoneNumberActivity::class.java, started.intent).setup()
        tap(waitFor { findShown { it.id == R.id.action_button } })
        waitFor { shownText(activity.getString(R.string.verify_code)) }
        // a wrong code first, then the phone turned: the screen still asks for the code
        val code = server.server().lastCode("5550100007")
        type((findShown { it.id == R.id.sms_code } as TextInputView).editText, if (code == "000000") "000001" else "000000")
        tap(findShown { it.id == R.id.action_button }!!)
        waitFor { shownText("Wrong code") }
        confirm.recreate()
        type((waitFor { findShown { it.id == R.id.sms_code } } as TextInputView).editText, code)
        tap(findShown { it.id == R.id.action_button }!!)
        tapText(activity.getString(R.string.close))
        waitFor { confirm.get().isFinishing.takeIf { it } }
        shadowOf(activity).receiveResult(started.intent, shadowOf(confirm.get()).resultCode, shadowOf(confirm.get()).resultIntent)
        confirm.pause().stop().destroy()
        waitFor { shownText("Questions? Call us on 5550100900", part = true) }
    }

    // 85. Resolve a blocked or duplicate account by submitting documents
    @Test
    fun job85_blockedAccountSubmitsADocumentForReview() {
        val activity = startMain()
        // a duplicate account: the server refuses its calls, and the app opens the page of its ways out
        signInThroughDialog(activity, "ike@example.test", "ike-pass-23")
        tap(activity.findViewById(R.id.tab_saved))
        for (choice in listOf("Send a document", "Buy a Boost", "Ben Carter")) waitFor { shownText(choice) }
        // signing in to the main account signs this one out
        tapText("Sign in to your main account")
        waitFor { JijiApp.app().getProfileManager().takeIf { !it.hasProfile() } }

        // a blocked account: its page offers to send a document
        signInThroughDialog(activity, "hana@example.test", "hana-pass-22")
        tap(activity.findViewById(R.id.tab_saved))
        waitFor { shownText("Your account is blocked") }
        tapText("Submit a document")
        // the form the server asks for (the first kind of document chosen): its number and photo
        type(waitFor { findShown { it is MaterialEditTextFocusHandled } } as TextView, "A1234567")
        shadowOf(JijiApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(findShown { it.id == R.id.file }!!)
        pickFile(activity, "id-card.jpg")
        tapText("Submit")
        waitFor { shownText("Your document is on review") }
        tapText("OK")
        // the server keeps the document on review
        val sent = server.server().records("blocked_document").single()
        assertEquals("A1234567", sent["doc_number"])
    }

    // 86. Verify identity with ID photo + selfie
    @Test
    fun job86_verifyIdentityWithIdPhotoAndSelfie() {
        val activity = startMain()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapText("Settings")
        // the check comes with a premium package, bought on the site (paid by the test's own call)
        tapText("Verified ID")
        tapText("Buy a package")
        val web = waitFor { findShown { it is WebView } } as WebView
        assertTrue(server.server().markPaid(server.server().newOrder(1, "boost-7", 0)))
        // the site's page tells the app that the purchase is done (its 'go-to-app' event)
        (shadowOf(web).getJavascriptInterface(PremiumWebPage.JS_PURCHASE_SUCCESS) as PremiumWebPage.PurchaseSuccessListener).onPurchaseSuccess()

        // the kind of ID, then its details as the form asks them
        tapText("Passport")
        for ((label, value) in listOf("Document number" to "A1234567", "First name" to "Amara", "Last name" to "Stone",
                "Date of birth (YYYY-MM-DD)" to "1990-04-12")) {
            type(waitFor { findShown { it is EditText && it.hint?.startsWith(label) == true } } as EditText, value)
        }
        tapText("Submit")

        // the photo of the ID, taken with the system's camera (the camera permission granted)
        shadowOf(JijiApp.app()).grantPermissions(Manifest.permission.CAMERA)
        tapText("Take a photo of your ID")
        val camera = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE } }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        tapText("Use this photo")
        // then the selfie, in the app's capture screen (its capture library here has no camera: the
        // shutter gives a plain picture), reviewed and sent with the ID photo for review
        val selfie = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == KycCaptureSelfieActivity::class.java.name } }
        val capture = Robolectric.buildActivity(KycCaptureSelfieActivity::class.java, selfie.intent).setup().get()
        tap(waitFor { findShown { it.id == R.id.bTakeSelfie && canTap(it) } })
        waitFor { capture.takeIf { it.isFinishing } }
        shadowOf(activity).receiveResult(selfie.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        waitFor { shownText("Review your selfie") }
        tapText("Use this photo")
        assertEquals(true, waitFor { server.server().records("kyc_photos").singleOrNull() }["id_card"])
    }

    // 87. Run a Pro Sales campaign
    @Test
    fun job87_runAProSalesCampaign() {
        val activity = startMain()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapText("Pro sales")
        waitFor { shownText("Paused") }

        // the campaign is paid from the balance, empty for now: the user recharges it
        tapText("Start")
        tap(waitFor { findShown { it.id == R.id.pro_sales_how_much_b_show } })
        type((waitFor { findShown { it is TextInputLayout && it.hint?.startsWith("Amount") == true } } as TextInputLayout).editText!!, "5000")
        tap(findShown { it.id == R.id.bRechargeBalance }!!)
        payOnTheSite()
        waitFor { shownText("Your balance is topped up") }
        tapText("OK")

        tapText("Start")
        waitFor { shownText("Active") }
        tapText("Pause the campaign")
        waitFor { shownText("Paused") }
        // the campaign's adverts, the user's own: the page asks for them after its pause for typing
        tapText("Adverts")
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shownText("Smartphone 128 GB, black") }

        // an advert's overview: its data; its promotion switched off is kept for the list and the overview
        tapText("Smartphone 128 GB, black")
        waitFor { shownText("Ad overview") }
        waitFor { shownText("Chats: 0") }
        assertTrue(canTap(shownText("Smartphone 128 GB, black")!!) && shownText("T$ 180,000", part = true) != null && shownText("Saved: 0") != null)
        tap(findShown { it is SwitchMaterial && it.isChecked && it.text == "Promote" }!!)
        tapText("Yes")
        waitFor { shownText("Not promoted") }
        activity.onBackPressed()
        waitFor { findShown { it is SwitchMaterial && !it.isChecked && it.text == "Promote" } }
        tapText("Smartphone 128 GB, black")
        waitFor { shownText("Not promoted") }

        // back on the campaign, the adverts block offers to promote all; "select all" switches it on again
        activity.onBackPressed()
        activity.onBackPressed()
        tapText("Promote all")
        tapText("Select all")
        waitFor { shownText("Adverts")?.takeIf { shownText("Promote all") == null } }
        tapText("Adverts")
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); findShown { it is SwitchMaterial && it.isChecked && it.text == "Promote" } }
        activity.onBackPressed()

        // the bid per lead, chosen on its page, is kept and shown again
        tapText("Bid per lead")
        tapText("Medium")
        tapText("Save the bid of", part = true)
        waitFor { shownText("100") }
        tapText("Bid per lead")
        waitFor { findShown { it.id == R.id.bSave && (it as TextView).text.endsWith(" 100.0") } }
    }

    // 87. Pro Sales: with no daily budget set yet, the budget page has no amount checked
    @Test
    fun job87_dailyBudgetNotSetYetChecksNoAmount() {
        val activity = startMain()
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapText("Pro sales")
        waitFor { shownText("Paused") }
        tapText("Daily budget")
        val other = waitFor { shownText("Other amount") as RadioButton? }
        assertTrue(!other.isChecked && findShown { it is RadioButton && it.isChecked } == null)
    }

    /**
     * The payment site in the shown web page (a WebView under Robolectric has no size and no
     * content): the user pays the order the page's url names, which the test marks paid, and the
     * site ends on its success page.
     */
    private fun payOnTheSite() {
        val web = waitFor { findShown { it is WebView } } as WebView
        val order = Uri.parse(waitFor { shadowOf(web).lastLoadedUrl }).lastPathSegment!!
        assertTrue(server.server().markPaid(order))
        val success = Uri.parse(JijiApp.app().getDomains().getSitePrefix() + "/sc/success/?order_id=$order")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = success
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }
}
