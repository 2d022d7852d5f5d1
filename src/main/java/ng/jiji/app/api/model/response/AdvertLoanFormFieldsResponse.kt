/*
 * Holds the loan form's fields; a missing "fields" key leaves an empty list.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field

class AdvertLoanFormFieldsResponse(
		@SerializedName("fields")
		val fields: List<Field> = mutableListOf()
) : BaseResponse()
