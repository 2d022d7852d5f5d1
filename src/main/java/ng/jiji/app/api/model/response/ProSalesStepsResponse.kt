package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The steps that start Pro Sales for the user (GET pro-sales/steps): which are done, and the
 * buttons under them.
 */
class ProSalesStepsResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("steps") val steps: List<Step>?,
    @SerializedName("main_button") val mainButton: BuyBoostButton?,
    @SerializedName("second_button") val secondButton: BuyBoostButton?,
) : BaseResponse() {

    data class Step(
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("emoji") val emoji: String?,
        @SerializedName("completed") val completed: Boolean,
    )

    /**
     * A button of the steps page: its text and the link it opens (a page to buy a boost).
     */
    data class BuyBoostButton(
        @SerializedName("label") val label: String?,
        @SerializedName("url") val url: String?,
    )
}
