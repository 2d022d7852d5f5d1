package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A page of the user's favourite adverts and how many there are.
 */
class FavoritesAdsResponse(
    @SerializedName("adverts") val adverts: List<Advert>?,
    @SerializedName("total_count") val totalCount: Int,
) : BaseResponse() {

    /**
     * advertStatus is e.g. "active", "closed", "on_auction", "closed_auction", "sell_jiji_agent".
     */
    data class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("guid") val guid: String,
        @SerializedName("user_id") val userId: Int,
        @SerializedName("title") val title: String,
        @SerializedName("status") val advertStatus: String,
        @SerializedName("is_auction") val isAuction: Boolean,
        @SerializedName("is_auction_soon") val isAuctionSoon: Boolean,
        @SerializedName("auction_info") val auctionInfo: AuctionInfo?,
    )

    data class AuctionInfo(
        @SerializedName("status") val status: String?,
    )
}
