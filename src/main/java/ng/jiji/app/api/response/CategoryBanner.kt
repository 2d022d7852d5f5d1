package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName

/**
 * A banner of a category listing (the "banners" of a search response): its image, the link it
 * opens (a path relative to the site, or a full link or deep link) and, when the server knows
 * it, the image size (used to fit the carousel's height).
 */
data class CategoryBanner(
    @SerializedName("img_url")
    val imgUrl: String,
    @SerializedName("action_url")
    val actionUrl: String,
    @SerializedName("size")
    val size: Size?,
) {
    data class Size(
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
    )
}
