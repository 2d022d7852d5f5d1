package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * A condition and history of the car (e.g. "Foreign used"), with the documents to bring to the
 * inspection.
 */
data class VehicleCondition(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("docs") val docs: List<Doc>,
) {
    data class Doc(
        @SerializedName("doc") val doc: String,
        @SerializedName("format") val format: String,
        @SerializedName("photos") val photos: List<String>?,
    )
}
