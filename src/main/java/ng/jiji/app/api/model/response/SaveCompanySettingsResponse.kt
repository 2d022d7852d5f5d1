package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * On success the message to show; otherwise the errors per field name.
 */
class SaveCompanySettingsResponse(
    @SerializedName("result") val successMessage: String?,
    @SerializedName("errors") val errors: Map<String, String>?,
) : BaseResponse()
