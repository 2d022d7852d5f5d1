package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * The free times of a center on one day.
 */
data class InspectionCenterDaySchedule(
    @SerializedName("date") val date: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("slots") val slots: List<InspectionReservationDateTime>,
)
