/*
 * Holds one auction listing as parsed by Gson from the server's JSON, with nested records for the
 * asking price, the bid summary, the attributes and the auction timing. Each JSON key is named in
 * a SerializedName annotation. It also implements IListingItem, so impressions analytics can read
 * the advert id and where the item sits in a list. position, page and listingId have no JSON key
 * and are mutable, so they carry list placement that is set after parsing.
 */
package ng.jiji.app.ui.auctions

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ng.jiji.analytics.impressions.IListingItem

/**
 * attrs, guid, region, regionId and title are declared non-null, while state, bid, price, image
 * and registrationRegion may be null when absent.
 */
data class Auction(
    @SerializedName("id")
    val advertId: Long,
    @SerializedName("attrs")
    val attrs: List<Attribute>,
    @SerializedName("auction")
    val state: State?,
    @SerializedName("bids")
    val bid: Bid?,
    @SerializedName("city")
    val registrationRegion: String?,
    @SerializedName("guid")
    val guid: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("is_owner")
    val isOwner: Boolean,
    @SerializedName("price")
    val price: DesiredPrice?,
    @SerializedName("region")
    val region: String,
    @SerializedName("region_id")
    val regionId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("notification")
    val isSubscribed: Boolean = false,
    var position: Int = 0,
    var page: Int = 1,
    var listingId: String? = null

) : IListingItem {

    /**
     * The analytics id is advertId, which comes from the JSON "id" key.
     */
    override fun getId(): Long {
        return this.advertId
    }

    override fun getXListingID(): String? {
        return this.listingId
    }

    override fun getListPosition(): Int {
        return this.position
    }

    override fun getListPageNum(): Int {
        return this.page
    }

    /**
     * Auctions supply no extra event parameters for impressions.
     */
    override fun getEventParams(): String? {
        return null
    }

    /**
     * An auction is never reported as a top listing.
     */
    override fun isTop(): Boolean {
        return false
    }



    /**
     * Status strings for waiting, active and finished auctions, for comparison with State.status.
     */
    companion object {

        const val WAITING = "waiting"
        const val ACTIVE = "active"
        const val FINISHED = "finished"
    }

    /**
     * minBid and maxMarketPrice are nullable because their JSON keys may be missing.
     */
    data class DesiredPrice(
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("value")
        val value: BigDecimal,
        @SerializedName("min_bid_amount")
        val minBid: BigDecimal?,
        @SerializedName("bid_check_by_marketprice")
        val maxMarketPrice: Long?
    )

    /**
     * Read from the "bids" key: the number of bids, whether the user has bid, and the highest bid.
     */
    data class Bid(
        @SerializedName("bids")
        val bidsCount: Int,
        @SerializedName("has_bid")
        val isUserBid: Boolean,
        @SerializedName("max_bid")
        val maxBid: MaxBid,
        @SerializedName("timestamp")
        val timestamp: Long
    )

    data class Attribute(
        @SerializedName("data_type")
        val dataType: String? = null,
        @SerializedName("group_name")
        val groupName: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("place_to_show")
        val placeToShow: Int? = null,
        @SerializedName("unit")
        val unit: String? = null,
        @SerializedName("value")
        val value: AttrValue? = null
    )


    /**
     * The highest bid comes both as amount text and as a BigDecimal value; isMy marks it as the
     * user's own bid.
     */
    data class MaxBid(
        @SerializedName("amount")
        val amount: String,
        @SerializedName("my")
        val isMy: Boolean,
        @SerializedName("value")
        val value: BigDecimal
    )

    /**
     * end, start and timestamp are Long values kept as sent; status is a var, so it can be changed
     * in place after parsing.
     */
    data class State(
        @SerializedName("end")
        val end: Long,
        @SerializedName("start")
        val start: Long,
        @SerializedName("status")
        var status: String,
        @SerializedName("timestamp")
        val timestamp: Long
    )
}
