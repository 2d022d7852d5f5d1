/*
 * Gson-mapped validation errors from a settings change, with one nullable phone entry.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

data class ChangeSettingsValidationErrors(
    @SerializedName("phone") val phone: String?
)
