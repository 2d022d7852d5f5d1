package ng.jiji.app.ui.loan

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.response.BaseResponse

/**
 * The loan application form for buying an advert.
 */
class AdvertLoanFormResponse(
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
) : BaseResponse()
