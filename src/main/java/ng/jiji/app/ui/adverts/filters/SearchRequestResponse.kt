/*
 * Gson model for a saved search request. Each property maps to the JSON key named in its
 * annotation, and every field is nullable, so a key that is absent simply stays null.
 */
package ng.jiji.app.ui.adverts.filters

import com.google.gson.annotations.SerializedName

data class SearchRequestResponse(
    @SerializedName("id") var subscriptionId: Int?,
    @SerializedName("filters") val filters: Map<String, Any>?,
    @SerializedName("query") var text: String?,
    @SerializedName("category_id") var categoryId: Int?,
    @SerializedName("region_id") var regionId: Int?,
    @SerializedName("sort") var sort: String?,
    @SerializedName("period") var period: String?,
    @SerializedName("is_auction") var isAuction: Boolean?,
    @SerializedName("date_from") var startDate: Long?,
    @SerializedName("query_source") var source: String?
) {
}
