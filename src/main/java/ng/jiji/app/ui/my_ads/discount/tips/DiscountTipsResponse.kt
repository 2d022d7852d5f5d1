package ng.jiji.app.ui.my_ads.discount.tips

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.ui.pro_sales.guides.tips.Tip

/**
 * The tips on discounts (GET profile/discounts/tips): the pages of tips, and the tip with buttons
 * that closes them (where to go next).
 */
class DiscountTipsResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("tips") val tips: List<Tip>?,
    @SerializedName("last_tip") val lastTip: TipWithButtons?,
) : BaseResponse() {

    data class TipWithButtons(
        @SerializedName("title") val title: String?,
        @SerializedName("body") val body: String?,
        @SerializedName("buttons") val buttons: List<Button>?,
    )

    /**
     * action: "discounted_ads" (my adverts with a discount), "my_ads" (my adverts) or
     * "discount_steps" (what to do before discounts open)
     */
    data class Button(
        @SerializedName("label") val label: String?,
        @SerializedName("action") val action: String?,
    ) {
        companion object {
            const val ACTION_DISCOUNTED_ADS = "discounted_ads"
            const val ACTION_MY_ADS = "my_ads"
            const val ACTION_DISCOUNT_STEPS = "discount_steps"
        }
    }
}
