package ng.jiji.app.ui.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The payment page counts a purchase only through the server: the site's success page without an
 * order is a failure, and the provider's own pages are left to load.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {

    @get:Rule
    val server = MarketServerRule()

    private val events = mutableListOf<BaseViewModel.Event>()

    private fun payment(): PaymentViewModel {
        startMain()
        val vm = JijiApp.app().getViewModelFactory().create(PaymentViewModel::class.java)
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        val pkg = """{"id":"boost-7","type":"boost","full_title":"Boost for 7 days","price":5000,"selected":false}"""
        vm.setArguments(PaymentFragment.makePageRequest(pkg, "https://pay.example.test/checkout/boost-7", "Pay").arguments)
        vm.onShow()
        waitFor { events.toList().filterIsInstance<PaymentViewModel.LoadUrl>().firstOrNull() }
        return vm
    }

    @Test
    fun theSuccessPageWithoutAnOrderIsAFailure() {
        val vm = payment()
        vm.onUrlLoading(JijiApp.app().getDomains().getSitePrefix() + "/sc/success/")
        val result = waitFor { events.toList().filterIsInstance<PaymentViewModel.FinishWithResult>().firstOrNull() }
        assertFalse(result.success)
        assertEquals("boost-7", result.pkg?.id)
    }

    @Test
    fun theProvidersPagesAreLeftToLoad() {
        val vm = payment()
        assertFalse(vm.onUrlLoading("https://pay.example.test/checkout/boost-7/card"))
        // a success page on another host than the site's is not the site's
        assertFalse(vm.onUrlLoading("https://pay.example.test/sc/success/?order_id=ord-1"))
        assertFalse(events.any { it is PaymentViewModel.FinishWithResult })
    }
}
