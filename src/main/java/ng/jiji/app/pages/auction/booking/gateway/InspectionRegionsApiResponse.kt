/*
 * Holds the inspection regions reply, and both the region map and the status may be null.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

data class InspectionRegionsApiResponse(
    @SerializedName("regions")
    val regions: Map<String, List<Int>>?,

    @SerializedName("status")
    val status: String?
)
