package ng.jiji.app.pages.blocked_user.kyc_form

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ng.jiji.bl_entities.fields.AttributeFieldParams
import org.json.JSONObject

/**
 * The KYC form: main holds the ID type choice (its values are the ID types); forms holds the
 * fields asked for each ID type. The field keys are those of every form field, so a field is read
 * back into AttributeFieldParams from its own JSON.
 */
@Parcelize
data class KycFormResponse(
    @SerializedName("main") val main: List<Form.Field>?,
    @SerializedName("forms") val forms: List<Form>?,
    @SerializedName("need_id_card_photo") val needsIDCardPhoto: Boolean?,
) : Parcelable {

    /**
     * The fields of the form of this ID type; none when the type has no form.
     */
    fun getFormFieldParams(docType: Int): List<AttributeFieldParams> {
        val gson = Gson()
        return forms?.firstOrNull { it.docType == docType }?.fields.orEmpty()
            .map { AttributeFieldParams(JSONObject(gson.toJson(it))) }
    }

    @Parcelize
    data class Form(
        @SerializedName("doc_type") val docType: Int?,
        @SerializedName("fields") val fields: List<Field>?,
    ) : Parcelable {

        @Parcelize
        data class Field(
            @SerializedName("id") val id: Int?,
            @SerializedName("name") val name: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("data_type") val dataType: String?,
            @SerializedName("input_type") val inputType: String?,
            @SerializedName("placeholder") val placeholder: String?,
            @SerializedName("image") val image: String?,
            @SerializedName("values") val values: List<Value>?,
            @SerializedName("validation") val validation: List<Validation>?,
        ) : Parcelable

        @Parcelize
        data class Value(
            @SerializedName("id") val id: Int?,
            @SerializedName("value") val value: String?,
            @SerializedName("description") val description: String?,
        ) : Parcelable

        @Parcelize
        data class Validation(
            @SerializedName("type") val type: String?,
            @SerializedName("value") val value: String?,
            @SerializedName("error_message") val errorMessage: String?,
        ) : Parcelable
    }
}
