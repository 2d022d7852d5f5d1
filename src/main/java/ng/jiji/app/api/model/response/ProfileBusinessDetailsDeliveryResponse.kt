/*
 * Models a server response that describes one delivery option together with the form fields used
 * to edit it, with JSON keys mapped through Gson's SerializedName annotations. Each Field carries
 * its own validation rules. Those rules drive two things: the displayed title, which gets an
 * asterisk when the field is required, and getErrors, which checks user input against the same
 * rules. Validation also travels through Android Parcels, written and read field by field in a
 * fixed order.
 */
package ng.jiji.app.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProfileBusinessDetailsDeliveryResponse(
    @SerializedName("delivery")
    val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption?,
    @SerializedName("fields")
    val fields: List<Field>,
    @SerializedName("errors")
    val errors: Map<String, String>?
) : BaseResponse() {

    data class Field(
        @SerializedName("data_type")
        val dataType: String?,
        @SerializedName("field_type")
        val fieldType: String?,
        @SerializedName("input_type")
        val inputType: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("placeholder")
        val placeholder: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("validation")
        val validations: List<Validation>?,
        @SerializedName("possible_values")
        val possibleValues: List<PossibleValue>?,
        @SerializedName("value")
        val value: Value?
    ) {

        /**
         * A null title becomes an empty string, and a required field gets a trailing asterisk; for
         * example, title "Fee" with a DataRequired rule of "true" gives "Fee*".
         */
        val titleFormatted: String
            get() = if (isRequired()) "${title ?: ""}*" else "${title ?: ""}"

        /**
         * Counts as required only when a DataRequired rule's value is exactly the string "true";
         * "True" or "1" do not match, and null validations give false.
         */
        fun isRequired(): Boolean = validations?.any {
            it.type == Validation.TYPE_DATA_REQUIRED && it.value == true.toString()
        } ?: false

        // Collects the error messages of every validation rule the given input breaks
        fun getErrors(value: String): ArrayList<String> {
            // Errors are added in the order of the validations list, one per broken rule, so one
            // input can collect several messages.
            val errors = ArrayList<String>()
            validations?.forEach {
                // Rule types other than the three handled here, including null, MinValue and
                // MaxValue, add no errors.
                when (it.type) {
                    Validation.TYPE_DATA_REQUIRED -> {
                        if (it.value == true.toString()) {
                            when {
                                // The when runs only the first matching branch, so an int_range
                                // field gets just the part-count check: "5|10" passes, while "" or
                                // "1|2|3" fail; the parts are not checked to be numbers.
                                this.inputType == Validation.INPUT_TYPE_INT_RANGE && value.split(
                                    RANGE_DELIMITER
                                ).size != 2
                                -> {
                                    // A rule without a message still adds an empty string, so the
                                    // list size still counts the failure.
                                    errors.add(it.errorMessage.orEmpty())
                                }
                                // For int fields, empty input also fails toIntOrNull, so it yields
                                // a single error; "12a" fails too.
                                this.inputType == Validation.INPUT_TYPE_INT && value.toIntOrNull() == null -> {
                                    errors.add(it.errorMessage.orEmpty())
                                }
                                // Other input types only need to be non-empty, so a lone space " "
                                // passes.
                                value.isEmpty() -> {
                                    errors.add(it.errorMessage.orEmpty())
                                }
                            }
                        }
                    }
                    Validation.TYPE_MIN_LENGTH -> {
                        // A null or non-numeric limit skips the rule. Empty input is ignored here
                        // so it is not flagged twice: with MinLength 3, "ab" fails and "" does
                        // not.
                        it.value?.toIntOrNull()?.let { minLength ->
                            if (value.isNotEmpty() && value.length < minLength) {
                                errors.add(it.errorMessage.orEmpty())
                            }
                        }
                    }
                    Validation.TYPE_MAX_LENGTH -> {
                        // Length counts UTF-16 chars; with MaxLength 10, an 11-char input adds the
                        // message.
                        it.value?.toIntOrNull()?.let { maxLength ->
                            if (value.isNotEmpty() && value.length > maxLength) {
                                errors.add(it.errorMessage.orEmpty())
                            }
                        }
                    }
                }
            }
            return errors
        }

        companion object {

            const val FIELD_NAME_NAME = "name"
            const val FIELD_NAME_SLUG = "slug"
            const val FIELD_NAME_ADDRESS = "address"
            const val FIELD_NAME_REGION_ID = "region_id"
            const val FIELD_NAME_WORKING_TIME = "working_time"
            const val FIELD_NAME_TIPS = "tips"
            const val FIELD_NAME_ESTIMATION_DAYS = "estimation_days"
            const val FIELD_NAME_WORKING_DAYS = "working_days"
            const val FIELD_NAME_CHARGE_DELIVERY = "charge_delivery"
            const val FIELD_NAME_FEE = "fee"
            const val FIELD_NAME_COMPANY_DESCRIPTION = "company_description"
            const val FIELD_NAME_WEBSITE_LINK = "website_link"
            /**
             * getErrors splits int_range input on this delimiter and expects exactly two parts.
             */
            const val RANGE_DELIMITER = "|"
        }

        data class PossibleValue(
            @SerializedName("id")
            val id: Int?,
            @SerializedName("value")
            val value: String?,
            @SerializedName("text")
            val text: String?
        )

        data class Validation(
            @SerializedName("error_message")
            val errorMessage: String?,
            @SerializedName("type")
            val type: String?,
            @SerializedName("value")
            val value: String?
        ) : Parcelable {

            override fun describeContents(): Int = 0

            /**
             * The write order of errorMessage, type and value must match the read order in
             * createFromParcel, or the fields come back swapped.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(errorMessage)
                    writeString(type)
                    writeString(value)
                }
            }

            companion object {
                const val TYPE_DATA_REQUIRED = "DataRequired"
                const val TYPE_MIN_LENGTH = "MinLength"
                const val TYPE_MAX_LENGTH = "MaxLength"
                const val INPUT_TYPE_INT_RANGE = "int_range"
                const val INPUT_TYPE_INT = "int"
                const val INPUT_TYPE_MIN_VALUE = "MinValue"
                const val INPUT_TYPE_MAX_VALUE = "MaxValue"

                @JvmField
                val CREATOR = object : Parcelable.Creator<Validation> {
                    override fun createFromParcel(parcel: Parcel): Validation = with(parcel) {
                        // The constructor arguments are evaluated left to right, so the three
                        // reads fill errorMessage, type and value in the order they were written.
                        Validation(readString(), readString(), readString())
                    }

                    override fun newArray(size: Int): Array<Validation?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * The populated members depend on the field: for example, workingDays holds ints,
         * workingTime holds strings and range holds int bounds.
         */
        data class Value(
            @SerializedName("id")
            val id: Int?,
            @SerializedName("text")
            val text: String?,
            @SerializedName("status")
            val status: String?,
            @SerializedName("working_time")
            val workingTime: List<String>?,
            @SerializedName("working_days")
            val workingDays: List<Int>?,
            @SerializedName("can_edit")
            val canEdit: Boolean?,
            @SerializedName("slug")
            val slug: Slug?,
            @SerializedName("range")
            val range: List<Int>?
        ) {

            /**
             * last, lastStatus and template are declared non-null, while current may be null.
             */
            data class Slug(
                @SerializedName("current")
                val current: String?,
                @SerializedName("last")
                val last: String,
                @SerializedName("last_status")
                val lastStatus: String,
                @SerializedName("template")
                val template: String
            )
        }
    }
}
