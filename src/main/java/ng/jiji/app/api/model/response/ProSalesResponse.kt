/*
 * Holds the JSON shape of a sales campaign screen, which Gson fills using the SerializedName keys.
 * A response carries either a result or a failure, plus a type string that is compared against the
 * constants at the bottom. The result nests a campaign status, a summary of periods and stats, a
 * list of blocks and an optional start button. Blocks and their alerts turn their type strings
 * into drawable and color resources through when-expressions, so adding a new type means adding
 * both a constant and a branch.
 */
package ng.jiji.app.api.model.response

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import ng.jiji.app.R

/**
 * All three fields are nullable, so callers must check which of result or failure is present
 * before reading either.
 */
class ProSalesResponse(
    @SerializedName("result")
    val result: Result?,

    @SerializedName("failure")
    val failure: Failure?,

    @SerializedName("type")
    val type: String?                // one of types below
) : BaseResponse() {

    data class Failure(
        @SerializedName("html")
        val html: String?
    )

    data class Result(
        @SerializedName("campaign_status")
        val campaignStatus: CampaignStatus,

        @SerializedName("summary")
        val summary: Summary?,

        @SerializedName("blocks")
        val blocks: List<Block>?,

        @SerializedName("start_button")
        val startButton: Button?
    ) {

        /**
         * Known promotion power level strings; no field here holds them, so code elsewhere
         * compares raw strings against these.
         */
        companion object {
            const val PROMOTION_POWER_LOW = "low"
            const val PROMOTION_POWER_MEDIUM = "medium"
            const val PROMOTION_POWER_TURBO = "turbo"
        }

        data class Button(
            @SerializedName("label")
            val label: String
        )

        data class CampaignStatus(
            @SerializedName("label")
            val label: String,

            @SerializedName("value")
            val value: String                   // one of these values: "active" | "inactive"
        ) {

            /**
             * CampaignStatus.value is compared against these two strings.
             */
            companion object {
                const val STATE_ACTIVE = "active"
                const val STATE_INACTIVE = "inactive"
            }
        }

        /**
         * periods uses the top-level Period type, so the selectable periods and the stats arrive
         * together in one summary.
         */
        data class Summary(
            @SerializedName("periods")
            val periods: List<Period>,

            @SerializedName("stats")
            val stats: List<Stat>
        ) {

            /**
             * Each stat pairs a raw number in long with ready-made display text in text.
             */
            data class Stat(
                @SerializedName("label")
                val label: String,

                @SerializedName("long")
                val long: Long,

                @SerializedName("text")
                val text: String
            )
        }

        /**
         * type picks the icon in getIconResId and names the block kind; action and alert are vars,
         * so they can be replaced after parsing.
         */
        data class Block(
            @SerializedName("type")
            val type: String,                   // one of these values: "ads" | "daily_budget" | "performance" | "bid" | "balance" | "my_clients" | "tips" | "pro_sales_faq"

            @SerializedName("label")
            val label: String,

            @SerializedName("value_display")
            val valueDisplay: String,

            @SerializedName("second_value_display")
            val secondValueDisplay: String?,

            @SerializedName("action")
            var action: Action?,

            @SerializedName("alert")
            var alert: Alert?
        ) {

            /**
             * Returns 0 when a block has no drawable, both for "performance" and for any unknown
             * type, so callers must treat 0 as "no icon". For example, "bid" gives ic_bid and
             * "promo" gives 0.
             */
            @DrawableRes
            fun getIconResId() = when (type) {
                TYPE_ADS -> R.drawable.ic_profile_ads
                TYPE_DAILY_BUDGET -> R.drawable.ic_daily_budget
                TYPE_PERFORMANCE -> 0
                TYPE_BID -> R.drawable.ic_bid
                TYPE_BALANCE -> R.drawable.ic_wallet
                TYPE_MY_CLIENTS -> R.drawable.ic_profile_leads
                TYPE_TIPS -> R.drawable.ic_book
                TYPE_PRO_SALES_FAQ -> R.drawable.ic_profile_faq
                else -> 0
            }

            /**
             * The action type is matched against TYPE_ERROR, TYPE_WARNING or TYPE_DISCLOSURE.
             */
            data class Action(
                @SerializedName("type")
                val type: String,

                @SerializedName("title")
                val title: String,

                @SerializedName("content")
                val content: Content?
            ) {

                companion object {
                    const val TYPE_ERROR = "error"
                    const val TYPE_WARNING = "warning"
                    const val TYPE_DISCLOSURE = "disclosure"
                }

                /**
                 * Offers two choices, select all or select specific, and each has its own labelled
                 * button; this Button is a separate type from Result.Button.
                 */
                data class Content(
                    @SerializedName("title")
                    val title: String,

                    @SerializedName("body")
                    val body: String,

                    @SerializedName("select_all_button")
                    val selectAllButton: Button,

                    @SerializedName("select_specific_button")
                    val selectSpecificButton: Button,
                ) {

                    data class Button(
                        @SerializedName("label")
                        val label: String
                    )
                }
            }

            /**
             * title is read from the "title" key or, if that key is absent, from "text". When both
             * keys appear, Gson keeps whichever comes last in the JSON.
             */
            data class Alert(
                @SerializedName("type")
                val type: String,                       // one of these values: "info" | "success" | "tip" | "error" | "warning"

                @SerializedName(value = "title", alternate = ["text"])
                val title: String,
            ) {

                companion object {
                    const val TYPE_INFO = "info"
                    const val TYPE_SUCCESS = "success"
                    const val TYPE_TIP = "tip"
                    const val TYPE_ERROR = "error"
                    const val TYPE_WARNING = "warning"
                }

                /**
                 * "success" and "tip" share primary10, and any unlisted type, such as "promo",
                 * falls back to neutral10.
                 */
                @ColorRes
                fun getAlertColor(): Int = when (type) {
                    TYPE_INFO -> R.color.tertiary10
                    TYPE_SUCCESS -> R.color.primary10
                    TYPE_TIP -> R.color.primary10
                    TYPE_ERROR -> R.color.error10
                    TYPE_WARNING -> R.color.secondary10
                    else -> R.color.neutral10
                }
            }

            /**
             * These strings are the only Block types that getIconResId matches by name.
             */
            companion object {
                const val TYPE_ADS = "ads"
                const val TYPE_DAILY_BUDGET = "daily_budget"
                const val TYPE_PERFORMANCE = "performance"
                const val TYPE_BID = "bid"
                const val TYPE_BALANCE = "balance"
                const val TYPE_MY_CLIENTS = "my_clients"
                const val TYPE_TIPS = "tips"
                const val TYPE_PRO_SALES_FAQ = "pro_sales_faq"
            }
        }
    }

    /**
     * The selected flag marks which period the summary currently shows.
     */
    data class Period(
        @SerializedName("id")
        val id: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("selected")
        val selected: Boolean
    )

    /**
     * Values compared with the top-level type field of the response.
     */
    companion object {
        const val TYPE_ACTIONS_REQUIRED = "actions_required"
        const val TYPE_NEED_PREMIUM_SERVICE = "need_premium_service"
    }
}
