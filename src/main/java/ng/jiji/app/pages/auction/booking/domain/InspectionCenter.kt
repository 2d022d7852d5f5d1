package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName
import ng.jiji.app.pages.auction.booking.gateway.InspectionCenterCoords

/**
 * A center where cars are inspected; its title is its address.
 */
data class InspectionCenter(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("coords") val coords: InspectionCenterCoords?,
    @SerializedName("phones") val phones: List<String>?,
)
