/*
 * Gson maps the inspection checklist JSON onto this nested structure: a menu of conditions, each
 * carrying a list of documents.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

data class InspectionCheckListApiResponse(
    @SerializedName("menu")
    val menu: List<Conditions>
) : BaseResponse() {

    data class Conditions(
        @SerializedName("id")
        val id: String,

        @SerializedName("condition")
        val condition: String,

        @SerializedName("docs")
        val docs: List<Doc>
    )


    /**
     * Photos is nullable, so a document entry can hold null instead of a list and callers must
     * check it.
     */
    data class Doc(
        @SerializedName("doc")
        val doc: String,

        @SerializedName("format")
        val format: String,

        @SerializedName("photos")
        val photos: List<String>?
    )
}
