/*
 * Request body with three nullable filters under filter_* keys; a Gson without serializeNulls
 * leaves null filters out.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

class AuctionFavoriteSaveRequest (

    @SerializedName("filter_attr_1_make")
    val makes: List<String>?,

    @SerializedName("filter_grades")
    val grades: List<String>?,

    @SerializedName("filter_attr_2085_selling_condition")
    val condition: String?
)
