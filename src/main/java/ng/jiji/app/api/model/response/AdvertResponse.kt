/*
 * Holds the JSON for a single advert, which Gson decodes into AdvertResponse by matching each
 * @SerializedName key. Its result is an Advert: flat listing fields plus small nested value types
 * for price, badge, attributes, stores, delivery, counts and similar parts. The many var fields
 * let callers change the decoded advert in place, such as status, favourites, tops count or
 * discount. Discount and its Price are Parcelable, so they can go through Android parcels.
 * Companion constants hold the exact strings for fields such as status, actions, badge slug,
 * attribute group type and contact button type.
 */
package ng.jiji.app.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ng.jiji.bl_entities.ad.Ad
import kotlin.math.ceil

/**
 * The advert sits under the JSON key "result"; BaseResponse is extended as well.
 */
data class AdvertResponse(
  @SerializedName("result")
  val result: Advert
) : BaseResponse() {

  /**
   * Each constructor parameter maps to one JSON key. topsCount also accepts "top_count" through
   * alternate. The isFav property's JVM getter and setter are renamed to isFavValue so they don't
   * collide with the isFav() function below.
   */
  data class Advert(
    @SerializedName("id")
    val id: Long,
    @SerializedName("guid")
    val guid:String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("title_labels")
    val titleLabels: List<SearchAdsResponse.TitleLabel>?,
    @SerializedName("labels")
    val labels: List<Ad.Label>?,
    @SerializedName("formatted_price")
    val formattedPrice: String?,
    @SerializedName("price_obj")
    val priceObj: Price?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("advert_status")
    var advertStatus: String?,
    @SerializedName("price_type")
    val priceType: String?,
    @SerializedName("badge")
    var badge: Badge?,
    @SerializedName("category_id")
    val categoryId: Int?,
    @SerializedName("date_created")
    val dateCreated: String?,
    @SerializedName("date_long")
    val dateLong: Long?,
    @SerializedName("count_images")
    val countImages: Int,
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("images")
    val images: List<Ad.Image>?,
    @SerializedName("video")
    var video: Ad.Video?,
    @SerializedName("is_boost")
    val isBoost: Boolean?,
    @SerializedName("is_top")
    val isTop: Boolean?,
    @SerializedName("is_user_ad")
    val isUserAd: Boolean?,
    @SerializedName("redirect_to_similars")
    val redirectToSimilars: Boolean?,
    @SerializedName("is_open")
    val isOpen: Boolean?,
    @SerializedName("paid_info")
    val paidInfo: PaidInfo?,
    @SerializedName("region_id")
    val regionId: Int?,
    @SerializedName("regions_display")
    val regionsDisplay: List<String>?,
    @SerializedName("short_description")
    val shortDescription: String?,
    @SerializedName(value = "tops_count", alternate = ["top_count"])
    var topsCount: Int?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("user_name")
    val userName: String?,
    @SerializedName("user_phones")
    val userPhones: List<String>,
    @SerializedName("user_avatar_url")
    val userAvatarUrl: String?,
    @SerializedName("is_inspected")
    val inspected: Boolean?,
    @SerializedName("is_new")
    val isNew: Boolean?,
    @SerializedName("is_auction")
    val isAuction: Boolean?,
    @SerializedName("is_auction_soon")
    val isAuctionSoon: Boolean?,
    @SerializedName("event_params")
    val eventParams: Any?,
    @SerializedName("whatsapp_url")
    val whatsappUrl: String?,
    @SerializedName("discount")
    var discount: Discount?,
    @SerializedName("auction_price")
    var auctionPrice: String?,
    @SerializedName("published")
    val published: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("icon_attributes")
    val iconAttributes: List<IconAttribute>?,
    @SerializedName("attributes")
    val attributes: List<Attribute>,
    @SerializedName("last_seen")
    val lastSeen: String?,
    @SerializedName("user_registered")
    val userRegistered: String?,
    @SerializedName("can_leave_opinion")
    val canLeaveOpinion: Boolean?,
    @SerializedName("price_history")
    val priceHistory: Boolean?,
    @SerializedName("user_response_time")
    val userResponseTime: UserResponseTime?,
    @SerializedName("stores")
    val stores: List<Store>?,
    @SerializedName("delivery")
    val delivery: List<Delivery>?,
    @SerializedName("is_user_followed")
    var isUserFollowed: Boolean?,
    @SerializedName("share_link")
    val shareLink: String?,
    @SerializedName("is_fav")
    @get:JvmName("isFavValue")
    @set:JvmName("isFavValue")
    var isFav: Boolean,
    @SerializedName("fav_count")
    var favCount: Int,
    @SerializedName("price_valuation")
    var priceValuation: PriceValuation?,
    @SerializedName("sold_reported")
    var soldReported: Boolean?,
    @SerializedName("abuse_reported")
    var abuseReported: Boolean?,
    @SerializedName("seller_reported")
    var sellerReported: Boolean?,
    @SerializedName("make_offer_range")
    var makeOfferRange: MakeOfferRange?,
    @SerializedName("actions")
    var actions: List<String>?,
    @SerializedName("longest_tag")
    var longestTag: String,
    @SerializedName("category_slug")
    var categorySlug: String,
    @SerializedName("is_sent_cv")
    var isSentCv: Boolean?,
    @SerializedName("can_download_pdf")
    val canDownloadPdf: Boolean?,
    @SerializedName("low_promotion_banner")
    val lowPromotionBanner: LowPromotionBanner?,
    @SerializedName("auction")
    val auctionInfo: AuctionInfo?,
    @SerializedName("draft_reason")
    var draftReason : DraftReason?,
    @SerializedName("decline_reasons")
    var declineReasons : List<String>?,
    @SerializedName("decline_count")
    var declineCount : Int ?,
    @SerializedName("original_id")
    val originalId: Long?,
    @SerializedName("top_expire_date")
    var topExpireDate: String?,
    @SerializedName("whatsapp")
    val whatsapp: Boolean?,
    @SerializedName("count_videos")
    var countVideos: Int,
    @SerializedName("region")
    val region: String?,
    @SerializedName("date_edited")
    val dateEdited: String?,
    @SerializedName("count_impressions")
    val countImpressions: Count?, // Ad stat data
    @SerializedName("count_views")
    val countViews: Count?,
    @SerializedName("count_contacts")
    val countContacts: Count?,
    @SerializedName("chat_count")
    val chatCount: Count?,
    @SerializedName("applied_cvs_count")
    val appliedCvsCount: Count?,
    @SerializedName("review_estimation")
    val reviewEstimation: ReviewEstimation?,
    @SerializedName("blocks")
    val blocks: Blocks?,
    @SerializedName("contact_buttons")
    var contactButtons: List<ContactButton>?,
    @SerializedName("tracking_params")
    val trackingParams: TrackingParams?,
    @SerializedName("X-Listing-ID")
    var xListingID: String?,
    @SerializedName("lot")
    var lot: String?,
    @SerializedName("grade")
    var grade: String?,
    @SerializedName("features")
    val features: List<AdFeatureGroup>?,
    @SerializedName("loan")
    val loan: Loan?,
    @SerializedName("is_cf_ics")
    val isCfIcs: Boolean?,
  ) {

    /**
     * isFav in the other forms callers use.
     */
    var fav: Boolean
      get() = isFav
      set(value) {
        // fav reads and writes the same isFav backing field, so fav, isFav and isFav() always
        // agree.
        isFav = value
      }

    // This function can exist only because of the isFavValue JvmName on the property. Without it,
    // both would compile to isFav() and clash, so Java callers of isFav() reach this function.
    fun isFav(): Boolean = isFav

    /**
     * sellerReported as a flag (null reads as not reported).
     */
    var isSellerReported: Boolean
      get() = sellerReported == true
      set(value) {
        // The setter always stores a non-null value, so after any write sellerReported is never
        // null. The getter treats null the same as false.
        sellerReported = value
      }


    // Every parameter has a default, so Kotlin also emits a no-arg constructor that Gson uses.
    // Keys missing from the JSON keep their defaults, for example value 0L and view "". This type
    // is separate from Discount.Price, whose fields have no defaults.
    data class Price(
      var value: Long? = 0L,
      val view: String = "",
      val period: String? = "",
      @SerializedName(value = "bulk")
      val bulkPrices: List<BulkPrice>? = null,
      val price: String? = "",
      val text: String? = ""
    ) {

      /**
       * A price and text pair kept as raw strings; no number parsing happens here.
       */
      data class BulkPrice(
        val price: String,
        val text: String
      )
    }

    // Counts tiers beyond the first. A null priceObj or null list gives 1 - 1 = 0, three bulk
    // prices give 2, and an empty list gives -1.
    fun getBulkPricesCount() = (priceObj?.bulkPrices?.size ?: 1) - 1

    data class LowPromotionBanner(
        @SerializedName(value = "banner_text")
        val bannerText: String,
        @SerializedName(value = "faq_id")
        val faqId: Int,
        @SerializedName(value = "url_title")
        val urlTitle: String
    )

    // label is a var, so it can be changed locally, while slug stays as decoded.
    data class Badge(
      @SerializedName("label")
      var label: String,
      @SerializedName("slug")
      val slug: String,
      @SerializedName("bg_color")
      val bgColor: String?,
      @SerializedName("text_color")
      val textColor: String?
    ) {
      /**
       * These are two distinct slug strings; a comparison with SLUG_TOP alone won't match
       * "multi_top".
       */
      companion object {
        const val SLUG_TOP = "top"
        const val SLUG_MULTI_TOP = "multi_top"
      }
    }

    // A missing is_bid_accepted key leaves isAccepted false, since that is also the JVM default
    // for a boolean field. isAccepted is a var so it can be flipped after decoding.
    data class AuctionInfo(
      @SerializedName("id")
      val id: Int,
      @SerializedName("status")
      val status: String,
      @SerializedName("date_start")
      val dateStart: Long,
      @SerializedName("date_end")
      val dateEnd: Long,
      @SerializedName("max_bid")
      val maxBid: String?,
      @SerializedName("is_bid_accepted")
      var isAccepted: Boolean = false
    )
    // An attribute may carry a single string (value_str), a list (value_list) and a scheme, all
    // nullable. The scheme is a list of rows, each row a list of GroupValue. valueIcons maps
    // string to string as received.
    data class Attribute(
      @SerializedName("name")
      var title: String,
      @SerializedName("value_str")
      var value: String?,
      @SerializedName("value_list")
      var values: List<String>?,
      @SerializedName("scheme")
      var group: List<List<GroupValue>>?,
      @SerializedName("unit")
      var unit: String?,
      @SerializedName("group_type")
      var groupType: String,
      @SerializedName("value_icons_map")
      var valueIcons: Map<String, String>?
    ) {
      /**
       * The strings groupType can be compared against.
       */
      companion object {
        const val GROUP_TYPE_TEXT = "text"
        const val GROUP_TYPE_VALUE = "value"
        const val GROUP_TYPE_GROUP = "group"
        const val GROUP_TYPE_TAGS = "tags"
      }

      /**
       * One cell of a scheme row. icon is a nullable string; the ICON_ constants give three named
       * values for it.
       */
      data class GroupValue(
        @SerializedName("name")
        var title: String,
        @SerializedName("value_str")
        var value: String?,
        @SerializedName("icon")
        var icon: String?
      ) {
        companion object {
          const val ICON_POSITION = "position"
          const val ICON_COMPANY = "company"
          const val ICON_PERIOD = "period"
        }
      }
    }

    data class IconAttribute(
      @SerializedName("attr_name")
      var name: String,
      @SerializedName("value")
      var value: String,
      @SerializedName("image")
      var image: String
    )

    data class UserResponseTime(
      @SerializedName("message")
      var message: String
    )

    data class Store(
      @SerializedName("region")
      var region: String,
      @SerializedName("address")
      var address: String,
      @SerializedName("tips")
      var tips: String?,
      @SerializedName("weekdays")
      var weekdays: String?,
      @SerializedName("time")
      var time: List<String>?,
      @SerializedName("days")
      var days: List<Int>?
    )

    // fee and days stay strings; nothing here converts them to numbers.
    data class Delivery(
      @SerializedName("id")
      var id: Int,
      @SerializedName("region")
      var region: String,
      @SerializedName("fee")
      var fee: String,
      @SerializedName("days")
      var days: String
    )

    // priceRange is a list of Int, while value, label and url are kept as strings.
    data class PriceValuation (
      @SerializedName("value")
      val value:String,
      @SerializedName("label")
      val label:String,
      @SerializedName("url")
      val url:String,
      @SerializedName("price_range")
      val priceRange:List<Int>,
    )

    // Both bounds are decoded as doubles, exactly as sent.
    data class MakeOfferRange (
        @SerializedName("min")
        val min: Double,
        @SerializedName("max")
        val max: Double,
    )

    data class DraftReason(
      @SerializedName("text")
      val text: String,
      @SerializedName("type")
      val type: String,
    ) {
      companion object {
        /**
         * The one named value for DraftReason.type.
         */
        const val TYPE_INSPECTION_BOOKING = "inspection_booking"
      }
    }

    // All parameters default to null, so Gson uses the generated no-arg constructor and any
    // missing key stays null.
    data class ReviewEstimation(
      @SerializedName("usually_estimation")
      val usuallyEstimation: String? = null,
      @SerializedName("moderation_time_left")
      val moderationTimeLeft: String? = null,
      @SerializedName("max_estimation")
      val maxEstimation: String? = null,
    )

    // Both fields default to 0 through the no-arg constructor, so {"total":5} decodes as today 0,
    // total 5.
    data class Count(
      @SerializedName("today")
      val today: Int = 0,
      @SerializedName("total")
      val total: Int = 0,
    )

    // All four default to true, so only keys sent as false turn a block off. For example,
    // {"opinions":false} leaves the other three true.
    data class Blocks(
      @SerializedName("request_call_back")
      val requestCallBack: Boolean = true,
      @SerializedName("make_an_offer")
      val makeAnOffer: Boolean = true,
      @SerializedName("start_chat")
      val startChat: Boolean = true,
      @SerializedName("opinions")
      val opinions: Boolean = true,
    )

    // Both default to "", so a button with no type matches none of the TYPE_ constants below.
    data class ContactButton(
      @SerializedName("type")
      val type: String = "",
      @SerializedName("text")
      val text: String = "",
    ) {
      companion object{
        const val TYPE_SHOW_PHONE = "show_phone"
        const val TYPE_CHAT = "chat"
        const val TYPE_WHATSAPP = "whatsapp"
        const val TYPE_APPLY = "apply"
        const val TYPE_REQUEST_CALLBACK = "request_callback"
        const val TYPE_LOAN = "loan"
        const val TYPE_MAKE_OFFER = "make_offer"
      }
    }

    // A missing key leaves disableFbEvents false, the JVM default for a boolean field.
    data class TrackingParams(
      @SerializedName("disable_fb_events")
      var disableFbEvents: Boolean
    )


    // Status strings. Two of them contain a space ("on hold", "on moderation") rather than an
    // underscore, so comparisons must use the exact text.
    companion object {
      const val STATUS_ACTIVE = "active"
      const val STATUS_CLOSED = "closed"
      const val STATUS_CLOSED_AUCTION = "closed_auction"
      const val STATUS_DRAFT = "draft"
      const val STATUS_DUPLICATE = "duplicate"
      const val STATUS_WAITING = "waiting"
      const val STATUS_FINISHED = "finished"
      const val STATUS_ON_AUCTION = "on_auction"
      const val STATUS_REVIEWING = "reviewing"
      const val STATUS_PROHIBITED = "prohibited"
      const val STATUS_SELL_JIJI_AGENT = "sell_jiji_agent"
      const val STATUS_SELL_JIJI_AGENT_CLOSED = "sell_jiji_agent_closed"
      const val STATUS_ON_HOLD = "on hold"
      const val STATUS_ON_MODERATION = "on moderation"
      const val STATUS_DECLINED = "declined"
      const val STATUS_SPAM = "spam"

      /**
       * Strings that can appear as entries of the actions list.
       */
      const val ACTION_MOVE_BOOSTER = "move_booster"
      const val ACTION_CLOSE = "close"
      const val ACTION_RENEW = "renew"
      const val ACTION_REACTIVATE = "reactivate"
      const val ACTION_PUBLISH = "publish"
      const val ACTION_APPLY_BOOSTER = "apply_booster"
      const val ACTION_EDIT = "edit"
      const val ACTION_DELETE = "delete"
      const val ACTION_TOP = "top"
      const val ACTION_POST_REGULAR = "post_regular"
      const val ACTION_ACCEPT_BID = "accept_bid"
      const val ACTION_DENY_BID = "deny_bid"
      const val ACTION_SELL_WITH_AGENT = "sell_with_agent"
      const val ACTION_SEE_ORIGINAL = "see_original"
      const val ACTION_DISCOUNT_APPLY = "discount_apply"
      const val ACTION_DISCOUNT_EDIT = "discount_edit"
    }
  }

  @Parcelize
  data class Discount(
    @SerializedName("percent")
    var percent: Int,
    @SerializedName("old_price")
    var oldPrice: Price,
    @SerializedName("date_start")
    var dateStart: Long,
    @SerializedName("date_end")
    var dateEnd: Long
  ) : Parcelable {

    // duration in days, rounded up
    fun getDuration(): Int {
      // Dividing by 24.0 first turns the Long difference into a double, so ceil sees the fraction.
      // For example, 90000 s gives 1.04, which rounds up to 2; exactly 86400 s gives 1; and equal
      // dates give 0.
      return ceil(((dateEnd - dateStart) / 24.0 / 60 / 60)).toInt()
    }

    /**
     * Returns minutes left, whole hours left, or "" once a day or more remains.
     */
    fun getTimeLeftFormatted(): String {
      // currentTimeMillis is divided by 1000 so both sides are in seconds before subtracting.
      val timeDiff = dateEnd - System.currentTimeMillis() / 1000
      // Integer division truncates, so 119 s becomes 1 minute.
      val minutes = timeDiff / 60

      return when {
        // Any value below 60 lands here, including negative ones after dateEnd has passed. For
        // example, -300 s gives "-5m".
        minutes < 60 -> {
          String.format("%dm", minutes)
        }
        // From 60 up to 1439 minutes, hours are truncated: 90 gives "1h" and 1439 gives "23h".
        minutes < 24 * 60 -> {
          String.format("%dh", minutes / 60)
        }
        else -> ""
      }
    }

    /**
     * Unlike Advert.Price, both fields here are non-null and have no defaults.
     */
    data class Price(
      @SerializedName("value")
      var value: Long,
      @SerializedName("view")
      var view: String
    ) : Parcelable {

      // Written by hand (not @Parcelize) so that Kotlin code can read Price.CREATOR: other
      // parcelables write a Price inline and read it back through it.
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order (long, then string) must match the read order in createFromParcel, or
        // the fields would be read back wrongly.
        parcel.writeLong(value)
        parcel.writeString(view)
      }

      /**
       * 0 means the parcel holds no special objects such as file descriptors.
       */
      override fun describeContents(): Int = 0

      /**
       * Naming the companion CREATOR exposes it as the static CREATOR field that Android's Parcel
       * looks up when unparcelling a Price.
       */
      companion object CREATOR : Parcelable.Creator<Price> {
        /**
         * readString can return null, and orEmpty turns that into "" to fit the non-null view.
         */
        override fun createFromParcel(parcel: Parcel): Price =
          Price(parcel.readLong(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
      }
    }
  }

  /**
   * Only text has no default, so packageType and icon can be left out when the object is built in
   * Kotlin.
   */
  data class PaidInfo(
    @SerializedName("text")
    var text: String,
    @SerializedName("package_type")
    var packageType: String = "",
    @SerializedName("icon")
    var icon: Boolean = false
  )

  /**
   * monthlyPayment is a whole Long, and title is plain text.
   */
  data class Loan (
    @SerializedName("available")
    var available: Boolean,
    @SerializedName("sent")
    var sent: Boolean,
    @SerializedName("monthly_payment")
    var monthlyPayment: Long,
    @SerializedName("title")
    var title: String
  )
}
