/*
 * Signs in as a seller who has adverts and drives the my-ads view model through its paid TOP
 * action. The myAds helper opens the main activity, signs in, creates the view model, collects its
 * events into the shared list, keeps uiState observed and waits until advert rows are listed. The
 * advert helper looks up an advert by id in the current state. Each test waits for an OpenPage
 * event and checks that it opens the premium picker layout.
 */
package ng.jiji.app.ui.my_ads

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.startMain
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.premium.paycash.InvoiceDetailsResponse
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The paid actions of my ads count only what was paid: an invoiced TOP package the server has no
 * payment for leaves the TOP to be bought, and a TOP confirmed with none left offers the packages.
 */
@RunWith(RobolectricTestRunner::class)
class MyAdsPaidActionsTest {

    @get:Rule
    val server = MarketServerRule()

    /**
     * Filled by the collector started in myAds. JUnit makes a new instance for each test, so every
     * test starts with an empty list.
     */
    private val events = mutableListOf<BaseViewModel.Event>()

    private fun myAds(): MyAdsViewModel {
        startMain()
        signIn("amara@example.test", "amara-pass-1")
        val vm = JijiApp.app().getViewModelFactory().create(MyAdsViewModel::class.java)
        vm.viewModelScope.launch { vm.events.collect { events += it } }
        vm.uiState.observeForever { }
        vm.setArguments(MyAdsFragment.makePageRequest().arguments)
        waitFor { vm.uiState.value?.items?.filterIsInstance<MyAdsItem.Advert>()?.takeIf { it.isNotEmpty() } }
        return vm
    }

    /**
     * Reads the current ui state, so it reflects any changes the server has sent since the list
     * loaded.
     */
    private fun MyAdsViewModel.advert(id: Long): AdvertResponse.Advert =
        uiState.value!!.items.filterIsInstance<MyAdsItem.Advert>().first { it.advert.id == id }.advert

    @Test
    fun anUnpaidTopPackageLeavesTheTopToBeBought() {
        val vm = myAds()
        var invoice: NetworkResponse<InvoiceDetailsResponse>? = null
        // Requests an invoice for the top-3 package on advert 102 without paying it. The callback
        // stores the response so waitFor can pick it up.
        JijiApp.app().getApi().generateInvoice("top-3", "top", 102, null, null, InvoiceDetailsResponse::class.java) { invoice = it }
        // A non-empty payment id shows that the invoice exists, even though nothing was paid for
        // it.
        assertTrue(waitFor { invoice }.result.invoice!!.paymentId!!.isNotEmpty())
        vm.onAction(MyAdsAction.AdvertActionClick(vm.advert(102), AdvertResponse.Advert.ACTION_TOP))
        // toList() copies the list before filtering, so the collector can keep adding events while
        // it is read.
        val picker = waitFor { events.toList().filterIsInstance<BaseViewModel.OpenPage>().firstOrNull() }
        assertEquals(R.layout.fragment_premium_picker, picker.pageRequest.layout)
        // No confirm dialog is shown, because the unpaid invoice gives no TOP to spend.
        assertTrue(events.none { it is MyAdsViewModel.ShowConfirmTopAdDialog })
    }

    @Test
    fun aTopConfirmedWithNoneLeftOffersThePackages() {
        val vm = myAds()
        // Confirms TOP for advert 102 when none are left.
        vm.onConfirmTopAdClick(102)
        val picker = waitFor { events.toList().filterIsInstance<BaseViewModel.OpenPage>().firstOrNull() }
        assertEquals(R.layout.fragment_premium_picker, picker.pageRequest.layout)
        // The listed advert is still not marked as top.
        assertEquals(false, vm.advert(102).isTop)
    }
}
