/*
 * Holds the Gson-parsed result of an auction bid request, which is a status string plus a nullable
 * error, balance, required bid amount, percent and maximum bid.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class AuctionBidResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("error")
    val error: String?,
    @SerializedName("balance_amount")
    val balanceAmount: Long?,
    @SerializedName("bid_required_amount")
    val bidRequiredAmount: Long?,
    @SerializedName("percent")
    val percent: Int?,
    @SerializedName("max_bid")
    val maxBid: Long?
)
