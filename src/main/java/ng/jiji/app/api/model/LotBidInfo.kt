/*
 * Gson model of a lot's bid, with maxBid kept as a nullable BigDecimal for exact amounts.
 */
package ng.jiji.app.api.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class LotBidInfo (
    @SerializedName("id")
    val id: Long,

    @SerializedName("guid")
    val guid: String,

    @SerializedName("max_bid")
    val maxBid: BigDecimal?
)
