/*
 * Gson maps a profile summary response onto these types by reflection: the outer class holds one
 * nullable property for each top-level JSON section, and each section has its own nested data
 * class. The nested classes have no behaviour except LoanInfo.showStatusDialog, which checks the
 * loan status against its own constants. Gson fills properties without Kotlin's null checks, so a
 * key missing from the JSON can leave a non-null String or List holding null, a Boolean false, or
 * a number 0. Only the two discount option classes and their choice types are Parcelable, so only
 * they can be written to a Parcel or Bundle.
 */
package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every section is nullable, so callers must handle a response that leaves out any block. The
 * ads_per_status_info map is keyed by the raw status strings exactly as sent, with no fixed key
 * set.
 */
class ProfileInfoResponse(

    @SerializedName("account_info")
    val accountInfo: AccountInfo?,

    @SerializedName("ads_per_status_info")
    val adsInfo: Map<String, Int>?,

    @SerializedName("balance_info")
    val balanceInfo: BalanceInfo?,

    @SerializedName("feedback_info")
    val feedbackInfo: FeedbackInfo?,

    @SerializedName("followers_info")
    val followersInfo: FollowersInfo?,

    @SerializedName("managers_help")
    val managersHelp: ManagersHelp?,

    @SerializedName("potential_clients_info")
    val potentialClientsInfo: PotentialClientsInfo?,

    @SerializedName("short_user_info")
    val shortUserInfo: ShortUserInfo?,

    @SerializedName("pro_sale")
    val proSale: ProSale?,

    @SerializedName("advert_discount_info")
    val advertDiscountInfo: AdvertDiscountInfo?,

    @SerializedName("loan_info")
    val loanInfo: LoanInfo?

) : BaseResponse() {

    /**
     * The document statuses are plain string constants, not an enum. A status string outside this
     * set still parses without error and simply matches none of them.
     */
    companion object {
        const val DOC_STATUS_ACTIVE = "active"
        const val DOC_STATUS_REVIEWING = "reviewing"
        const val DOC_STATUS_DECLINED = "declined"

        /**
         * The decline constants are also raw strings, kept apart from the status constants even
         * though both sets are strings.
         */
        const val DECLINED_STEPS = "steps"
        const val DECLINED_PICTURE = "picture"
        const val DECLINED_NO_DATA = "no_data"
    }

    data class ShortUserInfo(
        @SerializedName("first_name")
        val firstName: String,
        @SerializedName("last_name")
        val lastName: String,
        @SerializedName("seller_page")
        val sellerPage: String,
        @SerializedName("user_avatar_url")
        val userAvatarUrl: String,
        @SerializedName("user_id")
        val userId: Int
    )

    /**
     * The auction and id_verify sub-objects and both phone flags are nullable. All other flags are
     * primitives, so a missing key reads as false or 0 rather than null.
     */
    data class AccountInfo(
        @SerializedName("auction_bid_at")
        val auctionBidAt: Int,
        @SerializedName("auction_enabled")
        val auctionEnabled: Boolean,
        @SerializedName("auction_visible")
        val auctionVisible: Boolean,
        @SerializedName("email_confirmed")
        val emailConfirmed: Boolean,
        @SerializedName("has_inspections")
        val hasInspections: Boolean,
        @SerializedName("is_user_had_advert")
        val isUserHadAdvert: Boolean,
        @SerializedName("phone_need_confirm")
        val phoneNeedConfirm: Boolean?,
        @SerializedName("phone_require_confirm")
        val phoneRequireConfirm: Boolean?,
        @SerializedName("auction")
        val auction: AuctionAccess?,
        @SerializedName("id_verify")
        val idVerify: IDVerify?
    )

    data class AuctionAccess(
        @SerializedName("doc_status")
        val docStatus: String?
    )

    /**
     * hasPackage and docStatus are var, so they can change after parsing. Because this is a data
     * class, changing them also changes equals and hashCode, which matters if an instance is held
     * in a set or used as a map key.
     */
    data class IDVerify(
        @SerializedName("active")
        val active: Boolean,
        @SerializedName("has_package")
        var hasPackage: Boolean,
        @SerializedName("doc_status")
        var docStatus: String?,
        @SerializedName("decline_popup")
        val declinePopup: String?,
        @SerializedName("limit_reached")
        val limitReached: Boolean
    )

    /**
     * cashback and remaining stay as text exactly as sent, so the code does no number parsing or
     * currency formatting here.
     */
    data class BalanceInfo(
        @SerializedName("boosts")
        val boosts: List<Boost>,
        @SerializedName("tops")
        val tops: List<Top>,
        @SerializedName("cashback")
        val cashback: String,
        @SerializedName("hide_balance")
        val hideBalance: Boolean,
        @SerializedName("is_user_paid")
        val isUserPaid: Boolean,
        @SerializedName("remaining")
        val remaining: String
    )

    /**
     * The dates and isFuturePackage are kept as Strings with no conversion. Only category,
     * categoryText, remaining and autorenewDate are declared nullable.
     */
    data class Boost(
            @SerializedName("boost_ends")
            val boostEnds: Boolean,
            @SerializedName("boosters")
            val boosters: String,
            @SerializedName("category")
            val category: String?,
            @SerializedName("category_text")
            val categoryText: String?,
            @SerializedName("date_from")
            val dateFrom: String,
            @SerializedName("date_to")
            val dateTo: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("is_future_package")
            val isFuturePackage: String,
            @SerializedName("is_vip")
            val isVip: Boolean,
            @SerializedName("order_id")
            val orderId: String,
            @SerializedName("remaining")
            val remaining: String?,
            @SerializedName("show_title")
            val showTitle: String,
            @SerializedName("title")
            val title: String,
            @SerializedName("title_full")
            val titleFull: String,
            @SerializedName("trial")
            val trial: Boolean,
            @SerializedName("type")
            val type: String,
            @SerializedName("autorenewable")
            val autorenewable: Boolean,
            @SerializedName("autorenew_date")
            val autorenewDate: String?
    )

    /**
     * count is numeric, while duration and remaining stay as strings as sent.
     */
    data class Top(
            @SerializedName("category")
            val category: String?,
            @SerializedName("category_text")
            val categoryText: String?,
            @SerializedName("count")
            val count: Int,
            @SerializedName("duration")
            val duration: String,
            @SerializedName("remaining")
            val remaining: String,
            @SerializedName("title")
            val title: String
    )

    /**
     * The three counts are separate fields, and no total or ratio is derived here.
     */
    data class FeedbackInfo(
        @SerializedName("feedback_url")
        val feedbackUrl: String,
        @SerializedName("negative")
        val negative: Int,
        @SerializedName("neutral")
        val neutral: Int,
        @SerializedName("positive")
        val positive: Int,
        @SerializedName("seller_url")
        val sellerUrl: String
    )

    /**
     * The new count and the total count arrive as separate numbers from the server.
     */
    data class PotentialClientsInfo(
        @SerializedName("has_active_ads")
        val hasActiveAds: Boolean,
        @SerializedName("potential_clients_new_count")
        val potentialClientsNewCount: Int,
        @SerializedName("potential_clients_total_count")
        val potentialClientsTotalCount: Int
    )

    data class FollowersInfo(
        @SerializedName("followers_count")
        val followersCount: Int,
        @SerializedName("followers_new")
        val followersNew: Int,
        @SerializedName("following_count")
        val followingCount: Int
    )

    data class ManagersHelp(
        @SerializedName("can_request_help")
        val canRequestHelp: Boolean,
        @SerializedName("is_help_requested")
        val isHelpRequested: Boolean,
        @SerializedName("prev_request_time")
        val prevRequestTime: Boolean?
    )

    data class ProSale(
        @SerializedName("enabled")
        val enabled: Boolean,
        @SerializedName("has_premium_package")
        val hasPremiumPackage: Boolean,
        @SerializedName("ads_count")
        val adsCount: Int
    )

    /**
     * meta, percent and duration are declared non-null, while discounts and date_start may be
     * absent. Each option block carries min, max and default values.
     */
    data class AdvertDiscountInfo(
            @SerializedName("meta")
            val meta: Meta,
            @SerializedName("discounts")
            val discounts: List<Discount>?,
            @SerializedName("percent")
            val percent: Percent,
            @SerializedName("date_start")
            val startDate: StartDate?,
            @SerializedName("duration")
            val duration: Duration
    ) {

        // @Parcelize generates the Parcel code from the constructor properties. That is why the
        // nested Value type must also be Parcelable for the values list to be written. The JSON
        // key choices maps to values, and name maps to title.
        @Parcelize
        data class StartDate(
                @SerializedName("min")
                val min: Long,
                @SerializedName("max")
                val max: Long,
                @SerializedName("default")
                val default: Long,
                @SerializedName("choices")
                val values: List<Value>
        ) : Parcelable {

            /**
             * One selectable start option: a Long value paired with its display title.
             */
            @Parcelize
            data class Value(
                    @SerializedName("value")
                    val value: Long,
                    @SerializedName("name")
                    val title: String
            ) : Parcelable

        }

        // Duration has the same shape as StartDate but uses Int values, and it is Parcelable for
        // the same reason.
        @Parcelize
        data class Duration(
                @SerializedName("min")
                val min: Int,
                @SerializedName("max")
                val max: Int,
                @SerializedName("default")
                val default: Int,
                @SerializedName("choices")
                val values: List<Value>
        ) : Parcelable {

            /**
             * Duration's choice type is separate from StartDate.Value because its value is an Int
             * rather than a Long.
             */
            @Parcelize
            data class Value(
                    @SerializedName("value")
                    val value: Int,
                    @SerializedName("name")
                    val title: String
            ) : Parcelable

        }

        // Unlike StartDate and Duration, Percent is not Parcelable, so it cannot go into a Bundle
        // directly.
        data class Percent(
                @SerializedName("min")
                val min: Int,
                @SerializedName("max")
                val max: Int,
                @SerializedName("default")
                val default: Int
        )

        // Meta holds two counters, active and left, as sent by the server.
        data class Meta(
                @SerializedName("active")
                val active: Int,
                @SerializedName("left")
                val left: Int
        )

        data class Discount(
                @SerializedName("percent")
                val percent: Int,
                @SerializedName("duration_days")
                val durationDays: Int
        )

    }

    /**
     * status and formUrl are var, so they can be updated in place after parsing. Like IDVerify,
     * this changes the instance's equality.
     */
    data class LoanInfo(
            @SerializedName("can_apply")
            val canApply: Boolean,
            @SerializedName("status")
            var status: String?,
            @SerializedName("show_popup")
            val showPopup: Boolean,
            @SerializedName("form_url")
            var formUrl: String?
    ) {

        /**
         * The method returns true only when status equals one of the eight listed constants, using
         * case-sensitive String equality. For example, "overdue" gives true, while "new",
         * "Overdue" or null give false. The list is built again on each call.
         */
        fun showStatusDialog(): Boolean {
            return status in listOf(
                    STATUS_APPLIED, STATUS_UNDER_REVIEW, STATUS_APPROVED, STATUS_DECLINED,
                    STATUS_AWAITING_DISBURSAL, STATUS_ACTIVE, STATUS_OVERDUE, STATUS_CLOSED
            )
        }

        /**
         * STATUS_NEW is defined but left out of showStatusDialog's list, so a new application does
         * not count as needing the status dialog.
         */
        companion object {
            const val STATUS_NEW = "new"
            const val STATUS_APPLIED = "applied"
            const val STATUS_UNDER_REVIEW = "under_review"
            const val STATUS_APPROVED = "approved"
            const val STATUS_DECLINED = "declined"
            const val STATUS_AWAITING_DISBURSAL = "awaiting_disbursal"
            const val STATUS_ACTIVE = "active"
            const val STATUS_OVERDUE = "overdue"
            const val STATUS_CLOSED = "closed"
        }
    }

}
