/*
 * Wraps the auction details under the "advert" key, alongside an optional status string.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class AuctionDetailsResponse(
		@SerializedName("status") val status: String?,
		@SerializedName("advert") val advert: AuctionDetails
)
