package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The car auction's explanation page for buyers or sellers; text is HTML.
 */
class AuctionLandingResponse(
    @SerializedName("text") val text: String?,
) : BaseResponse()
