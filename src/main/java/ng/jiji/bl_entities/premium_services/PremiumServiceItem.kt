/*
 * Holds one premium service offer: the checkout links and selection flag are mutable, while the
 * prices, counts and ready-made display texts are fixed at construction. The has… checks tell
 * callers which texts and numbers are present, so they can decide what to show. Two items count as
 * equal only when they share a non-null slug, and hashCode follows the same rule. Sorting puts
 * items with slugs first, in slug order, and then the items without slugs, by price.
 */
package ng.jiji.bl_entities.premium_services

import java.util.Locale

@Deprecated("migrate to Package")
data class PremiumServiceItem(
    var type: PremiumServiceType? = null,
    var slug: String? = null,
    var paymentUrl: String? = null,
    var closeUrl: String? = null,
    var successUrl: String? = null,
    var isSelected: Boolean = false,
    val priceLong: Long = 0L,
    val oldPrice: Long = 0L,
    val priceForItem: Long = 0L,
    val totalDiscountSum: Long = 0L,
    val saleText: String? = null,
    val advantageMain: String? = null,
    val title: String? = null,
    val subType: String? = null,
    val originalTitle: String? = null,
    val durationDays: Int = 0,
    val personalDiscountPercent: Int = 0,
    val amount: Int = 0,
    val amountText: String? = null,
    val buttonText: String? = null,
    val isCanBuy: Boolean = false,
    val id: String? = null,
    val isActive: Boolean = false,
    val personalDiscountPercentText: String? = null,
    val personalDiscountPercentTextShort: String? = null,
    val priceForItemText: String? = null,
    val priceOldText: String? = null,
    val priceText: String? = null,
    val priceUpgrade: String? = null,
    val priceUpgradeText: String? = null,
    val titleShort: String? = null,
    val totalDiscountText: String? = null,
    val activeFrom: String? = null,
    val activeTo: String? = null,
    val durationText: String? = null,
    val cashbackInfo: String? = null,
    val cashback: Long = 0,
    val cashbackText: String? = null,
    val remainings: List<RemainingPackageInfo>? = null,
    val boostersAdvantage: String? = null,
    val hasBoosters: Boolean = false,
    val recommendationText: String? = null,
    val isRecommended: Boolean = false,
    val advantages: List<PremiumAdvantage>? = null,
    val packageId: String? = null,
    val footnotes: List<String>? = null,
    val callToManager: Boolean = false,
    val category: String? = null,
    val additionalPromoDays: Int = 0,
    val trialPromoText: String? = null,
    val trialPromoHeader: String? = null,
    val power: Int = 0,
    val powerText: String? = null,
) : Comparable<PremiumServiceItem> {

    // A null type does not match FREE, so an item with no type is free only through one of the
    // three subType strings.
    val isFree: Boolean
        get() = PremiumServiceType.FREE == type ||
                "free" == subType ||
                "free_post" == subType ||
                "post_free" == subType

    // Checks the length only, so a saleText made of spaces still counts as present.
    fun hasSaleText(): Boolean = saleText != null && 0 != saleText.length

    fun hasAdvantageMain(): Boolean = advantageMain != null && 0 != advantageMain.length

    // Groups thousands with US commas, so a priceLong of 1234567 gives "1,234,567" in any device
    // locale.
    val price: String
        get() = String.format(Locale.US, "%,d", priceLong)

    override operator fun compareTo(other: PremiumServiceItem): Int {
        // The same instance compares as equal without reading slugs or prices.
        if (other === this) return 0

        // Ordering is by slug when both items have one and by priceLong when neither has one;
        // items with a slug come before items without one.
        val thisSlug = slug
        val otherSlug = other.slug
        // For example, slugs "a" and "b" give a negative result; with both slugs null, prices 500
        // and 1000 also give a negative result.
        return if (null != thisSlug && null != otherSlug)
            thisSlug.compareTo(otherSlug)
        else if (null == thisSlug && null == otherSlug)
            priceLong.compareTo(other.priceLong)
        else if (null != thisSlug) -1 else 1
    }

    override fun equals(other: Any?): Boolean {
        var equals = other === this
        if (!equals && other is PremiumServiceItem) {
            // An item with a null slug equals only itself, even when every other field matches,
            // because the data class field comparison is replaced here.
            equals = slug != null && slug == other.slug
        }
        return equals
    }

    override fun hashCode(): Int {
        // Equal items share a slug, so they share this hash; every item without a slug hashes to
        // 0.
        return slug?.hashCode() ?: 0
    }

    fun hasPriceForItem(): Boolean = !priceForItemText.isNullOrEmpty()

    val fullTitle: String?
        get() {
            if (type == PremiumServiceType.BOOST)
                // BOOST items add the amount text after a space, so title "Boost" with amountText
                // "x10" gives "Boost x10".
                return String.format("%s %s", title, amountText)
            return this.title
        }

    // A priceLong of zero or below counts as no price.
    fun hasPrice(): Boolean = priceLong > 0

    fun hasPriceText(): Boolean = !priceText.isNullOrEmpty()

    fun hasDiscountSum(): Boolean = totalDiscountSum > 0

    fun hasPersonalDiscount(): Boolean = personalDiscountPercent > 0

    fun hasTotalDiscountText(): Boolean = !totalDiscountText.isNullOrEmpty()

    fun hasPriceUpgradeText(): Boolean = !priceUpgradeText.isNullOrEmpty()

    fun hasPromoAdditionalDays(): Boolean = additionalPromoDays > 0

    fun hasCashbackInfo(): Boolean = !cashbackInfo.isNullOrEmpty()

    fun shouldCallToManager(): Boolean = callToManager

    /**
     * The foot notes as one HTML text, a line each; null when there are none.
     */
    fun getFootNotesHtml(): String? = footnotes?.takeIf { it.isNotEmpty() }?.joinToString("<br>")

    /** A copy with the same values (for Java, which cannot leave out copy's arguments). */
    fun copy(): PremiumServiceItem = copy(type = type)
}
