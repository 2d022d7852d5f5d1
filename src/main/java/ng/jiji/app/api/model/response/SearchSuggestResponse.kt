/*
 * Holds the search-suggestion reply as Gson reads it: a status string and an optional list of
 * suggestions, each a query with an optional category id and optional display details such as
 * image, count, url and scope label.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class SearchSuggestResponse(
    @SerializedName("status")
    val status: String,

    @SerializedName("results")
    val suggests: ArrayList<Suggest>?
) {

    data class Suggest(
        @SerializedName("query")
        val query: String,

        @SerializedName("category_id")
        val categoryId: Int?,

        @SerializedName("category_image")
        val categoryImage: String? = null,

        @SerializedName("count")
        val count: Int? = null,

        @SerializedName("url")
        val url: String? = null,

        @SerializedName("scope_label")
        val scopeLabel: String? = null
    )

}
