package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * error.text holds the messages about the report's text when the server refused it.
 */
class ReportAdvertResponse(
    @SerializedName("error") val error: Error?,
) : BaseResponse() {

    class Error(
        @SerializedName("text") val text: List<String>?,
    )
}
