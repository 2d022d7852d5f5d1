package ng.jiji.app.jobs

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.pages.settings.company_settings.CompanySettingsField
import ng.jiji.app.pages.settings.company_settings.CompanySettingsViewModel
import ng.jiji.app.pages.settings.company_settings.SlugItem
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.ui.rate_app.RateAppViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.email.EmailViewModel
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel
import ng.jiji.app.ui.settings.business_details.BusinessDetailsFragment
import ng.jiji.app.views.fields.inputs.TextInputView
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersItem
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel
import ng.jiji.app.ui.settings.user.delete.ReasonItemsAdapter
import ng.jiji.app.ui.settings.user.delete.UserDeleteViewModel
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordViewModel
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.ui.web.WebViewModel
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.jobs.JobRun.findText
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.faq.FaqViewModel
import ng.jiji.app.ui.settings.SettingsFragment
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionItemsAdapter
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment
import ng.jiji.regions.entities.Region
import ng.jiji.server.MarketServerRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The settings jobs (section K): each settings screen's work through the app's own view models
 * (as their fragments drive them) or the screen opened in the main activity, against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @get:Rule
    val server = MarketServerRule()

    /** The events the view models sent, in order, as the fragments collect them. */
    private val events = mutableListOf<BaseViewModel.Event>()

    // 64. Settings hub
    @Test
    fun job64_settingsHubListsTheProfileRowsAndLogsOut() {
        val activity = startMain()
        signIn("amara@example.test", "amara-pass-1")
        activity.getRouter().open(SettingsFragment.makePageRequest())
        waitFor { findText(activity, activity.getString(R.string.settings_personal_details)) }
        waitFor { findText(activity, "Amara Stone") }

        val vm = viewModel(SettingsViewModel::class.java)
        vm.onShow()
        vm.onSettingClick(SettingsViewModel.MENU_CHANGE_LANGUAGE)
        val languages = waitFor { events.filterIsInstance<SettingsViewModel.ShowChangeLanguageDialog>().firstOrNull() }
        assertEquals("en", languages.items.single { it.selected }.id)
        vm.onSettingClick(SettingsViewModel.MENU_LOG_OUT)
        waitFor { events.firstOrNull { it is SettingsViewModel.ShowLogOutDialog } }
        vm.onLogOutConfirmClick(activity)
        waitFor { events.firstOrNull { it is SettingsViewModel.LogoutSuccess } }
        assertFalse(JijiApp.app().getProfileManager().hasProfile())
    }

    // 65. Personal details
    @Test
    fun job65_personalDetailsSavesNameAndRegionAndUploadsAPhoto() {
        startMain()
        signIn("ben@example.test", "ben-pass-2")
        val vm = viewModel(PersonalDetailsViewModel::class.java, HashMap())
        vm.uiState.observeForever { }
        assertEquals("Ben", vm.uiState.value?.firstName)
        vm.onFirstNameChanged("Benjamin")
        vm.onRegionChosen(Region(3, 1, "Hilltown", "hilltown"))
        vm.onSaveClick()
        waitFor { events.firstOrNull { it is BaseViewModel.Close } }
        // the server kept them: the profile read again shows them
        var remote: Profile? = null
        JijiApp.app().getProfileManager().refreshRemoteProfile { remote = it.result }
        val profile = waitFor { remote }
        assertEquals("Benjamin", profile.firstName)
        assertEquals(3, profile.regionId)

        val photo = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47)) }
        vm.onPhotoReadyToUpload(photo.absolutePath)
        waitFor { vm.uiState.value?.takeIf { it.avatarStatus == PersonalDetailsViewModel.AVATAR_ON_MODERATION } }
        // linking Google goes on in Google's sign-in, a service not rebuilt here
        vm.onGoogleClick()
        waitFor { events.firstOrNull { it === PersonalDetailsViewModel.StartGoogleAuth } }
    }

    // 66. Phone numbers
    @Test
    fun job66_phoneNumbersAddConfirmPreferAndDelete() {
        val activity = startMain()
        signIn("ben@example.test", "ben-pass-2")
        activity.getRouter().open(PhoneNumbersFragment.makePageRequest())
        waitFor { findText(activity, "5550100002") }
        val list = viewModel(PhoneNumbersViewModel::class.java, HashMap())
        list.uiState.observeForever { }
        list.onShow()
        waitFor { list.uiState.value?.items?.takeIf { it.isNotEmpty() } }
        // another phone: first the confirmed one proves its holder by a code
        list.onAddClick()
        val own = waitFor { events.filterIsInstance<PhoneNumbersViewModel.ShowConfirmConfirmedPhoneFragment>().firstOrNull() }
        assertEquals("5550100002", own.phone)
        val proof = viewModel(PhoneAddConfirmSmsViewModel::class.java, hashMapOf(PhoneAddConfirmSmsViewModel.ARG_PHONE to own.phone))
        proof.onSendClick()
        waitFor { events.firstOrNull { it is PhoneAddConfirmSmsViewModel.FocusCode } }
        proof.onVerifyCodeClick(server.server().lastCode(own.phone))
        waitFor { events.firstOrNull { it is PhoneAddConfirmSmsViewModel.Success } }
        // the new number, then its own confirmation by SMS
        val add = viewModel(PhoneAddViewModel::class.java)
        add.onSaveClick("5550109999")
        val added = waitFor { events.filterIsInstance<PhoneAddViewModel.Success>().firstOrNull() }
        val confirm = viewModel(PhoneConfirmViewModel::class.java, hashMapOf(PhoneConfirmViewModel.ARG_PHONE to added.phone))
        confirm.onSendSmsClick()
        waitFor { server.server().lastCode(added.phone) }
        idle(confirm)
        confirm.onVerifyCodeClick(server.server().lastCode(added.phone))
        waitFor { events.filterIsInstance<PhoneConfirmViewModel.Success>().firstOrNull() }
        list.onShow()
        val phone = waitFor { phones(list).firstOrNull { it.phone == "5550109999" && it.confirmed } }
        // made preferred, then the old one deleted
        list.onMakePreferredClick(phone.id)
        waitFor { phones(list).firstOrNull { it.phone == "5550109999" && it.preferred == true } }
        idle(list)
        val old = phones(list).first { it.phone == "5550100002" }
        list.onDeleteClick(old.id)
        waitFor { phones(list).takeIf { p -> p.size == 1 && p[0].phone == "5550109999" } }
    }

    // 67. Email
    @Test
    fun job67_emailShowsItsStateResendsAndChanges() {
        startMain()
        signIn("dana@example.test", "dana-pass-3")
        val vm = viewModel(EmailViewModel::class.java, HashMap())
        vm.uiState.observeForever { }
        vm.onShow()
        assertEquals("dana@example.test", waitFor { vm.uiState.value?.email?.takeIf { it.isNotEmpty() } })
        idle(vm)
        vm.onConfirmClick()
        waitFor { events.filterIsInstance<BaseViewModel.ShowMessage>().firstOrNull() }
        // a confirmed email is changed with documents
        vm.onEditClick()
        waitFor { events.firstOrNull { it is EmailViewModel.ShowAddDocumentPage } }

        val change = viewModel(EmailChangeViewModel::class.java, HashMap())
        change.onSaveClick("dana.reed@example.test")
        val saved = waitFor { events.filterIsInstance<EmailChangeViewModel.Success>().firstOrNull() }
        assertEquals("dana.reed@example.test", saved.email)
        assertEquals("dana.reed@example.test", JijiApp.app().getProfileManager().profile?.email)
    }

    // 68. Change password
    @Test
    fun job68_changePasswordThenSignInWithTheNewOne() {
        val activity = startMain()
        signIn("dana@example.test", "dana-pass-3")
        activity.getRouter().open(RequestBuilder.makeSettingsChangePassword())
        val current = waitFor { activity.findViewById<TextInputView>(R.id.current_password) }
        current.editText.setText("dana-pass-3")
        activity.findViewById<TextInputView>(R.id.new_password).editText.setText("dana-pass-4")
        activity.findViewById<TextInputView>(R.id.new_password_retype).editText.setText("dana-pass-4")
        activity.findViewById<View>(R.id.change_password).performClick()
        val done = waitFor { activity.findViewById<TextView>(R.id.details).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Your password is changed", done.text.toString())

        JijiApp.app().getProfileManager().clearProfile()
        signIn("dana@example.test", "dana-pass-4")
    }

    // 69. Business details: company info
    @Test
    fun job69_businessCompanyInfoIsSavedAndShownAgain() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(BusinessCompanyViewModel::class.java, HashMap())
        vm.onShow()
        waitFor { events.firstOrNull { it is StoreViewModel.ShowFields } }
        // the name is required
        vm.onSaveClick()
        assertTrue(waitFor { events.filterIsInstance<DeliveryOptionViewModel.ShowErrors>().firstOrNull() }.errors.containsKey("name"))
        vm.onNameChanged("Amara Motors")
        vm.onDescriptionChanged("Motorcycles and their parts")
        vm.onSlugChanged("amara-motors")
        vm.onSaveClick()
        waitFor { events.firstOrNull { it is BaseViewModel.ShowMessageRes && it.messageRes == R.string.settings_saved } }

        val again = viewModel(BusinessCompanyViewModel::class.java, HashMap())
        again.uiState.observeForever { }
        again.onShow()
        val shown = waitFor { again.uiState.value?.takeIf { it.name.isNotEmpty() } }
        assertEquals("Amara Motors", shown.name)
        assertEquals("Motorcycles and their parts", shown.description)
        assertEquals("amara-motors", shown.slugCurrent)
    }

    // 70. Business details: stores
    @Test
    fun job70_businessStoresAddsAStoreWithItsHours() {
        val activity = startMain()
        signIn("amara@example.test", "amara-pass-1")
        activity.getRouter().open(BusinessDetailsFragment.makePageRequest())
        waitFor { activity.findViewById<View>(R.id.llStores) }.performClick()
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is StoresFragment } }

        val store = viewModel(StoreViewModel::class.java, HashMap())
        waitFor { events.firstOrNull { it is StoreViewModel.ShowFields } }
        store.onNameChanged("Riverside shop")
        store.onRegionResult(Region(2, 1, "Riverside", "riverside"))
        store.onAddressChanged("1 River Road")
        store.onWorkingTime(0, "09:00")
        store.onWorkingTime(1, "18:00")
        store.onWorkingDayClick(1)
        store.onSaveClick()
        waitFor { events.firstOrNull { it is BaseViewModel.Close } }

        val list = viewModel(StoresViewModel::class.java, HashMap())
        list.uiState.observeForever { }
        list.onShow()
        val item = waitFor { list.uiState.value?.storesItems?.firstOrNull() }
        assertEquals("Riverside shop", item.store.name)
        assertEquals("Riverside", item.store.regionName)
        list.onStoreClick(item.store.id)
        val open = waitFor { events.filterIsInstance<StoresViewModel.ShowStoreFragment>().firstOrNull() }
        val opened = viewModel(StoreViewModel::class.java, hashMapOf(StoreViewModel.ARG_STORE_ID to open.id.toString()))
        opened.uiState.observeForever { }
        val form = waitFor { opened.uiState.value?.takeIf { it.name.isNotEmpty() } }
        assertEquals("09:00", form.workingTimeFrom)
        assertEquals(setOf(1), form.workingDays)
    }

    // 71. Business details: delivery options
    @Test
    fun job71_businessDeliveryOptionsAddsAPaidOption() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val option = viewModel(DeliveryOptionViewModel::class.java, HashMap())
        waitFor { events.firstOrNull { it is StoreViewModel.ShowFields } }
        option.onNameChanged("Courier in town")
        option.onRegionResult(Region(2, 1, "Riverside", "riverside"))
        option.onEstimationDaysFromChanged("1")
        option.onEstimationDaysToChanged("2")
        option.onChargeDeliverySelected(1, "Paid")
        option.onFeeFromChanged("500")
        option.onFeeToChanged("1500")
        option.onSaveClick()
        waitFor { events.firstOrNull { it is DeliveryOptionViewModel.FinishWithResult } }

        val list = viewModel(DeliveryOptionsViewModel::class.java, HashMap())
        list.uiState.observeForever { }
        list.onShow()
        val item = waitFor { list.uiState.value?.deliveriesItems?.firstOrNull() }
        assertEquals("Courier in town", item.delivery.name)
        assertEquals("1-2 days", item.delivery.estimationDays)
    }

    // 72. Company / shop settings (shop URL slug, website)
    @Test
    fun job72_companySettingsTakesAFreeShopAddress() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(CompanySettingsViewModel::class.java, HashMap())
        vm.formState.observeForever { }
        vm.onShow()
        waitFor { vm.formState.value?.items?.filterIsInstance<SlugItem>()?.firstOrNull() }
        vm.saveCompanySlug(CompanySettingsField.COMPANY_SLUG.id, "Not an address!")
        assertTrue(waitFor { events.filterIsInstance<CompanySettingsViewModel.OpenSiteSlugPicker>().firstOrNull() }.error != null)
        vm.saveCompanySlug(CompanySettingsField.COMPANY_SLUG.id, "amara-motors")
        waitFor { events.filterIsInstance<BaseViewModel.ShowMessage>().firstOrNull() }

        val again = viewModel(CompanySettingsViewModel::class.java, HashMap())
        again.formState.observeForever { }
        again.onShow()
        val slug = waitFor { again.formState.value?.items?.filterIsInstance<SlugItem>()?.firstOrNull { it.slug == "amara-motors" } }
        assertEquals("reviewing", slug.status)
    }

    // 73. Chat settings
    @Test
    fun job73_chatSettingsSwitchTurnsChatOff() {
        val activity = startMain()
        signIn("amara@example.test", "amara-pass-1")
        assertTrue(JijiApp.app().getProfileManager().isChatEnabled())
        activity.getRouter().open(RequestBuilder.makeManageChats())
        val switch = waitFor { activity.findViewById<SwitchCompat>(R.id.receive_messages) }
        assertTrue(switch.isChecked)
        switch.isChecked = false
        waitFor { JijiApp.app().getProfileManager().takeIf { !it.isChatEnabled() } }
    }

    // 74. Feedback (reviews) settings
    @Test
    fun job74_feedbackSettingsSwitchesFeedbackOff() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(FeedbackSettingsViewModel::class.java, HashMap())
        vm.uiState.observeForever { }
        vm.onShow()
        assertTrue(vm.uiState.value!!.isFeedbackEnabled)
        vm.onFeedbackChecked(false)
        val shown = waitFor { events.filterIsInstance<BaseViewModel.ShowMessageRes>().firstOrNull() }
        assertEquals(R.string.feedback_disabled, shown.messageRes)
        assertEquals(false, JijiApp.app().getProfileManager().profile?.isFeedbackEnabled)
    }

    // 75. WhatsApp settings
    @Test
    fun job75_whatsAppSettingsAsksAManagerToCall() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(WhatsAppSettingsViewModel::class.java, HashMap())
        vm.uiState.observeForever { }
        vm.onShow()
        assertEquals(WhatsAppSettingsViewModel.UiState.RequestCall(false), vm.uiState.value)
        vm.onRequestCallClick()
        waitFor { vm.uiState.value?.takeIf { it == WhatsAppSettingsViewModel.UiState.RequestCall(true) } }
        assertEquals(true, JijiApp.app().getProfileManager().profile?.whatsAppHelpRequested)
    }

    // 76. Dark mode
    @Test
    fun job76_darkModeIsAppliedAndStoredForTheNextStart() {
        val activity = startMain()
        activity.getRouter().open(DarkModeFragment.makePageRequest())
        val on = waitFor { activity.findViewById<RadioButton>(R.id.rbOn) }
        assertTrue(activity.findViewById<RadioButton>(R.id.rbAuto).isChecked)
        on.performClick()
        waitFor { AppCompatDelegate.getDefaultNightMode().takeIf { it == AppCompatDelegate.MODE_NIGHT_YES } }
        // JijiApp applies the stored mode when the app starts
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, JijiApp.app().getAppPreferences().restoreInteger("dark_mode", -1))
        // the other tests start in the system's mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    // 77. Check connection / diagnostics
    @Test
    fun job77_checkConnectionPassesAgainstTheServer() {
        startMain()
        val vm = viewModel(CheckConnectionViewModel::class.java, HashMap())
        vm.onAction(CheckConnectionItemsAdapter.OnStartClick)
        val result = waitFor { events.filterIsInstance<CheckConnectionViewModel.SetResult>().firstOrNull() }
        assertTrue(result.result)
    }

    // 78. About, terms, privacy, safety tips
    @Test
    fun job78_aboutOpensSafetyTipsAndTermsInTheWebPage() {
        startMain()
        val about = viewModel(AboutViewModel::class.java, HashMap())
        about.onShow()
        about.onSafetyTipsClick()
        about.onTermsClick()
        val pages = waitFor { events.filterIsInstance<AboutViewModel.ShowWebFragment>().takeIf { it.size == 2 } }
        assertEquals(JijiApp.app().getDomains().sitePrefix + "/safety-tips.html", pages[0].url)
        assertTrue(pages[1].url.isNotEmpty())
        val web = viewModel(WebViewModel::class.java, hashMapOf(WebFragment.ARG_URL to pages[0].url, WebFragment.ARG_TITLE to "Safety tips"))
        web.onShow()
        assertEquals(pages[0].url, waitFor { events.filterIsInstance<WebViewModel.LoadUrl>().firstOrNull() }.url)
    }

    // 79. FAQ / help centre
    @Test
    fun job79_faqListsQuestionsAndOpensAnAnswer() {
        startMain()
        val vm = viewModel(FaqViewModel::class.java, HashMap())
        vm.uiState.observeForever { }
        vm.onShow()
        val items = waitFor { vm.uiState.value?.items?.takeIf { it.isNotEmpty() } }
        vm.onSearchTextChanged("safe")
        assertEquals(1, vm.uiState.value!!.items.size)
        vm.onFaqClick(items.first().id)
        val answer = waitFor { events.filterIsInstance<FaqViewModel.ShowWebFragment>().firstOrNull() }
        assertEquals(items.first().title, answer.title)
        assertTrue(answer.content.isNotEmpty())
    }

    // 80. Delete account
    @Test
    fun job80_deleteAccountChecksThePasswordThenSendsTheConfirmation() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(UserDeleteViewModel::class.java, HashMap())
        vm.uiState.observeForever { }
        vm.onShow()
        val reason = waitFor { vm.uiState.value?.reasonItems?.firstOrNull() }
        vm.onAction(ReasonItemsAdapter.OnReasonClick(reason.id))
        vm.onDeleteClick()
        val check = waitFor { events.filterIsInstance<UserDeleteViewModel.ShowCheckPasswordFragment>().firstOrNull() }

        val password = viewModel(CheckPasswordViewModel::class.java, hashMapOf(CheckPasswordFragment.ARG_REASON_ID to check.reasonId.toString()))
        password.onShow()
        password.onDeleteClick("not-my-password")
        waitFor { events.filterIsInstance<BaseViewModel.ShowMessage>().firstOrNull() }
        password.onDeleteClick("amara-pass-1")
        val ok = waitFor { events.filterIsInstance<CheckPasswordViewModel.ShowSuccess>().firstOrNull() }

        vm.onCheckPasswordSuccessResult(ok.password)
        val choice = waitFor { events.filterIsInstance<UserDeleteViewModel.ShowSelectConfirmTypeDialog>().firstOrNull() }
        assertEquals("amara@example.test", choice.email)
        vm.onConfirmTypeSelected("email")
        val sent = waitFor { vm.uiState.value?.takeIf { it.deleteContact != null } }
        assertEquals("email", sent.confirmType)
        assertEquals("amara@example.test", sent.deleteContact)
    }

    // 81. Rate the app
    @Test
    fun job81_rateAppAsksOnceThenSendsFeedback() {
        val activity = startMain()
        signIn("amara@example.test", "amara-pass-1")
        activity.rateApp(3)
        waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is RateAppDialogFragment } }
        // not asked again within the pause
        assertFalse(RateAppManager(JijiApp.app().getAppPreferences()).isAppReadyForRating(3))
        val vm = viewModel(RateAppViewModel::class.java)
        vm.sendFeedback("The search could be faster")
        waitFor { events.firstOrNull { it is RateAppViewModel.ShowFeedbackSendSuccess } }
    }

    /** Until the view model's request is answered. */
    private fun idle(vm: BaseViewModel) = waitFor { vm.takeIf { it.loading == BaseViewModel.Loading.NONE } }

    private fun phones(list: PhoneNumbersViewModel) =
        list.uiState.value?.items.orEmpty().filterIsInstance<PhoneNumbersItem.Phone>().map { it.userPhone }

    /** The view model as the app's factory makes it, its events collected as its fragment does. */
    private fun <T : BaseViewModel> viewModel(type: Class<T>, arguments: HashMap<String, String>? = null): T {
        val vm = JijiApp.app().getViewModelFactory().create(type)
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        vm.setArguments(arguments)
        return vm
    }
}
