/*
 * Holds a paged list of adverts parsed by Gson, together with category counts, a next-page link
 * and three filter groups for sort order, promotion and performance. Gson fills each field from
 * its SerializedName key. Because Gson sets fields by reflection, it does not enforce Kotlin
 * nullability, so a non-null filter can still be null when its key is missing. Rate turns its type
 * string into a colour resource.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.R

class ProSalesAdvertsResponse(
    @SerializedName("adverts") val adverts: List<Advert>?,
    @SerializedName("category") val category: Category?,
    @SerializedName("categories") val categories: List<Category>?,
    @SerializedName("next_url") val nextUrl: String?,
    @SerializedName("order") val orderFilter: Filter,
    @SerializedName("promotion_filter") val promotionFilter: Filter,
    @SerializedName("performance_filter") val performanceFilter: Filter
) : BaseResponse() {

    /**
     * isPromoted is a var, so it can be changed after parsing. Data class equals and hashCode
     * include it, so changing it changes equality.
     */
    data class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("clicks_weekly") val clicksWeekly: Int,
        @SerializedName("image") val image: String,
        @SerializedName("is_promoted") var isPromoted: Boolean,
        @SerializedName("price_obj") val price: Price,
        @SerializedName("rate") val rate: Rate?,
        @SerializedName("promotion_available") val promotionAvailable: Boolean,
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String
    ) {
        /**
         * value is the raw number and view is the ready-made display text. period may be null.
         */
        data class Price(
            @SerializedName("period") val period: String?,
            @SerializedName("value") val value: Long,
            @SerializedName("view") val view: String
        )

        data class Rate(
            @SerializedName("type") val type: String,
            @SerializedName("text") val text: String
        ) {
            companion object {
                const val TYPE_GOOD = "good"
                const val TYPE_LOW = "low"
                const val TYPE_WARNING = "warning"
                const val TYPE_EXCELLENT = "excellent"
            }

            /**
             * Matching uses exact strings: "excellent" gives primary10, while "Excellent" or any
             * unknown type falls through to neutral5.
             */
            fun getRateBackgroundColorResId(): Int = when (type) {
                TYPE_GOOD -> R.color.tertiary5
                TYPE_LOW -> R.color.secondary10
                TYPE_WARNING -> R.color.error5
                TYPE_EXCELLENT -> R.color.primary10
                else -> R.color.neutral5
            }
        }
    }

    data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("ads_count") val adsCount: Int,
        @SerializedName("ads_attention_count") val adsAttentionCount: Int,
        @SerializedName("img_urls") val imgUrls: List<String>?
    )

    data class Filter(
        @SerializedName("options") val options: List<Option>,
        @SerializedName("name") val name: String?,
        @SerializedName("dialog_name") val dialogName: String?,
    ) {

        /**
         * selected and default are nullable, so a missing key gives null rather than false.
         * selected is a var and can be toggled in place.
         */
        data class Option(
            @SerializedName("id") val id: String,
            @SerializedName("title") val title: String,
            @SerializedName("selected") var selected: Boolean?,
            @SerializedName("default") val default: Boolean?,
        )
    }
}
