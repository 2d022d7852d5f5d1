/*
 * Gson model for a recommendations reply: an optional list of entries, each with a link, an image
 * link and a label, plus a more-pages flag.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class PersonalRecommendationsResponse(

    @SerializedName("pages")
    val recommendations: List<PersonalRecommendation>? = null,
    @SerializedName("hasMore")
    val hasMore: Boolean

) : BaseResponse() {

    data class PersonalRecommendation(
        @SerializedName("url")
        val url: String,

        @SerializedName("img_url")
        val imgUrl: String,

        @SerializedName("label")
        val title: String
    )

}
