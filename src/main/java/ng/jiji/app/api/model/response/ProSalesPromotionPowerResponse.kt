package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The promotion powers a Pro Sales campaign can run at (GET pro-sales/powers): low, medium and
 * turbo, each with its description and expected results.
 */
class ProSalesPromotionPowerResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("powers") val powers: List<Power>?,
    @SerializedName("selected") val selectedId: String?,
) : BaseResponse() {

    data class Power(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String?,
        @SerializedName("details") val details: String?,
        @SerializedName("estimated_results") val estimatedResults: String?,
    )
}
