/*
 * Models the reply to a campaign request: a nullable type string and an optional Failure holding
 * the title, body and icon URL to show.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class ProSalesCampaignResponse (

    @SerializedName("failure")
    val failure: Failure?,

    @SerializedName("type")
    val type: String?

) : BaseResponse() {

    /**
     * These constants are values the type field can be compared against; type may also be null or
     * another string.
     */
    companion object {
        const val TYPE_ACTIVATED_FEEDBACK_REQUIRED = "activated_feedback_required"
        const val TYPE_NO_ACTIVE_ADVERTS = "no_active_adverts"
        const val TYPE_NOT_ENOUGH_FUNDS = "not_enough_funds"
    }

    data class Failure (
        @SerializedName("title")
        var title: String?,

        @SerializedName("body")
        var body: String?,

        @SerializedName("icon_url")
        var iconUrl: String?
    )
}
