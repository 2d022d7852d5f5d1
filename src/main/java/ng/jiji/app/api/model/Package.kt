package ng.jiji.app.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A paid package (TOP, boost, listing of a category) as the paid-services screens show it. price
 * is in the smallest currency unit; remainings tells what the user already owns (balance,
 * cashback) toward it. A package with a payment url is bought on that web page.
 */
@Parcelize
data class Package(
    @SerializedName("id") val id: String,
    @SerializedName("package_id") val packageId: String?,
    @SerializedName("type") val type: String,
    @SerializedName("category") val category: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("title_text") val titleText: String?,
    @SerializedName("full_title") val fullTitle: String,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("price") val price: Long,
    @SerializedName("price_old_text") val priceOldText: String?,
    @SerializedName("personal_discount_percent_text") val personalDiscountPercentText: String?,
    @SerializedName("footnotes") val footnotes: List<String>?,
    @SerializedName("payment_url") val paymentUrl: String?,
    @SerializedName("selected") val isSelected: Boolean,
    @SerializedName("remainings") val remainings: Remainings?,
    @SerializedName("main_type") val mainType: String? = null,
    @SerializedName("amount_text") val amountText: String? = null,
    @SerializedName("price_for_item_text") val priceForItemText: String? = null,
    @SerializedName("package_sale_title") val packageSaleTitle: String? = null,
    @SerializedName("package_sale_text") val packageSaleText: String? = null,
    @SerializedName("recommendation_text") val recommendationText: String? = null,
    @SerializedName("price_old") val priceOld: Long = 0,
    @SerializedName("personal_discount_percent") val personalDiscountPercent: Int = 0,
) : Parcelable {

    /**
     * The payment page url; with useBonusBalance the user's cashback (remainings) pays part of the
     * price, passed as use_cashback.
     */
    fun getPaymentUrl(useBonusBalance: Boolean): String? {
        val url = paymentUrl ?: return null
        val cashback = remainings?.cashback ?: 0
        if (!useBonusBalance || cashback <= 0) return url
        return url + (if (url.contains("?")) "&" else "?") + "v2=true&use_cashback=$cashback"
    }

    @Parcelize
    data class Remainings(
        @SerializedName("cashback") val cashback: Long?,
        @SerializedName("cashback_text") val cashbackText: String?,
    ) : Parcelable
}
