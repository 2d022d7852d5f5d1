/*
 * Models a landing page: Info gives the found count, ads per page and an optional title, while
 * results reuse SearchAdsResponse.Advert and may be null.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class LandingResponse(
    @SerializedName("info")
    val info: Info,
    @SerializedName("results")
    val adverts: List<SearchAdsResponse.Advert>?
) : BaseResponse() {

    class Info(
        @SerializedName("found")
        val found: Int,
        @SerializedName("ads_per_page")
        val adsPerPage: Int,
        @SerializedName("title")
        val title: String?
    )

}
