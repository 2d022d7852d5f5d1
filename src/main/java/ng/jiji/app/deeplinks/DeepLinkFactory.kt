package ng.jiji.app.deeplinks

import android.net.Uri
import ng.jiji.app.JijiApp
import ng.jiji.app.ui.adverts.filters.SearchRequest

/**
 * Makes the site links of the app's pages, the form in which a listing travels to its page (the
 * advert list reads its search back from the link) and is shared.
 *
 * A listing is https://<site>/search with the query parameters below; a filter keeps its own
 * name (e.g. price_min, filter_inspection).
 */
class DeepLinkFactory {

    fun makeAdsListing(request: SearchRequest): Builder =
        Builder().apply {
            text = request.text
            categoryId = request.categoryId
            regionId = request.regionId
            sort = request.sort
            period = request.period
            source = request.source
            auction = request.isAuction
            subscriptionId = request.subscriptionId
            filters.putAll(request.filters)
        }

    /**
     * A listing of the category in the region; the parameters of an incoming link (e.g. the
     * filters and campaign parameters of a category link) are kept.
     */
    fun makeAdsListing(
        categoryId: Int,
        regionSlug: String?,
        text: String?,
        categorySlug: String?,
        regionId: Int,
        source: Uri?,
    ): Builder =
        Builder().apply {
            source?.queryParameterNames?.forEach { name ->
                source.getQueryParameter(name)?.let { filters[name] = it }
            }
            this.categoryId = categoryId
            this.regionId = regionId
            this.text = text
            this.categorySlug = categorySlug
            this.regionSlug = regionSlug
        }

    class Builder internal constructor() {
        var text: String? = null
        var categoryId: Int = 0
        var regionId: Int = 0
        var categorySlug: String? = null
        var regionSlug: String? = null
        var sort: String? = null
        var period: String? = null
        var source: String? = null
        var auction: Boolean = false
        var subscriptionId: Int = -1
        val filters: MutableMap<String, String> = LinkedHashMap()

        fun build(): Uri {
            val builder = Uri.parse(JijiApp.app().domains.getSitePrefix()).buildUpon()
                .appendPath(PATH_SEARCH)
            // Named parameters win over filters of the same name taken from an incoming link.
            val params = LinkedHashMap(filters)
            params.keys.removeAll(NAMED)
            text?.takeIf { it.isNotEmpty() }?.let { params[QUERY] = it }
            if (categoryId > 0) params[CATEGORY] = categoryId.toString()
            if (regionId > 0) params[REGION] = regionId.toString()
            categorySlug?.takeIf { it.isNotEmpty() }?.let { params[CATEGORY_SLUG] = it }
            regionSlug?.takeIf { it.isNotEmpty() }?.let { params[REGION_SLUG] = it }
            sort?.let { params[SORT] = it }
            period?.let { params[PERIOD] = it }
            source?.let { params[SOURCE] = it }
            if (auction) params[AUCTION] = "1"
            if (subscriptionId > 0) params[SUBSCRIPTION] = subscriptionId.toString()
            params.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
            return builder.build()
        }
    }

    companion object {
        const val PATH_SEARCH = "search"
        const val QUERY = "query"
        const val CATEGORY = "category_id"
        const val REGION = "region_id"
        const val CATEGORY_SLUG = "category_slug"
        const val REGION_SLUG = "region_slug"
        const val SORT = "sort"
        const val PERIOD = "period"
        const val SOURCE = "source"
        const val AUCTION = "auction"
        const val SUBSCRIPTION = "subscription_id"

        private val NAMED = setOf(
            QUERY, CATEGORY, REGION, CATEGORY_SLUG, REGION_SLUG, SORT, PERIOD, SOURCE, AUCTION, SUBSCRIPTION,
        )
    }
}
