/*
 * Parses home screen banners from the "banners" key, each with image and destination URLs, a
 * position, a title and light and dark stroke and background strings.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class HomeBannersResponse(
    @SerializedName("banners")
    val banners: List<HomeBanner>?
) {

    data class HomeBanner(
        @SerializedName("id")
        val id: Long,
        @SerializedName("img_url")
        val imgUrl: String,
        @SerializedName("dest_url")
        val destUrl: String,
        @SerializedName("position")
        val position: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("stroke")
        val stroke: String,
        @SerializedName("stroke_dark")
        val strokeDark: String,
        @SerializedName("background")
        val background: String,
        @SerializedName("background_dark")
        val backgroundDark: String
    ) {
        /**
         * Case-insensitive substring test, so a destUrl containing "Games" also matches; isGame
         * and isBizLoan are checked independently and can both be true.
         */
        val isGame: Boolean
            get() = destUrl.contains(GAME, ignoreCase = true)

        val isBizLoan: Boolean
            get() = destUrl.contains(BIZ_LOAN, ignoreCase = true)

        companion object {
            const val GAME = "game"
            const val BIZ_LOAN = "233321561847052"
        }
    }
}
