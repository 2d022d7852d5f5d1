/*
 * Wraps the form Field list read from "data", with an empty constructor default.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

import ng.jiji.app.api.model.Field

data class ExtendedFormFieldsResponse(
        @SerializedName("data") val formFields: List<Field> = mutableListOf()
)
