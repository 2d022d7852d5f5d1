/*
 * Turns the JSON of one paid package into a PremiumServiceItem and back. parsePremiumServiceItem
 * maps each API key to a named constructor argument, reading texts through str and object lists
 * through objects, while toJSON writes the same keys back, so JSON saved by toJSON can be parsed
 * again. Missing numbers and flags fall back to 0 and false, while missing texts and lists fall
 * back to null. Nested entries use their own types: remainings become RemainingPackageInfo and
 * advantages PremiumAdvantage, and each is written back with its own asJSON or toJSON.
 */
package ng.jiji.bl_entities.premium_services

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the paid packages (premium services) from the API's JSON and writes them back in the same
 * form.
 */
object PremiumParser {

    /**
     * A null object gives an empty item.
     */
    @JvmStatic
    fun parsePremiumServiceItem(json: JSONObject?): PremiumServiceItem {
        // A null object returns the no-argument item, so its fields come from the class's own
        // defaults instead of the fallbacks used below.
        if (json == null) return PremiumServiceItem()
        // A missing key and a JSON null give the same result: {"price": null} and {} both yield
        // priceLong 0. Footnotes keep only non-null strings, so ["a", null, "b"] becomes ["a",
        // "b"]. A missing array gives null for footnotes, remainings and advantages, while an
        // empty array gives an empty list.
        return PremiumServiceItem(
            type = PremiumServiceType.parse(str(json, "type")),
            slug = str(json, "slug"),
            paymentUrl = str(json, "payment_url"),
            closeUrl = str(json, "close_url"),
            successUrl = str(json, "success_url"),
            isSelected = json.optBoolean("selected", false),
            priceLong = json.optLong("price", 0),
            oldPrice = json.optLong("old_price", 0),
            priceForItem = json.optLong("price_for_item", 0),
            totalDiscountSum = json.optLong("total_discount_sum", 0),
            saleText = str(json, "sale_text"),
            advantageMain = str(json, "advantage_main"),
            title = str(json, "title"),
            subType = str(json, "sub_type"),
            originalTitle = str(json, "original_title"),
            durationDays = json.optInt("duration", 0),
            personalDiscountPercent = json.optInt("personal_discount_percent", 0),
            amount = json.optInt("amount", 0),
            amountText = str(json, "amount_text"),
            buttonText = str(json, "button_text"),
            isCanBuy = json.optBoolean("can_buy", false),
            id = str(json, "id"),
            isActive = json.optBoolean("is_active", false),
            personalDiscountPercentText = str(json, "personal_discount_percent_text"),
            personalDiscountPercentTextShort = str(json, "personal_discount_percent_text_short"),
            priceForItemText = str(json, "price_for_item_text"),
            priceOldText = str(json, "price_old_text"),
            priceText = str(json, "price_text"),
            priceUpgrade = str(json, "price_upgrade"),
            priceUpgradeText = str(json, "price_upgrade_text"),
            titleShort = str(json, "title_short"),
            totalDiscountText = str(json, "total_discount_text"),
            activeFrom = str(json, "active_from"),
            activeTo = str(json, "active_to"),
            durationText = str(json, "duration_text"),
            cashbackInfo = str(json, "cashback_info"),
            cashback = json.optLong("cashback", 0),
            cashbackText = str(json, "cashback_text"),
            remainings = objects(json.optJSONArray("remainings"))?.map { RemainingPackageInfo(it) },
            boostersAdvantage = str(json, "boosters_advantage"),
            hasBoosters = json.optBoolean("has_boosters", false),
            recommendationText = str(json, "recommendation_text"),
            isRecommended = json.optBoolean("is_recommended", false),
            advantages = objects(json.optJSONArray("advantages"))?.map { PremiumAdvantage(it) },
            packageId = str(json, "package_id"),
            footnotes = json.optJSONArray("footnotes")?.let { a -> (0 until a.length()).mapNotNull { if (a.isNull(it)) null else a.optString(it) } },
            callToManager = json.optBoolean("call_to_manager", false),
            category = str(json, "category"),
            additionalPromoDays = json.optInt("additional_promo_days", 0),
            trialPromoText = str(json, "trial_promo_text"),
            trialPromoHeader = str(json, "trial_promo_header"),
            power = json.optInt("power", 0),
            powerText = str(json, "power_text"),
        )
    }

    /**
     * Writes the keys parsePremiumServiceItem reads; null values are left out.
     */
    @JvmStatic
    fun toJSON(item: PremiumServiceItem): JSONObject = JSONObject().apply {
        // A null type leaves the key out; otherwise its slug is written, which is the form
        // PremiumServiceType.parse is handed on read.
        putOpt("type", item.type?.slug)
        putOpt("slug", item.slug)
        putOpt("payment_url", item.paymentUrl)
        putOpt("close_url", item.closeUrl)
        putOpt("success_url", item.successUrl)
        // Numbers and flags go through put and are written even at 0 or false, while texts use
        // putOpt and are dropped when null.
        put("selected", item.isSelected)
        put("price", item.priceLong)
        put("old_price", item.oldPrice)
        put("price_for_item", item.priceForItem)
        put("total_discount_sum", item.totalDiscountSum)
        putOpt("sale_text", item.saleText)
        putOpt("advantage_main", item.advantageMain)
        putOpt("title", item.title)
        putOpt("sub_type", item.subType)
        putOpt("original_title", item.originalTitle)
        put("duration", item.durationDays)
        put("personal_discount_percent", item.personalDiscountPercent)
        put("amount", item.amount)
        putOpt("amount_text", item.amountText)
        putOpt("button_text", item.buttonText)
        put("can_buy", item.isCanBuy)
        putOpt("id", item.id)
        put("is_active", item.isActive)
        putOpt("personal_discount_percent_text", item.personalDiscountPercentText)
        putOpt("personal_discount_percent_text_short", item.personalDiscountPercentTextShort)
        putOpt("price_for_item_text", item.priceForItemText)
        putOpt("price_old_text", item.priceOldText)
        putOpt("price_text", item.priceText)
        putOpt("price_upgrade", item.priceUpgrade)
        putOpt("price_upgrade_text", item.priceUpgradeText)
        putOpt("title_short", item.titleShort)
        putOpt("total_discount_text", item.totalDiscountText)
        putOpt("active_from", item.activeFrom)
        putOpt("active_to", item.activeTo)
        putOpt("duration_text", item.durationText)
        putOpt("cashback_info", item.cashbackInfo)
        put("cashback", item.cashback)
        putOpt("cashback_text", item.cashbackText)
        // A null list leaves the key out but an empty list writes []. On read these come back as
        // null and as an empty list, so the difference survives a round trip.
        item.remainings?.let { list -> put("remainings", JSONArray().apply { list.forEach { put(it.asJSON()) } }) }
        putOpt("boosters_advantage", item.boostersAdvantage)
        put("has_boosters", item.hasBoosters)
        putOpt("recommendation_text", item.recommendationText)
        put("is_recommended", item.isRecommended)
        item.advantages?.let { list -> put("advantages", JSONArray().apply { list.forEach { put(it.toJSON()) } }) }
        putOpt("package_id", item.packageId)
        // The string list is wrapped as a JSON array of its strings.
        item.footnotes?.let { put("footnotes", JSONArray(it)) }
        put("call_to_manager", item.callToManager)
        putOpt("category", item.category)
        put("additional_promo_days", item.additionalPromoDays)
        putOpt("trial_promo_text", item.trialPromoText)
        putOpt("trial_promo_header", item.trialPromoHeader)
        put("power", item.power)
        putOpt("power_text", item.powerText)
    }

    /**
     * isNull is true for a missing key and for JSON null alike, so both read as Kotlin null and
     * never reach optString.
     */
    private fun str(json: JSONObject, key: String): String? = if (json.isNull(key)) null else json.optString(key)

    /**
     * Non-object entries are dropped, so [{...}, 5, {...}] gives two objects. A null array gives
     * null rather than an empty list, which keeps "missing" apart from "empty".
     */
    private fun objects(array: JSONArray?): List<JSONObject>? =
        array?.let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
}
