/*
 * Describes the JSON body of a balance request, read by Gson, which matches each field to the JSON
 * key in its @SerializedName annotation rather than to the Kotlin name. The outer class groups
 * three lists of purchased items and two balances, and the nested data classes give the shape of
 * one entry in each. Date, remaining and duration values stay as raw strings, so any parsing or
 * formatting happens in the code that reads them.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.response.BaseApiResponse

/**
 * Every top-level field is nullable, so a missing list or balance arrives as null rather than
 * empty, and readers must handle both. balanceCars45 reuses the Balance shape under the separate
 * key balance_cars45.
 */
class BalanceResponse(
        @SerializedName("boosts")
        val boosts: List<ActiveBoost>?,

        @SerializedName("tops")
        val tops: List<ActiveTop>?,

        @SerializedName("whatsapp")
        val whatsapp: List<Whatsapp>?,

        @SerializedName("balance")
        val balance: Balance?,

        @SerializedName("balance_cars45")
        val balanceCars45: Balance?
) : BaseApiResponse() {

    /**
     * One balance figure and its display title; hidden and canWithdraw are nullable, so callers
     * choose the default when those keys are absent.
     */
    data class Balance(
            @SerializedName("amount")
            val amount: Double,

            @SerializedName("title")
            val title: String,

            @SerializedName("hidden")
            val hidden: Boolean?,

            @SerializedName("can_withdraw")
            val canWithdraw: Boolean?
    )

    /**
     * One WhatsApp entry; every field is declared non-null, unlike ActiveTop and ActiveBoost.
     */
    data class Whatsapp(
            @SerializedName("date_from")
            val dateFrom: String,

            @SerializedName("date_to")
            val dateTo: String,

            @SerializedName("title")
            val title: String,

            @SerializedName("type")
            val type: String
    )

    /**
     * One active top entry; every field may be null.
     */
    data class ActiveTop(
            @SerializedName("remaining")
            val remaining: String?,

            @SerializedName("title")
            val title: String?,

            @SerializedName("count")
            val count: Int?,

            @SerializedName("duration")
            val duration: String?,

            @SerializedName("category")
            val category: String?,

            @SerializedName("category_text")
            val categoryText: String?
    )

    /**
     * One active boost package, with every field nullable. The JSON key is_future_package maps to
     * isFuture, and the three autorenew keys map to canSetAutoRenew, autoRenewable and
     * autoRenewDate.
     */
    data class ActiveBoost(
            @SerializedName("id")
            val id: Int?,

            @SerializedName("order_id")
            val orderId: String?,

            @SerializedName("type")
            val type: String?,

            @SerializedName("date_from")
            val dateFrom: String?,

            @SerializedName("date_to")
            val dateTo: String?,

            @SerializedName("boosters")
            val boosters: String?,

            @SerializedName("remaining")
            val remaining: String?,

            @SerializedName("show_title")
            val showTitle: String?,

            @SerializedName("title")
            val title: String?,

            @SerializedName("title_full")
            val titleFull: String?,

            @SerializedName("category")
            val category: String?,

            @SerializedName("category_text")
            val categoryText: String?,

            @SerializedName("is_future_package")
            val isFuture: Boolean?,

            @SerializedName("trial")
            val trial: Boolean?,

            @SerializedName("can_set_autorenew")
            val canSetAutoRenew: Boolean?,

            @SerializedName("autorenewable")
            val autoRenewable: Boolean?,

            @SerializedName("autorenew_date")
            val autoRenewDate: String?
    )
}
