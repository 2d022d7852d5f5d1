/*
 * Gson maps the time-slot reply's "results" array straight into domain day schedules, so they need
 * no converter and the gateway only sorts them.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule

data class InspectionCenterTimeSlotsApiResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("results") val days: List<InspectionCenterDaySchedule>,
)
