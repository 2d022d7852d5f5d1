package ng.jiji.app.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import ng.jiji.app.JijiActivity
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun.canTap
import ng.jiji.app.jobs.JobRun.findShown
import ng.jiji.app.jobs.JobRun.scrollTo
import ng.jiji.app.jobs.JobRun.shownText
import ng.jiji.app.jobs.JobRun.signInThroughDialog
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.tap
import ng.jiji.app.jobs.JobRun.type
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.ui.view.SelectButtonView
import ng.jiji.server.MarketServerRule
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings jobs (section K): each one from the launcher, signed in through the Profile tab,
 * then Profile -> Settings and on by taps on what the screens show, to the result on the screen
 * and in the server replacement's store.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @get:Rule
    val server = MarketServerRule()

    // 64. Settings hub
    @Test
    fun job64_settingsHubListsTheProfileRowsAndLogsOut() {
        openSettings("amara@example.test", "amara-pass-1")
        seen("Amara Stone")
        seen("amara@example.test")
        tapRow("Change language")
        // the server's languages, the current one picked again
        tapRow("English")
        tapRow("Log out")
        tap(waitFor { findShown { it.id == R.id.bLogOut } })
        waitFor { JijiApp.app().getProfileManager().takeIf { !it.hasProfile() } }
        seen("Marketplace")
    }

    // 65. Personal details
    @Test
    fun job65_personalDetailsSavesNameAndRegionAndUploadsAPhoto() {
        val activity = openSettings("ben@example.test", "ben-pass-2")
        tapRow("Personal details")
        val first = waitFor { findShown { it.id == R.id.etFirstName } } as TextView
        assertEquals("Ben", first.text.toString())
        // a name is required
        type(first, "")
        tap(findShown { it.id == R.id.bSave }!!)
        seen("Enter your first name")
        type(first, "Benjamin")
        tap(selectCard(R.id.vRegion))
        type(waitFor { findShown { it.id == R.id.etSearch } } as TextView, "Hill")
        tapRow("Hilltown")
        waitFor { shownText("Hilltown")?.takeIf { findShown { it.id == R.id.etFirstName } != null } }
        tap(findShown { it.id == R.id.bSave }!!)
        // back on the hub, which shows the new name
        seen("Benjamin Carter")
        assertEquals("Benjamin", server.server().profile("ben@example.test")!!["first_name"])
        assertEquals(3, server.server().profile("ben@example.test")!!["region_id"])

        // a new photo: picked in the chooser, then cropped; it goes on review
        tapRow("Personal details")
        tap(waitFor { findShown { it.id == R.id.vProfilePhoto } })
        val chooser = waitFor { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CHOOSER } }
        val photo = File(JijiApp.app().cacheDir, "me.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47)) }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = waitFor { shadowOf(activity).nextStartedActivityForResult }
        val cropped = crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(cropped.path!!).writeBytes(photo.readBytes())
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped))
        seen(activity.getString(R.string.opinion_status_moderation))
    }

    // 65. Personal details: the sex saved is shown by its name when the page opens again
    @Test
    fun job65_personalDetailsShowsTheSavedSexAgain() {
        openSettings("ben@example.test", "ben-pass-2")
        tapRow("Personal details")
        tap(selectCard(R.id.vSex))
        tapRow("Female")
        tap(waitFor { findShown { it.id == R.id.bSave } })
        seen("Settings saved")
        tapRow("Personal details")
        waitFor { findShown { it.id == R.id.etFirstName } }
        seen("Female")
    }

    // 66. Phone numbers
    @Test
    fun job66_phoneNumbersAddConfirmPreferAndDelete() {
        openSettings("ben@example.test", "ben-pass-2")
        tapRow("Phone numbers")
        seen("5550100002")
        // another phone: first the confirmed one proves its holder by a code
        tapRow("Add phone number")
        tapRow("Send SMS")
        type(waitFor { findShown { it.id == R.id.etCode } } as TextView, server.server().lastCode("5550100002"))
        tapRow("Confirm")
        // the new number, then its own confirmation by SMS
        type(waitFor { findShown { it.id == R.id.etPhone } } as TextView, "5550109999")
        tapRow("Save")
        tapRow("Send SMS")
        val code = waitFor { server.server().lastCode("5550109999") }
        type(waitFor { findShown { it.id == R.id.etCode } } as TextView, code)
        tapRow("Confirm")
        // back on the list: the new number made the main one, then the old one deleted
        // (a tap while the list still reloads is let go: the user taps again)
        waitFor {
            frames()
            server.server().profile("ben@example.test")!!["phone"].takeIf { it == "5550109999" }
                ?: null.also { row("5550109999")?.findViewById<View>(R.id.cvMakePreferred)?.takeIf { canTap(it) }?.let { tap(it) } }
        }
        // the old number's row now offers more: deleting it
        tap(waitFor { frames(); row("5550100002")?.findViewById<View>(R.id.cvMore)?.takeIf { canTap(it) } })
        tapRow("Delete 5550100002")
        waitFor { shownText("5550109999")?.takeIf { shownText("5550100002") == null } }
        seen("Main phone number")
        // the number changed by SMS: back on the list, which shows the new one
        tap(waitFor { frames(); row("5550109999")?.findViewById<View>(R.id.cvEdit)?.takeIf { canTap(it) } })
        tapRow("Confirm by SMS")
        type(waitFor { findShown { it.id == R.id.etNewPhone } } as TextView, "5550108888")
        tapRow("Next")
        tapRow("Send SMS")
        // the SMS's code, passed on by the SMS retriever, fills the field by itself
        val smsCode = waitFor { server.server().lastCode("5550108888") }
        JijiApp.app().sendBroadcast(Intent("ACTION_SMS_CODE").putExtra("EXTRA_SMS_CODE", smsCode))
        waitFor { frames(); (findShown { it.id == R.id.etCode } as TextView?)?.takeIf { it.text.toString() == smsCode } }
        tapRow("Verify code")
        waitFor { frames(); row("5550108888")?.findViewById<View>(R.id.cvEdit)?.takeIf { canTap(it) } }
    }

    // 67. Email
    @Test
    fun job67_emailShowsItsStateAndChangesWithDocuments() {
        openSettings("dana@example.test", "dana-pass-3")
        tapRow("Email")
        seen("dana@example.test")
        // a confirmed email is changed with documents
        tapRow("Edit")
        seen("Attach a copy of your official ID card to change your email.")
        assertTrue(canTap(waitFor { findShown { it.id == R.id.submit } }))
    }

    // 68. Change password
    @Test
    fun job68_changePasswordThenSignInWithTheNewOne() {
        val activity = openSettings("dana@example.test", "dana-pass-3")
        tapRow("Change password")
        type(waitFor { editOf(R.id.current_password) }, "dana-pass-3")
        type(editOf(R.id.new_password)!!, "dana-pass-4")
        type(editOf(R.id.new_password_retype)!!, "dana-pass-4")
        tap(findShown { it.id == R.id.change_password }!!)
        seen("Your password is changed")
        // signed out, then in again with the new password
        tap(findShown { it.id == R.id.back }!!)
        tapRow("Log out")
        tap(waitFor { findShown { it.id == R.id.bLogOut } })
        waitFor { JijiApp.app().getProfileManager().takeIf { !it.hasProfile() } }
        signInThroughDialog(activity, "dana@example.test", "dana-pass-4")
    }

    // 69. Business details: company info
    @Test
    fun job69_businessCompanyInfoIsSavedAndShownAgain() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Business details")
        tapRow("Company")
        // the website field shows once the loaded form is drawn, so typing is not overwritten
        waitFor { findShown { it.id == R.id.tilWebSite } }
        type(findShown { it.id == R.id.etName } as TextView, "Amara Motors")
        type(findShown { it.id == R.id.etDescription } as TextView, "Motorcycles and their parts")
        tap(findShown { it.id == R.id.bSave }!!)
        seen("Settings saved")
        // read again from the server
        tap(findShown { it.id == R.id.back }!!)
        tapRow("Company")
        waitFor { (findShown { it.id == R.id.etName } as TextView?)?.takeIf { it.text.toString() == "Amara Motors" } }
        assertEquals("Motorcycles and their parts", (findShown { it.id == R.id.etDescription } as TextView).text.toString())
    }

    // 69. Business details: company info typed stays after a moment away from the app
    @Test
    fun job69_businessCompanyEditsStayAfterTheAppIsLeftAMoment() {
        val activity = openSettings("amara@example.test", "amara-pass-1")
        tapRow("Business details")
        tapRow("Company")
        type(waitFor { findShown { it.id == R.id.etName } } as TextView, "Amara Motors")
        // the page paused and resumed, as when the user looks at another app for a moment
        val page = activity.supportFragmentManager.findFragmentById(R.id.page_container)!!
        activity.supportFragmentManager.beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow()
        activity.supportFragmentManager.beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow()
        repeat(30) { frames() }
        assertEquals("Amara Motors", (findShown { it.id == R.id.etName } as TextView).text.toString())
    }

    // 70. Business details: stores
    @Test
    fun job70_businessStoresAddsAStoreWithItsHours() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Business details")
        tapRow("Store")
        tapRow("Add a store")
        type(waitFor { findShown { it.id == R.id.etName } } as TextView, "Riverside shop")
        tap(selectCard(R.id.vRegion))
        tapRow("North Province")
        tapRow("Riverside")
        type(waitFor { findShown { it.id == R.id.etAddress } } as TextView, "1 River Road")
        seen("Working hours")
        tap(selectCard(R.id.vWorkingTimeFrom))
        tapRow("OK")
        tap(selectCard(R.id.vWorkingTimeTo))
        tapRow("OK")
        tapRow("Tue")
        tap(findShown { it.id == R.id.bSave }!!)
        // the list, read from the server, then the store's form again
        tapRow("Riverside shop")
        seen("09:00")
        seen("18:00")
        seen("1 River Road")
    }

    // 71. Business details: delivery options
    @Test
    fun job71_businessDeliveryOptionsAddsAPaidOption() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Business details")
        tapRow("Delivery option")
        tapRow("Add delivery option")
        type(waitFor { findShown { it.id == R.id.etName } } as TextView, "Courier in town")
        tap(selectCard(R.id.vRegion))
        tapRow("North Province")
        tapRow("Riverside")
        type(waitFor { findShown { it.id == R.id.etEstimationDaysFrom } } as TextView, "1")
        type(findShown { it.id == R.id.etToEstimationDays } as TextView, "2")
        tap(selectCard(R.id.vChargeDelivery))
        tapRow("Yes")
        type(waitFor { findShown { it.id == R.id.etFeeFrom } } as TextView, "500")
        type(findShown { it.id == R.id.etFeeTo } as TextView, "1500")
        tap(findShown { it.id == R.id.bSave }!!)
        // the list, read from the server
        seen("Courier in town")
        seen("1-2 days")
    }

    // 72. Company / shop settings (the shop's address)
    @Test
    fun job72_companyShopAddressIsCheckedThenTaken() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Business details")
        tapRow("Company")
        type(waitFor { findShown { it.id == R.id.etName } } as TextView, "Amara Motors")
        type(findShown { it.id == R.id.etSlug } as TextView, "Not an address!")
        tap(findShown { it.id == R.id.bSave }!!)
        seen("Use 3 to 30 small letters, digits or dashes")
        type(findShown { it.id == R.id.etSlug } as TextView, "amara-motors")
        tap(findShown { it.id == R.id.bSave }!!)
        seen("Settings saved")
        tap(findShown { it.id == R.id.back }!!)
        tapRow("Company")
        waitFor { (findShown { it.id == R.id.etSlug } as TextView?)?.takeIf { it.text.toString() == "amara-motors" } }
    }

    // 73. Chat settings
    @Test
    fun job73_chatSettingsSwitchTurnsChatOff() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Chat")
        val switch = waitFor { findShown { it.id == R.id.receive_messages } } as CompoundButton
        assertTrue(switch.isChecked)
        tap(switch)
        waitFor { server.server().profile("amara@example.test")!!["chat_enabled"].takeIf { it == false } }
        waitFor { JijiApp.app().getProfileManager().takeIf { !it.isChatEnabled() } }
        tap(findShown { it.id == R.id.back }!!)
        seen("Off")
    }

    // 74. Feedback (reviews) settings
    @Test
    fun job74_feedbackSettingsSwitchesFeedbackOff() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Feedback")
        val switch = waitFor { findShown { it.id == R.id.sFeedback } } as CompoundButton
        assertTrue(switch.isChecked)
        tap(switch)
        seen("Feedback is disabled")
        assertEquals(false, server.server().profile("amara@example.test")!!["feedback_enabled"])
    }

    // 75. WhatsApp settings
    @Test
    fun job75_whatsAppSettingsAsksAManagerToCall() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("WhatsApp")
        tapRow("Request a call")
        seen("Request sent")
        assertEquals(true, server.server().profile("amara@example.test")!!["is_help_requested"])
    }

    // 76. Dark mode
    @Test
    fun job76_darkModeIsAppliedAndStoredForTheNextStart() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Dark mode")
        tapRow("On")
        waitFor { AppCompatDelegate.getDefaultNightMode().takeIf { it == AppCompatDelegate.MODE_NIGHT_YES } }
        // JijiApp applies the stored mode when the app starts
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, JijiApp.app().getAppPreferences().restoreInteger("dark_mode", -1))
        // the other tests start in the system's mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    // 77. Check connection / diagnostics
    @Test
    fun job77_checkConnectionPassesAgainstTheServer() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Check connection")
        tapRow("Start check")
        seen("Check again")
        assertTrue(canTap(findShown { it.id == R.id.ivSuccess }!!))
        assertTrue(findShown { it.id == R.id.ivFail } == null)
    }

    // 78. About, terms, privacy, safety tips
    @Test
    fun job78_aboutOpensSafetyTipsAndTermsInTheWebPage() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("About the app")
        tapRow("Safety tips")
        waitFor { findShown { it.id == R.id.title && (it as TextView).text.toString() == "Safety tips" } }
        tap(findShown { it.id == R.id.back }!!)
        tapRow("Terms and conditions")
        waitFor { findShown { it is android.webkit.WebView } }
    }

    // 79. FAQ / help centre
    @Test
    fun job79_faqListsQuestionsAndOpensAnAnswer() {
        val activity = startMain()
        messages = JobRun.messagesOf(activity)
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapRow("Help centre")
        seen("How do I post an advert?")
        type(waitFor { findShown { it.id == R.id.etSearch } } as TextView, "zzz")
        seen("Nothing found")
        type(findShown { it.id == R.id.etSearch } as TextView, "safe")
        waitFor { shownText("How do I stay safe?")?.takeIf { shownText("How do I post an advert?") == null } }
        tapRow("How do I stay safe?")
        waitFor { findShown { it.id == R.id.title && (it as TextView).text.toString() == "How do I stay safe?" } }
    }

    // 79. FAQ: the space between two words of a query stays in the search field
    @Test
    fun job79_faqSearchKeepsATypedSpace() {
        val activity = startMain()
        messages = JobRun.messagesOf(activity)
        signInThroughDialog(activity, "amara@example.test", "amara-pass-1")
        tapRow("Help centre")
        seen("How do I post an advert?")
        val search = waitFor { findShown { it.id == R.id.etSearch } } as TextView
        type(search, "stay ")
        frames()
        assertEquals("stay ", search.text.toString())
    }

    // 80. Delete account
    @Test
    fun job80_deleteAccountChecksThePasswordThenSendsTheConfirmation() {
        openSettings("amara@example.test", "amara-pass-1")
        tapRow("Delete account")
        tapRow("I sold what I wanted to sell")
        tap(findShown { it.id == R.id.bDelete }!!)
        type(waitFor { findShown { it.id == R.id.etPassword } } as TextView, "not-my-password")
        tap(findShown { it.id == R.id.bDelete }!!)
        seen("Wrong password")
        type(findShown { it.id == R.id.etPassword } as TextView, "amara-pass-1")
        tap(findShown { it.id == R.id.bDelete }!!)
        // the confirmation goes to the email chosen
        tapRow("amara@example.test")
        seen("We sent a confirmation link to amara@example.test")
        assertTrue(canTap(findShown { it.id == R.id.bResend }!!))
    }

    // 81. Rate the app
    @Test
    fun job81_rateUsOpensTheStorePage() {
        val activity = openSettings("amara@example.test", "amara-pass-1")
        tapRow("Rate us")
        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(activity.getString(R.string.rate_link), started.dataString)
    }

    /** The main screen, signed in through the Profile tab, then Profile -> Settings. */
    private fun openSettings(login: String, password: String): JijiActivity {
        val activity = startMain()
        messages = JobRun.messagesOf(activity)
        signInThroughDialog(activity, login, password)
        tapRow("Settings")
        seen("Personal details")
        return activity
    }

    /** Taps the row or button that reads [text], scrolled to when below the fold. */
    private fun tapRow(text: String) {
        frames()
        // a row redrawn under the finger (profile home draws its rows again when the profile comes) is found again
        while (!JobRun.tapUnlessRedrawn(scrollTo { frames(); shownText(text)?.takeIf { canTap(it) && it.getGlobalVisibleRect(Rect()) } })) Unit
    }

    /** Waits for [text] on the screen, or in a message bar, while frames pass. */
    private fun seen(text: String): String = waitFor {
        frames()
        shownText(text)?.text?.toString() ?: messages.firstOrNull { it == text }
    }

    /** The texts of the message bars the activity showed (here they come and go within a frame). */
    private var messages: List<String> = emptyList()

    /** Frames drawn as time passes, as on a screen (pagers and lists scroll in them). */
    private fun frames() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            JobRun.windows().filter { it.width > 0 && it.height > 0 }.forEach {
                it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
            }
        }
    }

    /** The phone list's row of [phone]. */
    private fun row(phone: String): View? = shownText(phone)?.parent?.parent as View?

    /** The card of a select field, which takes its taps. */
    private fun selectCard(id: Int): View =
        waitFor { findShown { it.id == id } as SelectButtonView? }.binding.vCardView

    /** The text field inside one of the older input views (TextInputView, PasswordInputView). */
    private fun editOf(id: Int): TextView? {
        fun find(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return findShown { it.id == id }?.let(::find)
    }
}
