/*
 * Mirrors the page shape of InspectionsApiResponse, but it holds domain InspectionBooking items
 * instead of raw API ones and has no status field.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking

data class InspectionsResponse(
    @SerializedName("results")
    val results: List<InspectionBooking>,

    @SerializedName("future_count")
    val futureCount: Int,

    @SerializedName("past_count")
    val pastCount: Int,

    @SerializedName("next_url")
    val nextUrl: String?
)
