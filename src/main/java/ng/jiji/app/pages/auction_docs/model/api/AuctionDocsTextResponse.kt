package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

/**
 * An html text: the agreement or an intro.
 */
data class AuctionDocsTextResponse(
    @SerializedName("text") val text: String
)
