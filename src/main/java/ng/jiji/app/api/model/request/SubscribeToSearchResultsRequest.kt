/*
 * Request body describing a saved search to subscribe to. Every field except filters is nullable.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * filters maps each filter key to its list of chosen values. It is non-null, so pass an empty map
 * when there are no filters.
 */
data class SubscribeToSearchResultsRequest(
    @SerializedName("id") val id: Int?,
    @SerializedName("region_id") val regionId: Int?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("term") val term: String?,
    @SerializedName("price_min") val priceMin: Long?,
    @SerializedName("price_max") val priceMax: Long?,
    @SerializedName("sort") val sort: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("filters") val filters: Map<String, List<FilterValue>>
) {
    /**
     * Each chosen filter value carries both a value and a value_id, and both are required strings.
     */
    data class FilterValue(
        @SerializedName("value") val value: String,
        @SerializedName("value_id") val valueId: String
    )
}
