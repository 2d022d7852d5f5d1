package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Represents an auction token response
 */
data class AuctionTokenResponse(
        @SerializedName("status")
        val status: String?,

        @SerializedName("token")
        val token: String?
)
