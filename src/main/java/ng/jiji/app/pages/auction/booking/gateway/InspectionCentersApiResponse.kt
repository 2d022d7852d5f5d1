/*
 * Describes the inspection centers reply for one region. Gson fills the results list, and the
 * gateway converts each entry into a domain center.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

data class InspectionCentersApiResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("results") val results: List<InspectionCenterResponse>,
) {
    /**
     * Every field except the id is nullable, so a center may arrive without an address,
     * coordinates or phones.
     */
    data class InspectionCenterResponse(
        @SerializedName("id") val id: Int,
        @SerializedName("address") val address: String?,
        @SerializedName("coords") val coords: InspectionCenterCoords?,
        @SerializedName("phones") val phones: List<String>?
    )
}
