/*
 * Models the server's reply for choosing a daily budget: a header with a note, preset options, the
 * current value, an optional custom entry, the text for expanding the option list, and the save
 * button label. Gson maps each field by its @SerializedName key.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class ProSalesDailyBudgetResponse (

    @SerializedName("header")
    val header: Header,

    @SerializedName("options")
    val options: List<Option>,

    @SerializedName("current_value")
    val currentValue: Long,

    @SerializedName("custom_option")
    val customOption: CustomOption?,

    @SerializedName("expand_options_text")
    val expandOptionsText: String,

    @SerializedName("save_button")
    val saveButton: SaveButton,

) : BaseResponse() {

    data class Header (

        @SerializedName("note")
        val note: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("body")
        val body: String,

        )

    /**
     * recommendedText is nullable, so an option may carry no recommendation text while still
     * having a title and selected flag.
     */
    data class Option (

        @SerializedName("value")
        val value: Long,

        @SerializedName("recommended_text")
        val recommendedText: String?,

        @SerializedName("title")
        val title: String,

        @SerializedName("selected")
        val selected: Boolean,

        )

    /**
     * The custom budget entry has a button name and label in place of a title, and shares the
     * delivery Validation type for its rules.
     */
    data class CustomOption (

        @SerializedName("button_name")
        val buttonName: String,

        @SerializedName("note")
        val note: String,

        @SerializedName("tip")
        val tip: String,
        @SerializedName("label")
        val label: String,

        @SerializedName("validation")
        val validation: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>,
        )

    data class SaveButton (

        @SerializedName("title")
        val title: String,
        )
}
