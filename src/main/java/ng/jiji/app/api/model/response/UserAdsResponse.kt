/*
 * Holds the JSON body describing one user's profile and that user's adverts, mapped field by field
 * by Gson through the SerializedName keys. The outer class carries the profile data and the ad
 * list, and nested data classes give the shapes of individual adverts, categories, feedback counts
 * and response time. Advert reuses element types from Ad, SearchAdsResponse and AdvertResponse, so
 * it parses the same label, price, image and badge shapes used elsewhere. A few profile fields are
 * var and can be changed after parsing.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.ad.Ad

/**
 * The plural JSON key "followings" maps to the singular property following. The var properties
 * lastSeen, isFollowing, followers, following, canLeaveOpinion and sellerReported can be
 * reassigned after parsing. The other properties are fixed once the object is built.
 */
class UserAdsResponse(
        @SerializedName("results") val results: List<Advert>?,
        @SerializedName("found") val found: Int,
        @SerializedName("avatar_url") val avatarUrl: String?,
        @SerializedName("user_id") val userId: Int,
        @SerializedName("user_guid") val userGuid: String,
        @SerializedName("user_name") val userName: String?,
        @SerializedName("user_phones") val userPhones: List<String>?,
        @SerializedName("last_seen") var lastSeen: String?,
        @SerializedName("is_following") var isFollowing: Boolean,
        @SerializedName("followers") var followers: Int?,
        @SerializedName("followings") var following: Int?,
        @SerializedName("description") val description: String?,
        @SerializedName("categories") val categories: List<Category>?,
        @SerializedName("site_url") val siteUrl: String?,
        @SerializedName("can_leave_opinion") var canLeaveOpinion: Boolean?,
        @SerializedName("feedback_stats") val feedbackStats: FeedbackStats?,
        @SerializedName("user_response_time") val userResponseTime: UserResponseTime?,
        @SerializedName("whatsapp_url") val whatsAppUrl: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("seller_reported") var sellerReported: Boolean?,
        @SerializedName("labels") val labels: List<Ad.Label>?,
        @SerializedName("shop_url") val shopUrl: String?
) {

    /**
     * One advert in results. Almost every property is nullable, so a key that is missing from the
     * response leaves that property null. The id property is a non-null Long, while userId is an
     * Int. Several prices appear in more than one form: formattedPrice, priceObj, price and
     * oldPrice.
     */
    @Deprecated("move to SearchAdsResponse.Advert when <attributes> key is removed from response")
    data class Advert(
            @SerializedName("id") val id: Long,
            @SerializedName("guid") val guid: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("title_labels") val titleLabels: List<SearchAdsResponse.TitleLabel>?,
            @SerializedName("labels") val labels: List<Ad.Label>?,
            @SerializedName("formatted_price") val formattedPrice: String?,
            @SerializedName("price_obj") val priceObj: Ad.Price?,
            @SerializedName("price") val price: String?,
            @SerializedName("old_price") val oldPrice: String?,
            @SerializedName("status") val status: String?,
            @SerializedName("price_type") val priceType: String?,
            @SerializedName("attributes") val attrs: List<SearchAdsResponse.AdvertAttr>?,
            @SerializedName("badge") val badge: SearchAdsResponse.AdvertBadge?,
            @SerializedName("category_id") val categoryId: Int?,
            @SerializedName("date_created") val dateCreated: String?,
            @SerializedName("date_long") val dateLong: Long?,
            @SerializedName("count_images") val countImages: Int?,
            @SerializedName("img_url") val imgUrl: String?,
            @SerializedName("images") val images: List<Ad.Image>?,
            @SerializedName("video") val video: Ad.Video?,
            @SerializedName("is_boost") val isBoost: Boolean?,
            @SerializedName("is_top") val isTop: Boolean?,
            @SerializedName("is_user_ad") val isUserAd: Boolean?,
            @SerializedName("paid_info") val paidInfo: Ad.PaidInfo?,
            @SerializedName("region_id") val regionId: Int?,
            @SerializedName("regions_display") val regionsDisplay: List<String>?,
            @SerializedName("short_description") val shortDescription: String?,
            @SerializedName("tops_count") val topsCount: Int?,
            @SerializedName("user_id") val userId: Int?,
            @SerializedName("user_phone") val userPhone: String?,
            @SerializedName("user_avatar_url") val userAvatarUrl: String?,
            @SerializedName("is_inspected") val inspected: Boolean?,
            @SerializedName("is_new") val isNew: Boolean?,
            @SerializedName("contact_buttons") val contactButtons: List<SearchAdsResponse.AdContactButton>?,
            @SerializedName("is_auction") val isAuction: Boolean?,
            @SerializedName("is_auction_soon") val isAuctionSoon: Boolean?,
            @SerializedName("event_params") val eventParams: Any?,
            @SerializedName("loan") val loan: AdvertResponse.Loan?,
            @SerializedName("discount") var discount: AdvertResponse.Discount?
    )

    /**
     * One entry in the user's category list, where count is taken as sent in the response.
     */
    data class Category(@SerializedName("id") val id: Int,
                        @SerializedName("name") val name: String,
                        @SerializedName("count") val count: Int)

    /**
     * Counts of bad, neutral and good feedback, with each count null when its key is absent. Code
     * that adds them up or shows them must treat null separately from zero.
     */
    data class FeedbackStats(@SerializedName("bad") val bad: Int?,
                             @SerializedName("neutral") val neutral: Int?,
                             @SerializedName("good") val good: Int?)

    /**
     * Both values are plain strings from the response, including colorState, which this class does
     * not check against any fixed set of values.
     */
    data class UserResponseTime(@SerializedName("message") val message: String,
                                @SerializedName("color_state") val colorState: String)

    /**
     * This property sits outside the constructor and has no SerializedName. Gson therefore matches
     * it only against a JSON key spelled exactly descriptionLineCount. It stays null until it is
     * assigned, and because it is a var it can be updated after parsing.
     */
    var descriptionLineCount: Int? = null

}
