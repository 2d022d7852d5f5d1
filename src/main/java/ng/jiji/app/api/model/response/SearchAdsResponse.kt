/*
 * Describes the JSON body of an ad search reply as Gson-mapped data classes. The outer class
 * carries the ad list, a next-page link, counts, per-category, per-region and per-period facets,
 * banners, suggestion groups and an optional offer to widen the search. Gson fills each property
 * by its SerializedName key. The nested classes share no state and do no work beyond the two
 * getters that narrow loosely typed ids to Int.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.bl_entities.ad.Ad

/**
 * Several Kotlin names differ from their JSON keys: "url" is read into redirectUrl,
 * "period_types_v2" into periodTypes and "mode_default" into defaultMode. Every property is
 * nullable, so a reply that leaves out any key still parses.
 */
data class SearchAdsResponse(
        @SerializedName("mode_default")
        val defaultMode: String?,

        @SerializedName("found")
        val found: Int?,

        @SerializedName("next_url")
        val nextUrl: String?,

        @SerializedName("banners")
        val banners: List<CategoryBanner>?,

        @SerializedName("categories")
        val categories: List<CategoryInfo>?,

        @SerializedName("regions")
        val regions: List<RegionInfo>?,

        @SerializedName("extend")
        val extend: ExtendSearch?,

        @SerializedName("internal_suggests")
        val internalSuggests: List<InternalSuggest>?,

        @SerializedName("results")
        val results: List<Advert>?,

        @SerializedName("period_types_v2")
        val periodTypes: List<PeriodType>?,

        @SerializedName("status_code")
        val statusCode: Int?,

        @SerializedName("url")
        val redirectUrl: String?,

        @SerializedName("saved_search_id")
        val savedSearchId: Int?,
) : BaseResponse() {

    /**
     * One suggestion group: title is its display text, found its count and values its options.
     * Non-null types here do not guarantee presence, because Gson builds these objects without
     * running the Kotlin constructor, so a missing key leaves a reference field null and an Int at
     * 0.
     */
    data class InternalSuggest(
            @SerializedName("name")
            val name: String,
            @SerializedName("pos")
            val pos: Int,
            @SerializedName("title")
            val title: String,
            @SerializedName("values")
            val values: List<Value>,
            @SerializedName("found")
            val found: Int,
    ) {
        /**
         * All four fields are nullable, so one class can hold either a single name/value option or
         * a min_value..max_value range.
         */
        data class Value(
                @SerializedName("name")
                val name: String?,

                @SerializedName("value")
                val value: String?,

                @SerializedName("max_value")
                val maxValue: Int?,

                @SerializedName("min_value")
                val minValue: Int?,
        )
    }

    /**
     * formattedPrice is read from "formatted_price" or, failing that, "price_view"; if both keys
     * appear, Gson keeps whichever comes last. formattedPrice and discount are var and can be
     * replaced after parsing. Because they take part in the generated equals and hashCode,
     * replacing them changes how two adverts compare. eventParams is typed Any?, so Gson hands
     * back generic maps, lists, strings or Doubles rather than a typed object.
     */
    data class Advert(
            @SerializedName("id")
            val id: Long,
            @SerializedName("guid")
            val guid: String?,
            @SerializedName("title")
            val title: String?,
            @SerializedName("title_labels")
            val titleLabels: List<TitleLabel>?,
            @SerializedName("labels")
            val labels: List<Ad.Label>?,
            @SerializedName("formatted_price", alternate = ["price_view"])
            var formattedPrice: String?,
            @SerializedName("price_obj")
            val priceObj: Ad.Price?,
            @SerializedName("price")
            val price: String?,
            @SerializedName("status")
            val status: String?,
            @SerializedName("price_type")
            val priceType: String?,
            @SerializedName("attrs")
            val attrs: List<AdvertAttr>?,
            @SerializedName("badge")
            val badge: AdvertBadge?,
            @SerializedName("category_id")
            val categoryId: Int?,
            @SerializedName("date_created")
            val dateCreated: String?,
            @SerializedName("date_long")
            val dateLong: Long?,
            @SerializedName("count_images")
            val countImages: Int?,
            @SerializedName("img_url")
            val imgUrl: String?,
            @SerializedName("images")
            val images: List<Ad.Image>?,
            @SerializedName("video")
            val video: Ad.Video?,
            @SerializedName("is_boost")
            val isBoost: Boolean?,
            @SerializedName("is_top")
            val isTop: Boolean?,
            @SerializedName("is_user_ad")
            val isUserAd: Boolean?,
            @SerializedName("paid_info")
            val paidInfo: Ad.PaidInfo?,
            @SerializedName("region_id")
            val regionId: Int?,
            @SerializedName("regions_display")
            val regionsDisplay: List<String>?,
            @SerializedName("short_description")
            val shortDescription: String?,
            @SerializedName("tops_count")
            val topsCount: Int?,
            @SerializedName("user_id")
            val userId: Int?,
            @SerializedName("user_phone")
            val userPhone: String?,
            @SerializedName("user_avatar_url")
            val userAvatarUrl: String?,
            @SerializedName("is_inspected")
            val inspected: Boolean?,
            @SerializedName("is_new")
            val isNew: Boolean?,
            @SerializedName("contact_buttons")
            val contactButtons: List<AdContactButton>?,
            @SerializedName("is_auction")
            val isAuction: Boolean?,
            @SerializedName("is_auction_soon")
            val isAuctionSoon: Boolean?,
            @SerializedName("event_params")
            val eventParams: Any?,
            @SerializedName("loan")
            val loan: AdvertResponse.Loan?,
            @SerializedName("discount")
            var discount: AdvertResponse.Discount?,
            @SerializedName("old_price")
            val oldPrice: Long?,
    )

    data class AdContactButton(
            @SerializedName("type")
            val type: String?,
            @SerializedName("text")
            val text: String?,
    )

    data class TitleLabel(
            @SerializedName("title")
            val title: String
    )

    data class AdvertAttr(
            @SerializedName("name")
            val name: String,
            @SerializedName("unit")
            val unit: String?,
            @SerializedName("value")
            val value: String?,
            @SerializedName("semantic_value")
            val semanticValue: String?,
    )

    /**
     * Both fields are var, so a badge's slug and label can be rewritten in place after parsing.
     */
    data class AdvertBadge(
            @SerializedName("slug")
            var slug: String?,
            @SerializedName("label")
            var label: String?,
    )

    /**
     * The JSON "value" key feeds slug and "name" feeds label, so the Kotlin names do not match the
     * keys.
     */
    data class PeriodType(
            @SerializedName("value")
            val slug: String,
            @SerializedName("name")
            val label: String,
            @SerializedName("found")
            val found: Int,
    )

    /**
     * The "confirm_needed" key maps to confirmNeededToExtend, and "ext_url" maps to extendUrl.
     */
    data class ExtendSearch(
            @SerializedName("text")
            val text: String?,
            @SerializedName("ext_url")
            val extendUrl: String?,
            @SerializedName("found")
            val found: Int?,
            @SerializedName("confirm_needed")
            val confirmNeededToExtend: Boolean?
    )

    /**
     * If "found" is absent it reads as 0, not null, since the field is a primitive int that Gson
     * never assigns.
     */
    data class CategoryInfo(
            @SerializedName("id")
            val rawId: Any?,
            @SerializedName("found")
            val found: Int,
    ) {
        // The raw id may come in any JSON form; only numeric ids are exposed
        val id: Int?
            get() = (rawId as? Number)?.toInt()
    }

    data class RegionInfo(
            @SerializedName("id")
            val rawId: Any?,
            @SerializedName("found")
            val found: Int,
    ) {
        /**
         * Gson turns a JSON number held in an Any field into a Double. So an id sent as 7 arrives
         * as 7.0 and yields 7, 7.9 is truncated to 7, and "7" sent as a string gives null.
         */
        val id: Int?
            get() = (rawId as? Number)?.toInt()
    }
}
