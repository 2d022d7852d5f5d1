/*
 * Gson-mapped reply to a file upload; either field may be absent and read as null.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

data class AuctionAttachFileResponse(
    @SerializedName("image") val image: String?,
    @SerializedName("status") val status: String?
)
