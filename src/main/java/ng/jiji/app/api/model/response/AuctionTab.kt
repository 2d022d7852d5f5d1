package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents section tab in auctions page
 *
 * @param found - Count of items in section
 * @param name - Name of section
 * @param value - Value of section
 * @param showEmpty - Should we show empty placeholder for empty section
 */
data class AuctionTab(
        @SerializedName("found")
        val found: Int,

        @SerializedName("name")
        val name: String,

        @SerializedName("value")
        val value: String,

        @SerializedName("show_empty")
        val showEmpty: Boolean?
)
