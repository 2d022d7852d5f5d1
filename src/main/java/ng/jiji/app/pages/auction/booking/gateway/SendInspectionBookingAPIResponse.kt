/*
 * Gson reads the reply to sending an inspection booking into this class, and every field in it is
 * nullable.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys booking_id and when land in id and date, and center and date reuse the
 * InspectionBookingApiResponse types.
 */
data class SendInspectionBookingAPIResponse(
    @SerializedName("status")
    val status: String?,

    @SerializedName("errors")
    val errors: Map<String, String>?,

    @SerializedName("booking_id")
    val id: Int?,

    @SerializedName("center")
    val center: InspectionBookingApiResponse.InspectionCenterResponse?,

    @SerializedName("region_id")
    val regionId: Int?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("when")
    val date: InspectionBookingApiResponse.InspectionBookingDateResponse?,

    @SerializedName("can_edit")
    val canEdit: Boolean?
)
