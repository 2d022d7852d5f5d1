/*
 * Account-deletion body in which every field may be null, adding confirm_type beside the reason,
 * text and pwd keys.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ProfileDeleteRequest(
        @SerializedName("reason") val reasonId: Int?,
        @SerializedName("confirm_type") val confirmType: String?,
        @SerializedName("text") val reasonDetails: String?,
        @SerializedName("pwd") val password: String?
)
