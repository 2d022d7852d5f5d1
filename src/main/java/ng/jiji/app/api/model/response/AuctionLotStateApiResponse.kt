package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.ui.auctions.Auction

/**
 * The live state of an auction lot (GET auction/{guid}/state, and the socket's messages): its
 * timing and status, and its bids.
 */
class AuctionLotStateApiResponse(
    @SerializedName("auction") val auction: Auction.State?,
    @SerializedName("bids") val bids: BidsInfo?,
) : BaseResponse() {

    /**
     * The lot's bids: how many, whether the user has bid, the highest and the latest ones (newest
     * first). Its "bids" key holds the count, as in the listing.
     */
    data class BidsInfo(
        @SerializedName("bids") val bidsCount: Int,
        @SerializedName("has_bid") val isUserBid: Boolean,
        @SerializedName("max_bid") val maxBid: Auction.MaxBid?,
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("items") val items: List<Bid>?,
    ) {
        data class Bid(
            @SerializedName("id") val id: Long,
            @SerializedName("amount") val amount: Long,
            /** Seconds since the epoch. */
            @SerializedName("created") val created: Long,
            @SerializedName("user_name") val userName: String?,
            @SerializedName("is_my") val isMy: Boolean,
        )
    }
}
