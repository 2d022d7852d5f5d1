/*
 * Models the server's reply for choosing a bid: a header, preset bid options, an optional custom
 * entry, the current value and the save button label. Gson fills each field from the JSON key
 * named in its @SerializedName, and the classes hold no logic of their own.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class ProSalesBidsResponse (

    @SerializedName("header")
    val header: Header,

    @SerializedName("bid_options")
    val bidOptions: List<BidOption>,

    @SerializedName("custom_option")
    val customOption: CustomOption?,

    @SerializedName("current_value")
    val currentValue: Double?,

    @SerializedName("save_button")
    val saveButton: SaveButton,

) : BaseResponse() {

    data class Header (

        @SerializedName("title")
        val title: String,

        @SerializedName("body")
        val body: String,

        )

    /**
     * Bid values are Doubles, so amounts can be fractional; each option carries its own selected
     * flag, apart from the nullable currentValue on the outer response.
     */
    data class BidOption (

        @SerializedName("title")
        val title: String,

        @SerializedName("value")
        val value: Double,

        @SerializedName("coverage")
        val coverage: String,

        @SerializedName("selected")
        val selected: Boolean,

    )

    /**
     * The custom entry reuses the delivery Validation type for its rules; step defaults to 0.5
     * only when this constructor is called without it.
     */
    data class CustomOption (

        @SerializedName("title")
        val title: String,

        @SerializedName("note")
        val note: String,

        @SerializedName("tip")
        val tip: String,

        @SerializedName("step")
        val step: Double = 0.5,

        @SerializedName("validation")
        val validation: List<ProfileBusinessDetailsDeliveryResponse.Field.Validation>,
        )

    data class SaveButton (

        @SerializedName("title")
        val title: String,
    )
}
