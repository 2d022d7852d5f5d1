/*
 * Request body carrying a bid as a whole Long under "amount".
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class AuctionBidRequest (
    @SerializedName("amount")
    val amount: Long
)
