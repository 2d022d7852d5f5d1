package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

/**
 * The time of an inspection: the day and time as the center writes them, and the moment in
 * milliseconds.
 */
data class InspectionReservationDateTime(
    @SerializedName("date") val date: String,
    @SerializedName("time") val time: String,
    @SerializedName("timestamp") val timestamp: Long,
)
