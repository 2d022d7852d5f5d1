/*
 * Checks that the auctions view model refuses two kinds of bid, each reported as a ShowBidResults
 * event. The auctions helper signs in, creates the view model, collects its events, observes its
 * ui state, opens the given tab, waits for the wanted lot to be listed and opens that lot's bid
 * dialog. Only after all of this is a bid confirmed. bidResult then waits for the first result
 * event and returns what it carries.
 */
package ng.jiji.app.ui.auctions

import java.math.BigDecimal
import java.util.Collections
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ng.jiji.app.JijiApp
import ng.jiji.app.jobs.JobRun.signIn
import ng.jiji.app.jobs.JobRun.waitFor
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.server.MarketServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bids the auctions list refuses: below the next step, and on a lot that is not running. */
@RunWith(RobolectricTestRunner::class)
class AuctionBidRulesTest {

    @get:Rule
    val server = MarketServerRule()

    @Test
    fun aBidBelowTheNextStepIsRefusedWithTheHighestBid() {
        val (vm, events) = auctions("active", "lot-201")
        vm.onConfirmBidAmountClick("lot-201", BigDecimal(10000), false)
        // the step of the lot is 50,000 and nobody bid yet
        assertEquals(BidChanged(0), bidResult(events))
    }

    @Test
    fun aBidOnAComingLotIsRefused() {
        val (vm, events) = auctions("waiting", "lot-202")
        vm.onConfirmBidAmountClick("lot-202", BigDecimal(100000), false)
        // A lot from the waiting tab has not started yet, and the refusal reported for a bid on it
        // is BidAuctionFinished.
        assertEquals(BidAuctionFinished, bidResult(events))
    }

    /** The auctions list of the tab, signed in, with its bidding settings asked (the bid dialog). */
    private fun auctions(tab: String, guid: String): Pair<AuctionsViewModel, MutableList<BaseViewModel.Event>> {
        signIn("ben@example.test", "ben-pass-2")
        val vm = JijiApp.app().getViewModelFactory().create(AuctionsViewModel::class.java)
        val events = Collections.synchronizedList(mutableListOf<BaseViewModel.Event>())
        // Events are collected on MainScope into a synchronized list, because waitFor reads the
        // list while new events are still being added.
        MainScope().launch { vm.events.collect { events += it } }
        // An empty observer keeps uiState observed while waitFor polls its value below.
        vm.uiState.observeForever {}
        vm.setArguments(hashMapOf(AuctionsViewModel.ARG_TAB to tab))
        vm.onShow()
        // firstNotNullOfOrNull stops at the first item that carries an auction, whether full or
        // compact. The wanted guid must therefore be the first such lot, or waitFor keeps getting
        // null.
        val auction = waitFor {
            vm.uiState.value?.items?.firstNotNullOfOrNull {
                (it as? AuctionsItem.AuctionFull)?.auction ?: (it as? AuctionsItem.AuctionCompact)?.auction
            }?.takeIf { it.guid == guid }
        }
        vm.onBidClick(auction)
        // Waits for the dialog event, so the bid is confirmed only after onBidClick has finished
        // its work.
        waitFor { events.firstOrNull { it is AuctionsViewModel.ShowAuctionBidDialog } }
        return vm to events
    }

    /**
     * Only the first ShowBidResults is read, which is enough because each test confirms a single
     * bid.
     */
    private fun bidResult(events: List<BaseViewModel.Event>): AuctionBidResult =
        waitFor { events.filterIsInstance<AuctionsViewModel.ShowBidResults>().firstOrNull() }.bidResult
}
