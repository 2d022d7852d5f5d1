package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * error is the server's reason when it refused the report.
 */
class AdvertUnavailableResponse(
    @SerializedName("error") val error: String?,
) : BaseResponse()
