/*
 * Shows a bottom sheet for one auction and fills it once in init: the title, the highest bid or a
 * no-bids line, the bid view with its limits and suggested amounts, the countdown and the first
 * chance to win. The listener given to withListener is passed to the bid view; until it is set,
 * the dialog's own listener calls do nothing. As an IAuctionStatusObserver, the dialog restarts
 * the countdown when its own auction's state changes. On dismiss it stops both timers and
 * unsubscribes. showBidResults turns a bid's outcome into the result line, a recharge button or an
 * error on the bid view.
 */
package ng.jiji.app.ui.auctions

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.math.BigDecimal
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.ui.auction.AuctionProbabilityHelper

/**
 * The bid sheet of an auction of the list: its countdown, the highest bid, the amount with the
 * suggested amounts, and the chance that the amount wins. Bids go to the listener; their results
 * come back through showBidResults.
 */
class AuctionBidDialog(
    context: Context,
    private val auction: Auction,
    private val settings: AuctionSettingsResponse.AuctionBiddingSettings,
    private val prevUserMaxBid: BigDecimal?,
    private val onTimerFinished: OnTimerFinished,
    private val defaultAmount: BigDecimal?,
) : IAuctionStatusObserver {

    private val dialog = BottomSheetDialog(context)
    /**
     * Inflated without a parent; the bottom sheet becomes its container in init.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_auction_bid, null, false)
    private val bidView: AuctionBidView = view.findViewById(R.id.auction_bid_view)
    private val timerView: AuctionTimerView = view.findViewById(R.id.vTimer)
    private val tvProbability: TextView = view.findViewById(R.id.tvProbability)
    private val tvResult: TextView = view.findViewById(R.id.tvResult)
    private val bRecharge: TextView = view.findViewById(R.id.bRecharge)
    private var listener: OnAuctionBidListener? = null
    /**
     * Starts as the auction's own state; onAuctionStatusChanged replaces it with newer states.
     */
    private var state: Auction.State? = auction.state

    init {
        dialog.setContentView(view)
        view.findViewById<TextView>(R.id.tvTitle).text = auction.title
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        val maxBid = auction.bid?.maxBid
        view.findViewById<TextView>(R.id.tvHighestBid).text = if (maxBid != null) {
            context.getString(R.string.highest_bid_amount, maxBid.amount)
        } else {
            context.getString(R.string.no_bids_yet)
        }
        bidView.auctionId = auction.advertId
        bidView.auctionGuid = auction.guid
        bidView.displayBidView(maxBid?.value, auction.price?.minBid, auction.guid, settings)
        auction.price?.value?.let { bidView.displaySuggests(it) }
        defaultAmount?.let { bidView.setValue(it) }
        showState()
        // The first amount to rate is the default amount, else the bid view's amount when it is
        // above zero, else null. For example, an amount of 0 passes null to the helper.
        onBidValueChanged(defaultAmount ?: bidView.newBidAmount().takeIf { it > BigDecimal.ZERO })
        // Runs on every kind of dismissal. It stops both countdowns and removes this observer, so
        // a closed dialog gets no more status updates.
        dialog.setOnDismissListener {
            timerView.stopTimer()
            bidView.stopTimer()
            listener?.unsubscribeAuctionStatusChanged(this)
        }
    }

    fun withListener(listener: OnAuctionBidListener): AuctionBidDialog {
        this.listener = listener
        bidView.setListener(listener)
        return this
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    private fun showState() {
        // Without a state there is no countdown to run.
        val state = state ?: return
        // startTimer cancels any running countdown first, so repeated state updates replace the
        // timer rather than add another.
        timerView.startTimer(state.start, state.end, state.status, auction.guid, onTimerFinished)
        if (state.status == Auction.WAITING) {
            bidView.showTimerToStart(state.start)
        }
    }

    override fun onAuctionStatusChanged(guid: String, state: Auction.State) {
        // One observer may hear about every auction, so states for other guids are ignored.
        if (guid != auction.guid) return
        this.state = state
        showState()
    }

    /**
     * The chance that this amount wins, from the sell scale of the settings.
     */
    fun onBidValueChanged(amount: BigDecimal?) {
        val data = AuctionProbabilityHelper.prepareProbability(
            amount, settings, auction.bid?.maxBid?.value?.toLong(), auction.price, prevUserMaxBid
        )
        // This check covers both a null result and a null or empty text; either case hides the
        // line.
        if (data?.text.isNullOrEmpty()) {
            tvProbability.visibility = View.GONE
            return
        }
        tvProbability.visibility = View.VISIBLE
        tvProbability.text = data!!.text
        // The color arrives as a string. A value that Color.parseColor rejects is dropped, and the
        // current text color stays.
        data.color?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { tvProbability.setTextColor(it) }
    }

    fun showBidResults(result: AuctionBidResult) {
        val context = view.context
        // Reset before each result, so a recharge button from an earlier result does not stay
        // visible.
        bRecharge.visibility = View.GONE
        tvResult.visibility = View.VISIBLE
        when (result) {
            is BidSuccess -> tvResult.text = context.getString(R.string.auction_your_bid_is_highest)
            is BidRechargeBalance -> {
                // The amount still missing. For example, 5000 required with a balance of 3000
                // gives 2000, which is shown on the button and passed to the recharge page.
                val shortfall = result.requireAmount - result.balanceAmount
                tvResult.text = context.getString(R.string.bid_result_recharge_balance_title, result.percent)
                bRecharge.text = context.getString(
                    R.string.recharge_your_balance_for_amount_new_line,
                    context.getString(R.string.currency_symbol),
                    shortfall
                )
                bRecharge.visibility = View.VISIBLE
                bRecharge.setOnClickListener {
                    listener?.openRechargePage(result.bidAmount, shortfall, result.balanceAmount, result.percent)
                    // The sheet closes once the recharge page has been asked for.
                    dismiss()
                }
            }
            is BidChanged -> {
                // A changed highest bid or an error is shown on the bid view instead of the result
                // line.
                tvResult.visibility = View.GONE
                bidView.setError(
                    context.getString(R.string.highest_bid_was_changed, context.getString(R.string.currency_symbol), result.maxBid)
                )
            }
            is BidError -> {
                tvResult.visibility = View.GONE
                bidView.setError(result.error)
            }
            is BidAuctionFinished -> {
                tvResult.text = context.getString(R.string.auction_ended_status)
                // Hides the bid view so no more bids can be made on a finished auction.
                bidView.visibility = View.GONE
            }
        }
    }
}
