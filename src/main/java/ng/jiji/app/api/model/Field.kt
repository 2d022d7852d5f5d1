package ng.jiji.app.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One field of a server-defined form (post an ad, quick chat messages, loan application).
 * possibleValues are the choices of a select; value is the field's current value: a plain value
 * or, for a group, the child fields (see FieldsOrValue). A child select (a model) offers the
 * options whose parentId is the value chosen in its parent field (a make).
 */
@Parcelize
data class Field(
    @SerializedName("name") var name: String,
    @SerializedName("label") val label: String?,
    @SerializedName("input_type") val inputType: String?,
    @SerializedName("unit") val unit: String?,
    @SerializedName("placeholder") val placeholder: String?,
    @SerializedName("required") val required: Boolean?,
    @SerializedName("possible_values") val possibleValues: List<PossibleValue>?,
    @SerializedName("default_value") val defaultValue: String?,
    @SerializedName("value") val value: FieldsOrValue?,
    /** the field whose chosen option this select's options belong to (a model's make), if any */
    @SerializedName("parent") val parent: String? = null,
) : Parcelable {

    /**
     * A choice: id is sent, value is shown. The server writes it as an object or as a pair
     * [id, value] (see ValueDeserializer).
     */
    @Parcelize
    data class PossibleValue(
        @SerializedName("id") val id: Int,
        @SerializedName("value") val value: String?,
        @SerializedName("checked") val checked: Boolean?,
        /** the option of the parent field this one belongs to, if any */
        @SerializedName("parent_id") val parentId: Int? = null,
    ) : Parcelable {

        /**
         * The pair form: a non-numeric id reads as 0.
         */
        constructor(id: String, value: String, checked: Boolean) : this(id.toIntOrNull() ?: 0, value, checked)
    }

    /**
     * A field's value: the child fields of a group, or a single value.
     */
    sealed class FieldsOrValue : Parcelable {
        @Parcelize
        data class Fields(val fields: List<Field>) : FieldsOrValue()
        @Parcelize
        data class Value(val value: String?) : FieldsOrValue()
    }
}
