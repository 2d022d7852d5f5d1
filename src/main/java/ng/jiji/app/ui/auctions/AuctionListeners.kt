package ng.jiji.app.ui.auctions

import java.math.BigDecimal

/**
 * A countdown of an auction reached its end (status is the status it counted for).
 */
interface OnTimerFinished {
    fun onTimerFinished(guid: String, status: String)
}

/**
 * Told when an auction's state changes (the websocket's lot updates).
 */
interface IAuctionStatusObserver {
    fun onAuctionStatusChanged(guid: String, state: Auction.State)
}

interface OnAuctionBidListener {
    fun onMakeBidClick(guid: String, amount: BigDecimal, isSuggestedAmount: Boolean)

    fun openRechargePage(bidAmount: BigDecimal, rechargeAmount: Long, balance: Long, percent: Int)

    fun onBidValueChanged(amount: BigDecimal)

    fun onBidHistoryExpanded(auctionId: Long, expanded: Boolean)

    fun unsubscribeAuctionStatusChanged(listener: IAuctionStatusObserver)
}
