package ng.jiji.app.ui.auctions

import java.math.BigDecimal

/**
 * How a bid ended.
 */
sealed class AuctionBidResult

object BidSuccess : AuctionBidResult()

/**
 * The balance does not cover the share of the bid that must be held (percent of the bid).
 */
data class BidRechargeBalance(
    val balanceAmount: Long,
    val bidAmount: BigDecimal,
    val requireAmount: Long,
    val percent: Int,
) : AuctionBidResult()

/**
 * Someone else's bid came first; maxBid is the highest bid now.
 */
data class BidChanged(val maxBid: Long) : AuctionBidResult()

data class BidError(val error: String) : AuctionBidResult()

object BidAuctionFinished : AuctionBidResult()
