/*
 * Describes the JSON body of a profile's advert listing, which Gson fills by matching each
 * @SerializedName key to a constructor property. Alongside the page of adverts under results, it
 * carries the filter and sort options for that list, each in its own nested class, plus a stats
 * map of counts and a next_url for the following page. Every section except results is declared
 * nullable, so readers must handle absent keys.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class ProfileAdvertsResponse(
    @SerializedName("category_filters") val categories: List<Category>?,
    @SerializedName("discount_filter") val discountFilter: List<DiscountFilter>?,
    @SerializedName("discount_meta") val discountMeta: DiscountMeta?,
    @SerializedName("sort") val sorts: List<Sort>?,
    @SerializedName("promotion_filter") val promotions: List<Promotion>?,
    @SerializedName("stats") val stats: Map<String, Int>?,
    @SerializedName("next_url") val nextUrl: String?,
    @SerializedName("results") val adverts: List<AdvertResponse.Advert>
) : BaseResponse() {

    /**
     * The JSON value key fills id and name fills title, whereas Promotion and DiscountFilter keep
     * the property name value.
     */
    data class Sort(
        @SerializedName("value") var id: String,
        @SerializedName("name") var title: String
    )

    data class Category(
        @SerializedName("id") var id: Int?,
        @SerializedName("title") val title: String,
        @SerializedName("count") val count: Int,
        @SerializedName("all_categories") val allCategories: Boolean? = false,
        @SerializedName("is_auction") val isAuction: Boolean? = false
    )

    data class Promotion(
        @SerializedName("name") var title: String,
        @SerializedName("value") var value: String,
        @SerializedName("count") var count: Int
    )

    data class DiscountFilter(
        @SerializedName("name") var title: String,
        @SerializedName("value") var value: String,
        @SerializedName("count") var count: Int
    )

    data class DiscountMeta(
        @SerializedName("active") val active: Int,
        @SerializedName("left") val left: Int,
        @SerializedName("enabled") val enabled: Boolean
    )

}
