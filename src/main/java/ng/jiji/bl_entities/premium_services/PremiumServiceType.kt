package ng.jiji.bl_entities.premium_services

/**
 * The kinds of paid services, by the "type" of the API.
 */
enum class PremiumServiceType(val slug: String) {
    FREE("free"),
    TOP("top"),
    BOOST("boost"),
    RECHARGE_BALANCE("recharge_balance");

    companion object {
        /** The type of this slug, ignoring case; null for an unknown one. */
        @JvmStatic
        fun parse(slug: String?): PremiumServiceType? =
            entries.firstOrNull { it.slug.equals(slug, ignoreCase = true) }
    }
}
