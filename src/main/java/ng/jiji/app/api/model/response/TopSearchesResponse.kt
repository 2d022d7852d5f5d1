/*
 * Parses the top-searches list from the JSON results array. Each entry pairs a category id and
 * item count with a label and url.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class TopSearchesResponse(
    @SerializedName("results")
    val topSearches: List<TopSearch>
) {

    data class TopSearch(
        @SerializedName("category_id")
        val categoryId: Int,
        @SerializedName("items_count")
        val itemsCount: Int,
        @SerializedName("label")
        val label: String,
        @SerializedName("url")
        val url: String,
    )

}
