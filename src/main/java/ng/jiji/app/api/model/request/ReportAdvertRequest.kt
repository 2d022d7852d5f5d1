/*
 * Gson request body that carries an abuse type code as "type", plus free text.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ReportAdvertRequest(
    @SerializedName("type")
    val abuseType: Int,
    @SerializedName("text")
    val text: String
)
