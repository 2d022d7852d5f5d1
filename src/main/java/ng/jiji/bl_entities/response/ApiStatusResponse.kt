package ng.jiji.bl_entities.response

import com.google.gson.annotations.SerializedName

import ng.jiji.app.api.model.response.BaseResponse

/** Response of API endpoints that return only a "result" status field.  */
data class ApiStatusResponse(
        @SerializedName("result") val result: String?
) : BaseResponse()
