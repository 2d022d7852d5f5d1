/*
 * Drives AdvertViewModel, SellerViewModel and AdvertLoanViewModel against a MarketServerRule
 * server to check requests that are refused or redirected. openAdvert creates an advert view
 * model, starts collecting its events into an Events list, shows the advert, and waits until items
 * are sent and loading is NONE. Events.await then polls that list for the first event of a given
 * type. Most tests assert an expected event and then check that the success event is absent.
 */
package ng.jiji.app.ui.advert

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.ui.loan.AdvertLoanViewModel
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the advert page's jobs rest on, against the server replacement: what a guest may not
 * do, and the requests that are refused until the user gives what they need.
 */
@RunWith(RobolectricTestRunner::class)
class AdvertRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aGuestWhoAsksForThePhoneIsSentToSignInFirst() {
        val (vm, events) = openAdvert(101)
        vm.onAction(AdvertItemsAdapter.OnContactButtonClick("show_phone"))
        // Both presses are made as a guest, and neither may open the call panel.
        vm.onAction(AdvertItemsAdapter.OnContactButtonClick("show_phone"))
        events.await<BaseViewModel.ResolveAuthErrorForRequest>()
        // Checked after await, so the auth event has arrived before the absence of OpenCallPanel
        // is judged.
        assertTrue(events.list.none { it is AdvertViewModel.OpenCallPanel })
    }

    @Test
    fun aGuestWhoHidesAnAdvertIsSentToSignIn() {
        val (vm, events) = openAdvert(104)
        vm.onHideAdClick()
        events.await<BaseViewModel.ResolveAuthErrorForRequest>()
        assertTrue(events.list.none { it is AdvertViewModel.ShowHomeFragment })
    }

    @Test
    fun aSellerOnTheirOwnPageIsNotOfferedToFollowThemselves() {
        signIn("dana@example.test", "dana-pass-3")
        val seller = JijiApp.app().getViewModelFactory().create(SellerViewModel::class.java)
        // apply returns uiState itself, now observed for the whole test so that it keeps updating.
        val state = seller.uiState.apply { observeForever { } }
        // The id is passed as a string, like the other ARG_ ids in this file.
        seller.setArguments(hashMapOf(SellerViewModel.ARG_USER_ID to "3"))
        seller.onShow()
        // Waits for a state that carries a title, which means the seller's page has loaded.
        val shown = waitFor { state.value?.takeIf { it.title != null } }
        assertEquals("Dana Reed", shown.title)
        // The signed-in account is viewing its own seller page, so showFollow must be false.
        assertTrue(!shown.showFollow)
    }

    @Test
    fun aReportWithoutADescriptionComesBackToTheDescription() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(103)
        vm.onAction(AdvertItemsAdapter.OnReportAbuseClick)
        // Any offered abuse type will do, so the first one is used.
        val type = events.await<AdvertViewModel.ShowReportAbuseDialog>().abuseTypes.first()
        // An empty description is submitted, and the answer expected is the description dialog
        // again, with its error text.
        vm.onReportAbuseResult(type, "", true)
        val again = events.await<AdvertViewModel.ShowReportAbuseDescriptionDialog>()
        assertEquals("Describe the problem", again.error)
        assertTrue(events.list.none { it is AdvertViewModel.ShowSellerReportSentDialog })
    }

    @Test
    fun aCallBackRequestWithoutAPhoneIsRefused() {
        signIn("ben@example.test", "ben-pass-2")
        val (vm, events) = openAdvert(101)
        // A name is given with an empty phone, which is still refused with the message below.
        vm.onConfirmRequestCallbackClick("Ben Carter", "")
        assertEquals("Enter your name and phone", events.await<BaseViewModel.ShowMessage>().message)
    }

    @Test
    fun aLoanApplicationWithAnEmptyRequiredFieldIsNotSent() {
        signIn("ben@example.test", "ben-pass-2")
        val loan = JijiApp.app().getViewModelFactory().create(AdvertLoanViewModel::class.java)
        val events = Events(loan)
        val state = loan.uiState.apply { observeForever { } }
        loan.setArguments(hashMapOf(AdvertLoanViewModel.ARG_ADVERT_ID to "101"))
        loan.onShow()
        // Waits until the form fields have arrived, so the apply acts on a loaded form.
        waitFor { state.value?.fields?.takeIf { it.isNotEmpty() } }
        // the monthly income is left empty: the form stops at it, nothing is sent
        loan.onApplyClick()
        // Loading is still NONE right after the click, so no request was started.
        assertEquals(BaseViewModel.Loading.NONE, loan.loading)
        // The error sits on the first price input that carries one, and that input must be
        // monthly_income.
        val income = waitFor { state.value?.fields?.filterIsInstance<FieldItem.InputPriceItem>()?.firstOrNull { it.error != null } }
        assertEquals("monthly_income", income.name)
        assertTrue(events.list.none { it is AdvertLoanViewModel.ShowApplied })
    }

    /** The events a view model sends, collected as its fragment does. */
    private class Events(vm: BaseViewModel) {
        /**
         * A CopyOnWriteArrayList lets the collector append while the test iterates with
         * filterIsInstance or none.
         */
        val list = CopyOnWriteArrayList<BaseViewModel.Event>()

        init {
            // Collection starts in the view model's own scope as soon as Events is built. An
            // Events created before the model acts therefore catches every event the model sends.
            vm.viewModelScope.launch { vm.events.collect { list.add(it) } }
        }

        /**
         * Inline and reified so that T reaches filterIsInstance. It returns the first matching
         * event, waiting until one exists.
         */
        inline fun <reified T> await(): T = waitFor { list.filterIsInstance<T>().firstOrNull() }
    }

    private fun openAdvert(advertId: Long): Pair<AdvertViewModel, Events> {
        val vm = JijiApp.app().getViewModelFactory().create(AdvertViewModel::class.java)
        // Created before onShow, so the ShowItems event is collected.
        val events = Events(vm)
        vm.setArguments(hashMapOf(AdvertViewModel.ARG_ADVERT_ID to advertId.toString()))
        vm.onShow()
        // ShowItems can arrive before loading ends, hence the second wait for NONE.
        events.await<AdvertViewModel.ShowItems>()
        waitFor { vm.takeIf { it.loading == BaseViewModel.Loading.NONE } }
        return vm to events
    }
}
