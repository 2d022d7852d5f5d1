/*
 * Opens the main activity, signs in and then drives the recharge balance view model directly. It
 * sets the page's arguments, waits for the form's fields and clicks recharge with no amount
 * entered. It then waits until a field item carries an error, and checks that no web payment event
 * was emitted.
 */
package ng.jiji.app.ui.balance_recharge

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A recharge without its amount opens no payment. */
@RunWith(RobolectricTestRunner::class)
class RechargeBalanceRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aRechargeWithoutAnAmountOpensNoPayment() {
        startMain()
        signIn("dana@example.test", "dana-pass-3")
        val events = mutableListOf<BaseViewModel.Event>()
        val vm = JijiApp.app().getViewModelFactory().create(RechargeBalanceViewModel::class.java)
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        // An empty observer keeps uiState observed, so its fields can be polled.
        vm.uiState.observeForever { }
        vm.setArguments(RechargeBalanceFragment.makePageRequest(PickerOrigin.RECHARGE_BALANCE, false).arguments)
        // Waits for a non-empty field list, so the click acts on the loaded form.
        waitFor { vm.uiState.value?.fields?.takeIf { it.isNotEmpty() } }
        vm.onRechargeBalanceClick()
        // the amount field shows its error; nothing is sent
        waitFor { vm.uiState.value?.fields?.firstOrNull { (it as? ng.jiji.app.pages.base.adapter.fields.FieldItem)?.error != null } }
        // The check for a payment event runs only once the field error is visible.
        assertTrue(events.none { it is RechargeBalanceViewModel.OpenWebPaymentFragment })
    }
}
