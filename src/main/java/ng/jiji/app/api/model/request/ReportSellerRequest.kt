/*
 * Gson request body that names a seller by id, with an abuse type code under "type" and free text.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ReportSellerRequest(
    @SerializedName("seller_id")
    val sellerId: Int,
    @SerializedName("type")
    val abuseType: Int,
    @SerializedName("text")
    val text: String
)
