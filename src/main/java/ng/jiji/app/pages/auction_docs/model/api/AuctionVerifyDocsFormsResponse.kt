/*
 * Gson shapes for the form description the server sends for document submission, nested from forms
 * down to field values and validation rules. Nearly every field property is nullable, so readers
 * must handle absent keys. Only a value's value string and the two top-level lists are declared
 * non-null.
 */
package ng.jiji.app.pages.auction_docs.model.api

import com.google.gson.annotations.SerializedName

/**
 * main: the fields every document asks; forms: the extra fields of each document type.
 */
data class AuctionVerifyDocsFormsResponse(
    @SerializedName("main") val main: List<FieldParamsResponse>,
    @SerializedName("forms") val forms: List<FormResponse>
) {

    data class FormResponse(
        @SerializedName("doc_type") val docType: Int,
        @SerializedName("fields") val fields: List<FieldParamsResponse>
    )

    data class FieldParamsResponse(
        @SerializedName("id") val id: Int?,
        @SerializedName("parent_id") val parentId: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("data_type") val dataType: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("input_type") val inputType: String?,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("unit") val unit: String?,
        @SerializedName("values") val values: List<FieldValueResponse>?,
        @SerializedName("validation") val validation: List<FieldValidationResponse>?,
        @SerializedName("footnotes") val footnotes: List<String>?
    )

    data class FieldValueResponse(
        @SerializedName("id") val id: Int?,
        @SerializedName("value") val value: String,
        @SerializedName("title") val title: String?
    )

    /**
     * value holds the rule's argument as a string, whatever kind of rule it is.
     */
    data class FieldValidationResponse(
        @SerializedName("type") val type: String?,
        @SerializedName("error_message") val errorMessage: String?,
        @SerializedName("value") val value: String?
    )
}
