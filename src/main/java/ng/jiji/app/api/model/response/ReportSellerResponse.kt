package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * errors.text is the message about the report's text when the server refused it.
 */
class ReportSellerResponse(
    @SerializedName("errors") val errors: Errors?,
) : BaseResponse() {

    class Errors(
        @SerializedName("text") val text: String?,
    )
}
