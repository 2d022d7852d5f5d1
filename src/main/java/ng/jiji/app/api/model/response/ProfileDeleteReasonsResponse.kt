package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * pwd true: the deletion must be confirmed with the account password.
 */
class ProfileDeleteReasonsResponse(
    @SerializedName("reasons") val reasons: List<Reason>,
    @SerializedName("pwd") val pwd: Boolean?,
    @SerializedName("confirm_types") val confirmTypes: List<ConfirmType>,
) : BaseResponse() {

    /**
     * detailsNeeded: the user must explain this reason in a text.
     */
    data class Reason(
        @SerializedName("id") val id: Int,
        @SerializedName("value") val value: String,
        @SerializedName("details_needed") val detailsNeeded: Boolean?,
        // "phone" or "email": the reason is the contact, so changing it is offered instead
        @SerializedName("type") val type: String? = null,
    )

    /**
     * type is "direct", "sms" or "email".
     */
    data class ConfirmType(
        @SerializedName("type") val type: String,
        @SerializedName("title") val title: String?,
    )
}
