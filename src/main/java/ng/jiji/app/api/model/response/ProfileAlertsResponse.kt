/*
 * Holds a profile alerts payload read by Gson: a title, a status string and an optional list of
 * alerts, each with text, an optional destination URL and close flags.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class ProfileAlertsResponse(
    @SerializedName("title") val title: String,
    @SerializedName("alerts") val alerts: List<Alert>?,
    @SerializedName("status") val status: String
) {

    data class Alert(
        @SerializedName("id") val id: Int,
        @SerializedName("can_close") val canClose: Boolean,
        @SerializedName("content") val content: String,
        @SerializedName("dest_url") val destUrl: String?,
        @SerializedName("title") val title: String,
        @SerializedName("log_close") val logClose: Boolean,
        @SerializedName("type") val type: String
    ) {
        /**
         * These are known values for an alert's type, but type is a plain String, so other values
         * can still arrive.
         */
        companion object {
            const val DANGER = "danger"
            const val SUCCESS = "success"
            const val WARNING = "warning"
        }
    }

}
