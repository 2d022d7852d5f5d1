/*
 * Carries free evaluation results: each Evaluation pairs a condition with a Price holding a value
 * string and an integer price range, while results and buy_url may both be absent.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class FreeEvaluationResponse(
    @SerializedName("results")
    val evaluations: List<Evaluation>?,
    @SerializedName("buy_url")
    val buyUrl: String?
) : BaseResponse() {

    class Evaluation(
        @SerializedName("condition")
        val condition: String,
        @SerializedName("price")
        val price: Price
    ) {

        class Price(
            @SerializedName("value")
            val value: String,
            @SerializedName("price_range")
            val priceRange: List<Int>
        )

    }

}
