/*
 * Gson-mapped reply to an inspection booking, whose result nests the booking with its center and
 * its date. Gson fills fields by reflection, so a missing key can leave null even in a non-null
 * Kotlin property.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

data class InspectionBookingApiResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("result") val result: InspectionBookingResponse
) {
    /**
     * The JSON key booking_id is read into id and the when object into date, while typeTitle and
     * canEdit may be null.
     */
    data class InspectionBookingResponse(
        @SerializedName("booking_id")
        val id: Int,

        @SerializedName("center")
        val center: InspectionCenterResponse,

        @SerializedName("region_id")
        val regionId: Int,

        @SerializedName("type")
        val type: String,

        @SerializedName("type_title")
        val typeTitle: String?,

        @SerializedName("when")
        val date: InspectionBookingDateResponse,

        @SerializedName("can_edit")
        val canEdit: Boolean?
    )

    /**
     * The date and the time arrive as separate strings beside a numeric timestamp, and nothing
     * here checks that they agree.
     */
    data class InspectionBookingDateResponse(
        @SerializedName("date") val date: String,
        @SerializedName("time") val time: String,
        @SerializedName("timestamp") val timeStamp: Long
    )

    /**
     * Only id is non-null, so address, coords or phones may each be absent.
     */
    data class InspectionCenterResponse(
        @SerializedName("id") val id: Int,
        @SerializedName("address") val address: String?,
        @SerializedName("coords") val coords: InspectionCenterCoords?,
        @SerializedName("phones") val phones: List<String>?
    )
}
