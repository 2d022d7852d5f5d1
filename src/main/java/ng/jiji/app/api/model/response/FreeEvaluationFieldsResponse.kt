/*
 * Holds the free evaluation form scheme: the JSON key "scheme" yields Field entries, each with a
 * filter name, input type, title and optional value, choices and validation rules.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class FreeEvaluationFieldsResponse(
    @SerializedName("scheme")
    val fields: List<Field>
) : BaseResponse() {

    /**
     * value and values are var, so the current answer and choice list can change after parsing.
     */
    data class Field(
        @SerializedName("filter_name")
        val filterName: String,
        @SerializedName("input_type")
        val inputType: String,

        @SerializedName("value")
        var value: String?,
        @SerializedName("title")
        val title: String,
        @SerializedName("values")
        var values: List<Value>?,

        @SerializedName("validation")
        val validations: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>?
    ) {
        data class Value constructor(
            @SerializedName("value")
            val value: String,
            @SerializedName("id")
            val id: Int
        )
    }

}
