package ng.jiji.app.pages.profile.leads_advert

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

/**
 * The buyers who showed interest, each with the kind of interest.
 */
class AdvertLeadsResponse(
    @SerializedName("leads") private val leadList: List<AdvertLeadItem>?
) : BaseResponse() {

    val leads: List<AdvertLeadItem>
        get() = leadList.orEmpty()
}
