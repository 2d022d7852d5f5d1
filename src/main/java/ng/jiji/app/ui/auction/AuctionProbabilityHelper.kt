/*
 * Turns a bid, the seller's desired price and the sell-scale rules into the probability shown for
 * a bid: a percent plus a rule's message and color. prepareProbability chooses which bid to rate,
 * the user's larger previous bid or the current one. It can also stop early with the outbid or
 * no-bid message at 0 percent. createDataForBid then rates the chosen bid against the price.
 */
package ng.jiji.app.ui.auction

import java.math.BigDecimal
import kotlin.math.roundToInt
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.ui.auctions.Auction
import timber.log.Timber

class AuctionProbabilityHelper {

    companion object {
        fun prepareProbability(
            currentBidValue: BigDecimal?,
            settings: AuctionSettingsResponse.AuctionBiddingSettings,
            maxBid: Long?,
            price: Auction.DesiredPrice?,
            previousMaxUserBid: BigDecimal? = null
        ): AuctionItem.PlaceBid.ProbabilityData? {
            // Without a sell scale there are no messages to show, so no data is produced.
            val sellScale = settings.sellScale ?: return null

            Timber.e("${hasPreviousBiggerBid(currentBidValue, previousMaxUserBid)}, maxBid$maxBid, ${previousMaxUserBid?.toLong() ?: 0L}, ${maxBid == null || maxBid <= (previousMaxUserBid?.toLong() ?: 0L)} ")

            return if (hasPreviousBiggerBid(currentBidValue, previousMaxUserBid)) {
                // The !! below holds because hasPreviousBiggerBid is true only when
                // previousMaxUserBid is non-null.
                if (maxBid != null && maxBid > (previousMaxUserBid?.toLong() ?: 0L)) {
                    AuctionItem.PlaceBid.ProbabilityData(0, sellScale.outbid.msg, null)
                } else {
                    createDataForBid(previousMaxUserBid!!, price, sellScale)
                }
            } else {
                if (currentBidValue == null) {
                    AuctionItem.PlaceBid.ProbabilityData(0, sellScale.noBid.msg, null)
                } else {
                    if (currentBidValue.toLong() < (maxBid ?: 0L)) {
                        AuctionItem.PlaceBid.ProbabilityData(0, sellScale.outbid.msg, null)
                    } else {
                        createDataForBid(currentBidValue, price, sellScale)
                    }
                }
            }
        }

        private fun hasPreviousBiggerBid(
            currentBidValue: BigDecimal?,
            previousMaxUserBid: BigDecimal?
        ) = (currentBidValue == null && previousMaxUserBid != null) ||
                (previousMaxUserBid != null && previousMaxUserBid.toLong() > (currentBidValue?.toLong() ?: 0L))

        private fun createDataForBid(
            currentBidValue: BigDecimal,
            price: Auction.DesiredPrice?,
            sellScale: AuctionSettingsResponse.AuctionBiddingSettings.SellScale
        ): AuctionItem.PlaceBid.ProbabilityData {
            val priceValue = price?.value?.toDouble() ?: 0.0
            // For example, a bid of 750 against a price of 1000 gives 0.75, shown as 75 percent;
            // without a positive price the ratio is 0.
            val bid = if (priceValue > 0.0) (currentBidValue.toDouble() / priceValue).coerceAtMost(1.0) else 0.0
            val minPoint = !(bid < (sellScale.rules.map { it.min }.minOrNull() ?: 0.0))
            return if (minPoint) {
                // A null max becomes 1.1, so the top rule still matches a capped ratio of exactly
                // 1.0.
                sellScale.rules.find { bid >= it.min && bid < (it.max ?: 1.1)}.let {
                    AuctionItem.PlaceBid.ProbabilityData((bid * 100).roundToInt(), it?.msg, it?.color)
                }
            } else {
                // Below the lowest rule, the no-bid message is shown with the color of the rule
                // with the smallest min.
                AuctionItem.PlaceBid.ProbabilityData((bid * 100).roundToInt(), sellScale.noBid.msg, sellScale.rules.minByOrNull { it.min }?.color)
            }
        }
    }
}
