/*
 * Identifies a listing for impression tracking. Without a listingId, the key is the page type
 * followed by this data class's hash code.
 */
package ng.jiji.analytics.impressions

import org.json.JSONArray

data class ListingParams(
        override val listingId: String?,
        override val pageArgs: JSONArray?,
        override val pageType: String
): IListingParams {
    override fun getUniqueKey(): String = listingId ?: "$pageType${this.hashCode()}"
}
