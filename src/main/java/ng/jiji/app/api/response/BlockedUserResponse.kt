package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

/**
 * What a blocked (or duplicate) user sees and can do: texts in HTML, whether a document may be
 * uploaded, the ways to resolve a duplicate account, and whether identity is checked by selfie
 * (lanreNix) instead of uploaded documents.
 */
class BlockedUserResponse(
    @SerializedName("header") val header: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("footer") val footer: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("can_load_doc") val canLoadDoc: Boolean?,
    @SerializedName("doc_declined") val docDeclined: Boolean?,
    @SerializedName("decline_reason") val declineReason: String?,
    @SerializedName("lanre_nix") val lanreNix: Boolean?,
    @SerializedName("resolutions") val resolutions: List<SubmitIssueResolution>?,
) : BaseResponse() {

    /**
     * type is e.g. "login_main_account" or "load_doc".
     */
    data class SubmitIssueResolution(
        @SerializedName("type") val type: String,
        @SerializedName("text") val text: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("can_load_doc") val canLoadDoc: Boolean?,
        @SerializedName("doc_declined") val docDeclined: Boolean?,
        @SerializedName("decline_reason") val declineReason: String?,
    )
}
