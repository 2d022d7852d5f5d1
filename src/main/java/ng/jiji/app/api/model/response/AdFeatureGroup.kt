package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A section of a car's inspection report ("Engine", "Body"): its state in percent, its features
 * and how many photos they hold. style "comments" and "photos" mark the sections shown apart.
 */
data class AdFeatureGroup(
    @SerializedName("title") val title: String,
    @SerializedName("state_index") val stateIndex: Int?,
    @SerializedName("image_count") val imageCount: Int?,
    @SerializedName("features") val features: List<AdFeature>?,
    @SerializedName("style") val style: String? = null,
) {

    /**
     * Whether the report shows the group opened; kept while the screen lives, not sent.
     */
    var isExpanded: Boolean = false

    /**
     * The features, as the advert screen reads them.
     */
    val items: List<AdFeature>?
        get() = features

    /**
     * The photos of all features of the group, in order.
     */
    val allFeaturesImages: List<AdFeatureImage>
        get() = features.orEmpty().flatMap { it.images.orEmpty() }
}

/**
 * One checked feature: plain values, named items with values, and photos.
 */
data class AdFeature(
    @SerializedName("name") val name: String,
    @SerializedName("values") val values: List<AdFeatureValue>?,
    @SerializedName("items") val items: List<AdFeatureItem>?,
    @SerializedName("images") val images: List<AdFeatureImage>?,
)

data class AdFeatureItem(
    @SerializedName("name") val name: String,
    @SerializedName("values") val values: List<AdFeatureValue>?,
)

/**
 * displayKind is "good", "bad", "warning", "neutral" or null (plain).
 */
data class AdFeatureValue(
    @SerializedName("value") val value: String,
    @SerializedName("display_kind") val displayKind: String?,
)

data class AdFeatureImage(
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("thumb_url") val thumbUrl: String?,
) {
    val url: String
        get() = imageUrl
}
