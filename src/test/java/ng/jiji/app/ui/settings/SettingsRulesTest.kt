/*
 * Signs accounts in through the test server, builds each settings view model through the app's
 * factory with its events collected into one shared list, and checks what a refused request emits
 * and what the profile still holds. The viewModel helper starts the collector before setArguments,
 * so events sent while arguments are applied are caught. Tests that build several models share the
 * list, so each wait filters by event type.
 */
package ng.jiji.app.ui.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.settings.company_settings.CompanySettingsField
import ng.jiji.app.pages.settings.company_settings.CompanySettingsViewModel
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersItem
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel
import ng.jiji.app.ui.settings.user.delete.ReasonItemsAdapter
import ng.jiji.app.ui.settings.user.delete.UserDeleteViewModel
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The refusals the settings screens rest on, against the server replacement: a bad email, a phone
 * number another account holds, a wrong confirmation code (adding or changing a phone), a wrong
 * password before deleting the account (and leaving over the phone, which offers another phone
 * instead), a shop address another seller took.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {

    @get:Rule
    val server = MarketServerRule()

    /**
     * Shared by every model a test builds; JUnit makes a new test instance, and so a new list, for
     * each test.
     */
    private val events = mutableListOf<BaseViewModel.Event>()

    @Test
    fun aBadEmailIsRefusedOnTheFieldAndTheProfileKeepsTheOldOne() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(EmailChangeViewModel::class.java, HashMap())
        // The address has no @, so the model answers with a field error and no success event.
        vm.onSaveClick("amara-at-nowhere")
        val error = waitFor { events.filterIsInstance<EmailChangeViewModel.ShowEmailError>().firstOrNull() }
        assertEquals("Enter a valid email", error.error)
        assertFalse(events.any { it is EmailChangeViewModel.Success })
        // The profile still holds the sign-in address, so nothing was saved.
        assertEquals("amara@example.test", JijiApp.app().getProfileManager().profile?.email)
    }

    @Test
    fun aNumberAnotherAccountHoldsIsNotAdded() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(PhoneAddViewModel::class.java)
        vm.onSaveClick("5550100002")
        // The refusal of a number held by another account arrives as a phone field error carrying
        // the server's text.
        assertEquals("This number is taken", waitFor { events.filterIsInstance<PhoneAddViewModel.ShowPhoneError>().firstOrNull() }.error)
    }

    @Test
    fun aWrongCodeLeavesThePhoneUnconfirmed() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = viewModel(PhoneConfirmViewModel::class.java, hashMapOf(PhoneConfirmViewModel.ARG_PHONE to "5550100001"))
        vm.onSendSmsClick()
        // The test server records the last code sent to each number; waiting for it means the SMS
        // request reached the server.
        val code = waitFor { server.server().lastCode("5550100001") }
        // Waits for loading to end, so the verify call is not made while the send is still in
        // progress.
        waitFor { vm.takeIf { it.loading == BaseViewModel.Loading.NONE } }
        // Picks a code sure to differ from the sent one: 1111 if the sent code is 0000, otherwise
        // 0000.
        vm.onVerifyCodeClick(if (code == "0000") "1111" else "0000")
        waitFor { events.filterIsInstance<PhoneAddConfirmSmsViewModel.ShowCodeError>().firstOrNull() }
        assertFalse(events.any { it is PhoneConfirmViewModel.Success })
    }

    @Test
    fun aConfirmedPhoneChangesOnlyWithTheCodeSentToTheNewNumber() {
        startMain()
        signIn("dana@example.test", "dana-pass-3")
        val list = viewModel(PhoneNumbersViewModel::class.java, HashMap())
        list.uiState.observeForever { }
        list.onShow()
        // The id and number of the first listed phone tell the change model which phone it
        // replaces.
        val phone = waitFor { list.uiState.value?.items?.filterIsInstance<PhoneNumbersItem.Phone>()?.firstOrNull() }.userPhone
        val vm = viewModel(
            PhoneChangeConfirmSmsViewModel::class.java,
            hashMapOf(PhoneChangeConfirmSmsViewModel.ARG_PHONE_ID to phone.id.toString(), PhoneChangeConfirmSmsViewModel.ARG_PHONE to phone.phone)
        )
        // The new number is validated and a code is requested for it; FocusCode shows the send has
        // finished.
        vm.onPhoneValidateClick("5550107777")
        vm.onSendSmsClick()
        waitFor { events.firstOrNull { it is PhoneAddConfirmSmsViewModel.FocusCode } }
        val code = server.server().lastCode("5550107777")
        // A wrong code gives an attempts error and the profile keeps the old number; the code sent
        // to the new number then makes the change.
        vm.onVerifyCodeClick(if (code == "0000") "1111" else "0000")
        waitFor { events.firstOrNull { it is PhoneChangeConfirmSmsViewModel.ShowCodeAttemptsError } }
        assertEquals("5550100003", JijiApp.app().getProfileManager().profile?.phone)
        vm.onVerifyCodeClick(code)
        waitFor { events.firstOrNull { it is PhoneAddConfirmSmsViewModel.Success } }
        assertEquals("5550107777", JijiApp.app().getProfileManager().profile?.phone)
    }

    @Test
    fun aWrongPasswordDoesNotLetTheDeletionGoOn() {
        startMain()
        signIn("ben@example.test", "ben-pass-2")
        val vm = viewModel(CheckPasswordViewModel::class.java, hashMapOf(CheckPasswordFragment.ARG_REASON_ID to "1"))
        vm.onShow()
        // An empty password is stopped with a need-password event.
        vm.onDeleteClick("")
        waitFor { events.firstOrNull { it === CheckPasswordViewModel.ShowNeedPassword } }
        // A password that doesn't match comes back as a message, and the success event never
        // arrives.
        vm.onDeleteClick("ben-pass-3")
        assertEquals("Wrong password", waitFor { events.filterIsInstance<BaseViewModel.ShowMessage>().firstOrNull() }.message)
        assertNull(events.firstOrNull { it is CheckPasswordViewModel.ShowSuccess })
    }

    @Test
    fun leavingOverThePhoneOffersToChangeItInsteadOfDeleting() {
        startMain()
        signIn("ben@example.test", "ben-pass-2")
        val vm = viewModel(UserDeleteViewModel::class.java, HashMap())
        vm.uiState.observeForever { }
        vm.onShow()
        // The second reason in the list is chosen; with it, delete leads to the change offer
        // instead of the password page, as the last asserts check.
        val phoneReason = waitFor { vm.uiState.value?.reasonItems?.getOrNull(1) }
        vm.onAction(ReasonItemsAdapter.OnReasonClick(phoneReason.id))
        vm.onDeleteClick()
        val offer = waitFor { events.filterIsInstance<UserDeleteViewModel.ShowOfferChangePhoneOrEmailDialog>().firstOrNull() }
        // Accepting the offer with the type it came with opens the phone settings.
        vm.onOfferChangePhoneOrEmailClick(offer.type)
        waitFor { events.firstOrNull { it === SettingsViewModel.ShowPhonesSettingsFragment } }
        assertNull(events.firstOrNull { it is UserDeleteViewModel.ShowCheckPasswordFragment })
    }

    @Test
    fun aShopAddressAnotherSellerTookIsRefused() {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val amara = viewModel(CompanySettingsViewModel::class.java, HashMap())
        amara.saveCompanySlug(CompanySettingsField.COMPANY_SLUG.id, "riverside-bikes")
        // The first account takes the address; waiting for the message makes sure the claim
        // finished before the account switch.
        waitFor { events.filterIsInstance<BaseViewModel.ShowMessage>().firstOrNull() }

        JijiApp.app().getProfileManager().clearProfile()
        signIn("ben@example.test", "ben-pass-2")
        val ben = viewModel(CompanySettingsViewModel::class.java, HashMap())
        ben.saveCompanySlug(CompanySettingsField.COMPANY_SLUG.id, "riverside-bikes")
        // For the second account the same address is refused by opening the address picker with
        // the error text.
        val picker = waitFor { events.filterIsInstance<CompanySettingsViewModel.OpenSiteSlugPicker>().firstOrNull() }
        assertEquals("This address is taken", picker.error)
    }

    /** The view model as the app's factory makes it, its events collected as its fragment does. */
    private fun <T : BaseViewModel> viewModel(type: Class<T>, arguments: HashMap<String, String>? = null): T {
        val vm = JijiApp.app().getViewModelFactory().create(type)
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        vm.setArguments(arguments)
        return vm
    }
}
