/*
 * Gson shape of the document list reply, with the agreement's signed flag kept apart from the
 * documents.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

data class AuctionVerifyDocsResponse(
    @SerializedName("agreement_signed") val agreementSigned: Boolean,
    @SerializedName("documents") val documents: List<AuctionDocumentResponse>
)
