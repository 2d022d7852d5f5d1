package ng.jiji.app.ui.adverts.filters

import android.net.Uri
import android.util.Pair
import javax.inject.Inject
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RegexUtils
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.bl_entities.filters.AdsListingSortParams
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts search requests to and from their JSON form (the keys of SearchRequestResponse, shared
 * with the server's saved searches), their listing deep links and the query of listing and filter
 * requests.
 */
class SearchRequestConverter @Inject constructor() {

    companion object {
        const val QUERY = "query"
        const val CATEGORY_ID = "category_id"
        const val REGION_ID = "region_id"
        const val SORT = "sort"
        const val PERIOD = "period"
        const val NEW_RESULTS = "new_ads_from_date"
    }

    /**
     * Every set field, under the keys of SearchRequestResponse; a filter holding a JSON array
     * (several values) is written as an array.
     */
    fun toJSON(request: SearchRequest?): JSONObject = JSONObject().apply {
        request ?: return@apply
        if (request.subscriptionId > 0) put("id", request.subscriptionId)
        request.text?.trim()?.takeIf { it.isNotEmpty() }?.let { put("query", it) }
        if (request.categoryId > 0) put("category_id", request.categoryId)
        if (request.regionId > 0) put("region_id", request.regionId)
        request.sort?.let { put("sort", it) }
        request.period?.let { put("period", it) }
        if (request.isAuction) put("is_auction", true)
        if (request.startDate > 0) put("date_from", request.startDate)
        request.source?.let { put("query_source", it) }
        put("filters", JSONObject().apply {
            for ((key, value) in request.filters) {
                put(key, toJsonValue(value))
            }
        })
    }

    fun fromJSON(json: JSONObject): SearchRequest = SearchRequest().apply {
        text = json.optString("query").takeIf { json.has("query") && !json.isNull("query") }
        categoryId = json.optInt("category_id", 0)
        regionId = json.optInt("region_id", 0)
        sort = json.optString("sort").takeIf { json.has("sort") && !json.isNull("sort") }
        period = json.optString("period").takeIf { json.has("period") && !json.isNull("period") }
        isAuction = json.optBoolean("is_auction", false)
        startDate = json.optLong("date_from", 0L)
        source = json.optString("query_source").takeIf { json.has("query_source") && !json.isNull("query_source") }
        json.optJSONObject("filters")?.let { filters ->
            for (key in filters.keys()) {
                if (filters.isNull(key)) continue
                addFilter(key, filters.opt(key).toString())
            }
        }
        // last: every setter above resets it
        subscriptionId = json.optInt("id", -1)
    }

    /**
     * The listing page of the request.
     */
    fun toPageRequest(request: SearchRequest): PageRequest =
        RequestBuilder.makeAdvertList(DeepLinkFactory().makeAdsListing(request).build())

    /**
     * Hands the request to the page that opens it, as JSON under ARG_REQUEST (the argument the
     * auction list reads).
     */
    fun updatePageRequest(request: SearchRequest, pageRequest: PageRequest) {
        pageRequest.addArgument("ARG_REQUEST", toJSON(request).toString())
    }

    /**
     * The query of the request for a listing or its filters: the filters, the text, the region, the
     * date of new results, and sort and period under the listing's parameter names. The category is
     * left to the path.
     */
    fun toGETParams(request: SearchRequest, sortParams: AdsListingSortParams): List<Pair<String, String>> {
        val params = ArrayList<Pair<String, String>>()
        for ((key, value) in request.filters) {
            params += Pair(key, value)
        }
        request.text?.trim()?.takeIf { it.isNotEmpty() }?.let { params += Pair(QUERY, it) }
        if (request.regionId > 0) params += Pair(REGION_ID, request.regionId.toString())
        if (request.startDate > 0) params += Pair(NEW_RESULTS, request.startDate.toString())
        request.sort?.let { params += Pair(sortParams.sortParamName ?: SORT, it) }
        request.period?.let { params += Pair(sortParams.periodParamName ?: PERIOD, it) }
        return params
    }

    /**
     * A listing link as a request: the path is [region slug] [category slug, "<id>-<text>" tag,
     * "search" or "brand"] [text slug], the query holds the other fields and the filters. Returns
     * null when a non-empty path names neither a region nor a category.
     */
    fun parseDeepLink(deepLink: Uri): SearchRequest? {
        return try {
            val segments = deepLink.pathSegments.orEmpty().filter { it.isNotEmpty() }
            val request = SearchRequest()
            var i = 0
            var recognized = segments.isEmpty()
            if (i < segments.size && parseRegion(segments[i], request)) {
                i++
                recognized = true
            }
            if (i < segments.size) {
                val slug = segments[i]
                if (slug == "search" || slug == "brand" || parseCategory(slug, request)) {
                    i++
                    recognized = true
                }
            }
            if (!recognized) return null
            if (i < segments.size && RegexUtils.isSlug(segments[i])) {
                appendText(request, RegexUtils.decodeSlug(segments[i]))
            }
            for (name in deepLink.queryParameterNames) {
                val value = deepLink.getQueryParameter(name) ?: continue
                when (name) {
                    REGION_ID -> value.toIntOrNull()?.let { request.regionId = it }
                    CATEGORY_ID -> value.toIntOrNull()?.let { request.categoryId = it }
                    NEW_RESULTS -> value.toLongOrNull()?.let { request.startDate = it }
                    SORT -> request.sort = value
                    PERIOD -> request.period = value
                    QUERY -> appendText(request, value)
                    else -> request.addFilter(name, value)
                }
            }
            request
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun appendText(request: SearchRequest, text: String) {
        request.text = request.text?.takeIf { it.isNotEmpty() }?.let { "$it $text" } ?: text
    }

    private fun parseCategory(slug: String, request: SearchRequest): Boolean {
        val categories = JijiApp.app().categoriesProvider
        var text: String? = null
        val categoryId = when {
            RegexUtils.isCategoryTag(slug) -> {
                val dash = slug.indexOf('-')
                slug.substring(0, dash).toInt().also { id ->
                    if (id > 0) text = slug.substring(dash + 1)
                }
            }
            RegexUtils.isSlug(slug) -> categories.getCategoryId(slug)
            RegexUtils.isId(slug) -> slug.toInt().takeIf { categories.isValidCategoryId(it) } ?: -1
            else -> 0
        }
        if (categoryId <= 0) return false
        request.categoryId = categoryId
        text?.let { request.text = it }
        return true
    }

    private fun parseRegion(slug: String, request: SearchRequest): Boolean {
        if (!RegexUtils.isSlug(slug)) return false
        val regionId = JijiApp.app().regionsProvider.getRegionId(slug)
        if (regionId <= 0) return false
        request.regionId = regionId
        return true
    }

    private fun toJsonValue(value: String): Any =
        if (value.startsWith("[") && value.endsWith("]")) {
            try {
                JSONArray(value)
            } catch (e: Exception) {
                value
            }
        } else value
}
