package ng.jiji.app.pages.post_ad_guides.model.data

import com.google.gson.annotations.SerializedName

/**
 * A part of a guide: a text (HTML) and/or an image.
 */
data class GuideBlock(
    var text: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
)
