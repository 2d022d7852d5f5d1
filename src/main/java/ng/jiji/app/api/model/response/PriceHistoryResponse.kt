/*
 * Gson model for price history: a list of dated price points, each with a value, a label and an
 * optional discount that stays mutable after parsing.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class PriceHistoryResponse(

        @SerializedName("data")
        val data: List<Price>

) : BaseResponse() {

    data class Price(

            @SerializedName("date")
            val date: String,

            @SerializedName("value")
            val value: Long,

            @SerializedName("label")
            val label: String,

            @SerializedName("discount")
            var discount: Int? = null
    )
}
