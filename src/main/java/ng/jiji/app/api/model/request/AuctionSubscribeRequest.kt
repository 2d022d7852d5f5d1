/*
 * Request body holding a single guid string, serialized under "guid".
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class AuctionSubscribeRequest (
    @SerializedName("guid")
    val guid: String
)
