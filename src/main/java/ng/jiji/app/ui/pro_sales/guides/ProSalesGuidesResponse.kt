package ng.jiji.app.ui.pro_sales.guides

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.ui.pro_sales.guides.tips.Tip

/**
 * The Pro Sales guides (GET pro-sales/guides): each guide is a topic with its pages of tips.
 */
class ProSalesGuidesResponse(
    @SerializedName("guides") val guides: List<Guide>?,
) : BaseResponse() {

    data class Guide(
        @SerializedName("title") val title: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("tips") val tips: List<Tip>?,
    )
}
