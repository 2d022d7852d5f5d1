/*
 * Gson model of a price recommendation reply. The status and recommendation text may be null, and
 * callers can match the type against the three companion constants named above, within and below.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class PriceRecommendationResponse(

        @SerializedName("status")
        val status: String?,

        @SerializedName("price_recommendation")
        val priceRecommendation: String?,

        @SerializedName("recommendation_type")
        val recommendationType: String) {

        companion object{
            const val RECOMMENDATION_TYPE_ABOVE: String = "above"
            const val RECOMMENDATION_TYPE_WITHIN: String = "within"
            const val RECOMMENDATION_TYPE_BELOW: String = "below"
        }
}
