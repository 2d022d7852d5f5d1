package ng.jiji.app.pages.profile.leads

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

/**
 * A page of the user's adverts that have leads; nextUrl is null on the last page.
 */
class LeadAdvertsResponse(
    @SerializedName("adverts") private val advertList: List<LeadAdvertInfo>?,
    @SerializedName("next_url") val nextUrl: String?
) : BaseResponse() {

    val adverts: List<LeadAdvertInfo>
        get() = advertList.orEmpty()
}
