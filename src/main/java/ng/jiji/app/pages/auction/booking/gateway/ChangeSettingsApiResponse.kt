/*
 * Gson-mapped reply to a settings change, holding a status string and nullable validation errors
 * under result.
 */
package ng.jiji.app.pages.auction.booking.gateway

import com.google.gson.annotations.SerializedName

data class ChangeSettingsApiResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("result") val result: ChangeSettingsValidationErrors?
)
