/*
 * Gson reads a page of raw inspection bookings into this class, along with future and past totals,
 * a status and a nullable next-page URL.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

data class InspectionsApiResponse(
    @SerializedName("results")
    val results: List<InspectionBookingApiResponse.InspectionBookingResponse>,

    @SerializedName("future_count")
    val futureCount: Int,

    @SerializedName("past_count")
    val pastCount: Int,

    @SerializedName("next_url")
    val nextUrl: String?,

    @SerializedName("status")
    val status: String
)
