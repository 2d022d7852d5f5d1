package ng.jiji.analytics.impressions

import org.json.JSONArray

/**
 * The listing the impressions belong to: its server listing id (when the server gave one), the
 * page type ("category", "trending", "similars" ...) and the page arguments.
 */
interface IListingParams {
    val listingId: String?
    val pageArgs: JSONArray?
    val pageType: String

    /** The key the impressions of this listing are grouped under. */
    fun getUniqueKey(): String
}
