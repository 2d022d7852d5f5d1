/*
 * Gson-mapped reply to a form submit, with a nullable status and a nullable string-to-string
 * result map.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

data class AuctionSubmitFormResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("result") val result: Map<String, String>?
)
