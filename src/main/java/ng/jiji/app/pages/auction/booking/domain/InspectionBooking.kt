/*
 * Holds one inspection booking as read by Gson, whose SerializedName keys map JSON fields onto
 * these properties. Every property is nullable and all but canEdit default to null; canEdit has no
 * default, so code that builds one directly must pass it.
 */
package ng.jiji.app.pages.auction.booking.domain

import com.google.gson.annotations.SerializedName

data class InspectionBooking(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("region_id")
    var regionId: Int? = null,

    @SerializedName("region_title")
    var regionTitle: String? = null,

    @SerializedName("center_id")
    var centerId: Int? = null,

    @SerializedName("center")
    var center: InspectionCenter? = null,

    @SerializedName("condition_id")
    var conditionId: String? = null,

    @SerializedName("condition")
    var condition: VehicleCondition? = null,

    @SerializedName("date_time")
    var dateTime: InspectionReservationDateTime? = null,

    @SerializedName("can_edit")
    var canEdit: Boolean?
)
