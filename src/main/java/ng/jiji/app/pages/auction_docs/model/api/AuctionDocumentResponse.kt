/*
 * Gson-mapped document entry; the JSON key valid_types is read into docTypes as a list of
 * integers.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

data class AuctionDocumentResponse(
    @SerializedName("status") val status: String,
    @SerializedName("title") val title: String,
    @SerializedName("valid_types") val docTypes: List<Int>
)
