/*
 * Gson target for one auction web socket message; every field is nullable, so a key missing from
 * the JSON arrives as null.
 */
package ng.jiji.app.model

import com.google.gson.annotations.SerializedName

import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.ui.auctions.Auction

data class AuctionWebSocketMessage(
    @SerializedName("scope")
    val scope: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("guid")
    val guid: String?,

    @SerializedName("auction")
    val auction: Auction.State?,

    @SerializedName("bids")
    val bids: AuctionLotStateApiResponse.BidsInfo?
) {
    /**
     * Known values of the type field.
     */
    companion object {
        const val TYPE_ADD_BID = "add-bid"
        const val TYPE_STATUS_CHANGED = "auction-status"
    }
}
