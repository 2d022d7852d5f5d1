/*
 * Converts listing API responses and the current SearchRequest into display items and server
 * addresses. Ad responses of three shapes are serialized back to JSON and read by one
 * AdItemParser. The search state goes through SearchRequestConverter to become GET params, which
 * feed the API listing url, the site content url, the filter query and the subscription request.
 * buildFiltersAndListLayout is the main assembler: it builds the quick filter row, reapplies the
 * request's choices to the top selection rows, then places in-list filters and sponsored cards
 * among the ads by index. Apart from its injected providers, the class holds only one parser
 * instance, which every call reuses.
 */
package ng.jiji.app.ui.adverts

import android.content.res.Resources
import android.net.Uri
import android.util.Pair
import com.google.android.gms.ads.nativead.NativeAd
import javax.inject.Inject
import ng.jiji.app.api.model.request.SubscribeToSearchResultsRequest
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.model.response.UserAdsResponse
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.PremiumBadgesProvider
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.ad.AdItemParser
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.bl_entities.filters.TopSelectionFilter
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns listing responses and the search state into what the listing screens show: ad items, the
 * quick filters, the top selections and the whole list, and the search state into the urls and
 * requests of the server.
 */
class AdvertsConverter @Inject constructor(
    private val badgesProvider: PremiumBadgesProvider,
    val gson: GsonProvider,
    private val config: ConfigProvider,
    private val searchRequestConverter: SearchRequestConverter,
    private val domainsProvider: DomainsProvider,
) {

    /**
     * Everything the listing screen needs in one value. filters holds the quick filters with the
     * sort and period filters appended, while items holds the rows of the list in display order.
     */
    data class ListLayoutParams(
        val items: List<Item>,
        val isBookmarked: Boolean,
        val categoryTitle: String?,
        val filters: List<QuickFilterItem>,
        val searchBarText: String?,
        val selectedFiltersCount: Int,
        val showEmpty: Boolean,
        val isFromAuction: Boolean,
    )

    private val adParser = AdItemParser()

    /**
     * Each public overload serializes its response type with the provided Gson and then takes the
     * shared JSON path below.
     */
    fun toAdItem(advert: SearchAdsResponse.Advert, xListingId: String?, position: Int, pageIndex: Int): AdItem =
        toAdItem(gson.gson.toJson(advert), xListingId, position, pageIndex)

    fun toAdItem(advert: AdvertResponse.Advert, xListingId: String?, position: Int, pageIndex: Int): AdItem =
        toAdItem(gson.gson.toJson(advert), xListingId, position, pageIndex)

    fun toAdItem(advert: UserAdsResponse.Advert, xListingId: String?, position: Int, pageIndex: Int): AdItem =
        toAdItem(gson.gson.toJson(advert), xListingId, position, pageIndex)

    /**
     * Both advert forms carry the keys of the listing JSON, so one parser reads them; the item then
     * learns its place in the listing and its premium badge look.
     */
    private fun toAdItem(json: String, xListingId: String?, position: Int, pageIndex: Int): AdItem {
        /**
         * When the parser returns null, a bare item is built from the id alone; optLong yields 0
         * when the JSON has no id. The JSON text is parsed a second time for this fallback.
         */
        val item = adParser.parseItem(JSONObject(json)) ?: AdItem(JSONObject(json).optLong("id"))
        /**
         * Records where in the listing the item came from. The listing id is attached as given,
         * even when it is null.
         */
        item.setSourceListParams(position, pageIndex)
        item.setXListingID(xListingId)
        /**
         * Badge parameters are set on the same item object that is returned.
         */
        badgesProvider.providePremiumBadgeParams(item)
        return item
    }

    fun toAdvertItem(ad: AdItem, listStyle: String, isViewed: Boolean): AdvertItem =
        AdvertItem(ad, listStyle, isViewed)

    /**
     * The card of a sponsored ad source at the position; null for a source of another network.
     */
    fun toSponsoredAdItem(source: AdsSource, position: Int, style: String, contentUrl: String?, ad: Any?): SponsoredAdItem? =
        when (source.source) {
            // Only AdMob cards receive a flag, which is true when the style is "list". The ad
            // object is cast with as?, so an object of another type gives a card with a null ad.
            AdsSource.SOURCE_ADMOB -> SponsoredAdItem.AdMobItem(source, position, style, ad as? NativeAd, style == "list")
            AdsSource.SOURCE_FACEBOOK -> SponsoredAdItem.FacebookAdItem(source, position, style, ad as? com.facebook.ads.NativeAd)
            // Web AdMob cards take the content url instead of a native ad object.
            AdsSource.SOURCE_ADMOB_WEB -> SponsoredAdItem.AdMobWebItem(source, position, style, contentUrl)
            else -> null
        }

    fun fromDeepLink(uri: Uri): SearchRequest? = searchRequestConverter.parseDeepLink(uri)

    /**
     * The query of the category's dynamic filters for the request.
     */
    fun toFiltersUrl(request: SearchRequest, sortParams: AdsListingSortParams): List<Pair<String, String>> =
        searchRequestConverter.toGETParams(request, sortParams)

    /**
     * Gives the same params as toFiltersUrl, but returns null instead of an empty list, so callers
     * can tell that the request adds nothing to the query.
     */
    fun searchUrlParams(request: SearchRequest, sortParams: AdsListingSortParams): List<Pair<String, String>>? =
        searchRequestConverter.toGETParams(request, sortParams).takeIf { it.isNotEmpty() }

    /**
     * The first listing page: the category (narrowed by its tag) or the whole search, with the
     * request's query.
     */
    fun toSearchUrl(
        categorySlug: String?,
        categoryTag: String?,
        request: SearchRequest,
        sortParams: AdsListingSortParams,
        showAdultItems: Boolean,
    ): String {
        // For example, slug "cars" with tag "used" gives "/c/cars/used", an empty or null tag
        // gives "/c/cars", and a null or empty slug gives "/search".
        val path = if (categorySlug.isNullOrEmpty()) "/search"
        else "/c/$categorySlug" + (categoryTag?.takeIf { it.isNotEmpty() }?.let { "/$it" } ?: "")
        val builder = Uri.parse(domainsProvider.getApiV1() + path).buildUpon()
        // The category id goes into the query only in search mode, because in category mode the
        // slug is in the path. A categoryId of 0 or less means no category.
        if (categorySlug.isNullOrEmpty() && request.categoryId > 0) {
            builder.appendQueryParameter(SearchRequestConverter.CATEGORY_ID, request.categoryId.toString())
        }
        for (param in searchRequestConverter.toGETParams(request, sortParams)) {
            builder.appendQueryParameter(param.first, param.second)
        }
        // adult=1 is appended after the filter params; when the flag is false, nothing is added.
        if (showAdultItems) builder.appendQueryParameter("adult", "1")
        return builder.build().toString()
    }

    /**
     * The site page of the listing, which sponsored ads are matched to.
     */
    fun toAdmobContentUrl(
        categorySlug: String?,
        regionSlug: String?,
        request: SearchRequest,
        sortParams: AdsListingSortParams,
    ): String {
        // Empty slugs are dropped before joining. For example, "lagos" and "cars" give
        // "lagos/cars", while two empty slugs give just the prefix and a trailing "/".
        val path = listOfNotNull(regionSlug?.takeIf { it.isNotEmpty() }, categorySlug?.takeIf { it.isNotEmpty() })
            .joinToString("/")
        val builder = Uri.parse(domainsProvider.getSitePrefix() + "/" + path).buildUpon()
        for (param in searchRequestConverter.toGETParams(request, sortParams)) {
            // The region id param is left out of the query whether or not a region slug went into
            // the path.
            if (param.first != SearchRequestConverter.REGION_ID) builder.appendQueryParameter(param.first, param.second)
        }
        return builder.build().toString()
    }

    fun toAnalyticsPageParams(request: SearchRequest): JSONObject = searchRequestConverter.toJSON(request)

    /**
     * Ids and prices of 0 or less, and a blank term, become null rather than 0 or "". Price bounds
     * are removed from filters because they already travel in priceMin and priceMax. Each
     * remaining filter value, split by filterValues, is sent with the same string as both of its
     * fields.
     */
    fun toSubscriptionRequest(request: SearchRequest): SubscribeToSearchResultsRequest =
        SubscribeToSearchResultsRequest(
            id = request.subscriptionId.takeIf { it > 0 },
            regionId = request.regionId.takeIf { it > 0 },
            categoryId = request.categoryId.takeIf { it > 0 },
            term = request.text?.trim()?.takeIf { it.isNotEmpty() },
            priceMin = request.priceMin.takeIf { it > 0 },
            priceMax = request.priceMax.takeIf { it > 0 },
            sort = request.sort,
            period = request.period,
            filters = request.filters
                .filterKeys { it != "price_min" && it != "price_max" }
                .mapValues { (_, value) ->
                    filterValues(value).map { SubscribeToSearchResultsRequest.FilterValue(it, it) }
                },
        )

    /**
     * A top selection row: icons when its values have pictures, texts otherwise; null for a row
     * without values.
     */
    fun toTopSelection(filter: TopSelectionFilter, chosenValues: MutableSet<ITopSelectionValue>): AdvertsItem.TopSelectionItem? {
        // A row needs both a slug and at least one value, otherwise it is null.
        val slug = filter.filterSlug ?: return null
        val values = filter.items.takeIf { it.isNotEmpty() } ?: return null
        // A single value with an image or an icon is enough to show the whole row as icons.
        return if (values.any { it.hasImageUrl() || it.hasIcon() })
            AdvertsItem.TopSelectionItem.Icons(slug, values, chosenValues, filter.isMultiSelect)
        else
            AdvertsItem.TopSelectionItem.Texts(slug, values, chosenValues, filter.isMultiSelect)
    }

    /**
     * The quick filter of a filter of the category, with its value from the request (or from the
     * in-list value given); null for a kind the quick filters do not show.
     */
    fun toQuickFilter(
        filter: FilterParams,
        request: SearchRequest,
        sortParams: AdsListingSortParams,
        timePeriods: List<SearchTimePeriod>?,
        sortOrders: List<SortOrder>?,
        filterValue: FilterValue? = null,
    ): QuickFilterItem? {
        val name = filter.name
        // Sort and period are matched by name before the input type is checked. Only an Exact
        // in-list value is used for them; any other kind of value is ignored.
        if (name == sortParams.sortParamName) {
            return sortFilter(sortOrders, request, sortParams, (filterValue as? FilterValue.Exact)?.value)
        }
        if (name == sortParams.periodParamName) {
            return periodFilter(timePeriods, request, sortParams, (filterValue as? FilterValue.Exact)?.value)
        }
        val label: CharSequence = filter.title
        val placeholder: CharSequence? = filter.placeholder.takeIf { it.isNotEmpty() }
        return when (filter.inputType) {
            "select", "single_select", "radio", "rental_type" -> {
                // An in-list Exact value wins over the request's value. A chosen name that is not
                // among the filter's values still shows, as a FieldValue with id -2 that carries
                // the raw string.
                val chosen = (filterValue as? FilterValue.Exact)?.value ?: request.filters[name]
                QuickFilterItem.Select(
                    name, label, placeholder, filter.parentSlug, null, filter.valueList,
                    chosen?.let { value -> filter.valueList.firstOrNull { it.name == value } ?: FieldValue(-2, value, null) }
                )
            }
            "multi_select", "multiselect" -> {
                // The request may hold a JSON array string, which filterValues splits. An empty
                // list of values leaves nothing selected (null).
                val chosen = (filterValue as? FilterValue.Multi)?.values
                    ?: request.filters[name]?.let { filterValues(it) }
                QuickFilterItem.MultiSelect(
                    name, label, placeholder, filter.parentSlug, null, filter.valueList,
                    chosen?.takeIf { it.isNotEmpty() }?.map { value ->
                        filter.valueList.firstOrNull { it.name == value } ?: FieldValue(-2, value, null)
                    }?.toSet()
                )
            }
            "slider" -> {
                // Slider keys default to the name with a suffix, so "mileage" gives "mileage_min"
                // and "mileage_max". Request values that do not parse as Long become null.
                val slugMin = filter.min?.filterName ?: "${name}_min"
                val slugMax = filter.max?.filterName ?: "${name}_max"
                val range = filterValue as? FilterValue.Range
                QuickFilterItem.Slider(
                    name, slugMin, slugMax, label, null,
                    filter.min?.value, filter.max?.value,
                    range?.minValue?.toLong() ?: request.filters[slugMin]?.toLongOrNull(),
                    range?.maxValue?.toLong() ?: request.filters[slugMax]?.toLongOrNull(),
                )
            }
            "price_range" -> {
                // Keys default to "price_min" and "price_max". Missing bounds of prefill options
                // become 0. The request prices are read from priceMin and priceMax whatever the
                // keys are, and values of 0 or less count as unset.
                val range = filterValue as? FilterValue.Range
                QuickFilterItem.PriceRange(
                    name, filter.min?.filterName ?: "price_min", filter.max?.filterName ?: "price_max",
                    label, null, config.prefs.currencySymbol,
                    filter.min?.value, filter.max?.value,
                    filter.prefillOptions?.map { (it.from ?: 0).toLong() to (it.to ?: 0).toLong() },
                    range?.minValue?.toLong() ?: request.priceMin.takeIf { it > 0 },
                    range?.maxValue?.toLong() ?: request.priceMax.takeIf { it > 0 },
                )
            }
            else -> null
        }
    }

    /**
     * The whole listing: banners, quick filters, top selections, the results line, the display
     * style row and the ads (sponsored cards and in-list filters among them), then the extended
     * results, and a loading row while a page loads.
     */
    internal fun buildFiltersAndListLayout(
        displayStyle: String,
        bannersCarousel: List<CategoryBanner>?,
        topSelectionFilters: List<AdvertsItem.TopSelectionItem>?,
        allFilters: List<FilterParams>?,
        request: SearchRequest,
        timePeriods: List<SearchTimePeriod>?,
        sortOrders: List<SortOrder>?,
        categoriesAdsCounts: Map<Int, Int>,
        category: Category?,
        regionsAdsCounts: Map<Int, Int>,
        region: Region?,
        loadingError: Boolean,
        adsListing: List<AdItem>,
        extendedAds: List<AdvertsViewModel.ExtendedAds>,
        totalAdsFound: Int?,
        internalSuggests: List<SearchAdsResponse.InternalSuggest>?,
        adsSources: List<AdsSource>,
        loading: BaseViewModel.Loading,
        afterLoading: Boolean,
        contentUrl: String?,
        gridColumnsCount: Int,
    ): ListLayoutParams {
        // Sort params come from the config prefs rather than from an argument. The sort and period
        // filters here are built without any in-list value.
        val sortParams = config.prefs.listingParams
        val sortFilter = sortFilter(sortOrders, request, sortParams, null)
        val periodFilter = periodFilter(timePeriods, request, sortParams, null)

        val filters = ArrayList<QuickFilterItem>()
        // The category and region filters always come first. They are followed by the header
        // filters in the order of allFilters, skipping any that toQuickFilter turns into null.
        filters += QuickFilterItem.CategoryFilter(adsCounts = categoriesAdsCounts, value = category)
        filters += QuickFilterItem.RegionFilter(adsCounts = regionsAdsCounts, categoryId = request.categoryId, value = region)
        allFilters.orEmpty()
            .filter { it.isForHeader }
            .mapNotNullTo(filters) { toQuickFilter(it, request, sortParams, timePeriods, sortOrders) }

        val items = ArrayList<Item>()
        // The carousel row is added only for a non-empty list. Its third argument is true when
        // there is more than one banner. The width comes from the system display metrics, not from
        // the window.
        bannersCarousel?.takeIf { it.isNotEmpty() }?.let { banners ->
            items += AdvertsItem.BannersCarousel(banners, 0, banners.size > 1, Resources.getSystem().displayMetrics.widthPixels)
        }
        items += AdvertsItem.QuickFilters(filters, request.filtersCount(), loadingError)
        // Each build recomputes the chosen values from the current request, so the chips follow
        // the request and not choices stored in the row. Icons and Texts rows are copied with the
        // new set; any other subtype passes through unchanged.
        topSelectionFilters?.forEach { row ->
            val chosen = activeTopSelectionValues(row, request)
            items += when (row) {
                is AdvertsItem.TopSelectionItem.Icons -> row.copy(chosenValues = chosen)
                is AdvertsItem.TopSelectionItem.Texts -> row.copy(chosenValues = chosen)
                else -> row
            }
        }
        if (totalAdsFound != null) {
            items += AdvertsItem.ListingResultsInfo(totalAdsFound, region?.name, category?.name)
        }
        // The display style row, which carries the sort and period filters, appears only when
        // there are ads.
        if (adsListing.isNotEmpty()) {
            items += AdvertsItem.DisplayStyleItem(displayStyle, sortFilter, periodFilter)
        }

        // In-list filters are keyed by position, and each is placed before the ad at that index.
        // For duplicate positions, associateBy keeps the last one.
        val inListFilters = internalSuggests.orEmpty().associateBy { it.pos }
        // The list style counts as one column. The grid count is raised to at least 1 so the
        // modulus below never divides by zero.
        val columns = if (displayStyle == "list") 1 else gridColumnsCount.coerceAtLeast(1)
        adsListing.forEachIndexed { index, ad ->
            inListFilters[index]?.let { items += toInListFilter(it) }
            adsSources.forEach { source ->
                val start = source.start
                val period = source.period
                // A source with no period is placed only at its start index. With a period, it
                // repeats every period times columns ads, counting from start, or from 0 when
                // start is null. For example, start 2, period 5 and 2 columns place a card at
                // indexes 2, 12 and 22. Cards go before the ad, in the order of adsSources.
                if (start == index || (period != null && period > 0 && index >= (start ?: 0) &&
                        (index - (start ?: 0)) % (period * columns) == 0)) {
                    toSponsoredAdItem(source, index, displayStyle, contentUrl, null)?.let(items::add)
                }
            }
            items += toAdvertItem(ad, displayStyle, false)
        }
        // Extended ads follow the main listing. Each group comes with its info row first.
        extendedAds.forEach { extension ->
            items += extension.extendInfo
            extension.ads.forEach { items += toAdvertItem(it, displayStyle, false) }
        }
        // The loading row is added only for list loading, not for other loading states.
        if (loading == BaseViewModel.Loading.LIST) {
            items += LoadingItem()
        }

        // showEmpty needs a finished load with no loading in progress, a total of exactly 0 (null
        // does not count), and no ads in either the main listing or the extended groups.
        return ListLayoutParams(
            items = items,
            isBookmarked = request.subscriptionId > 0,
            categoryTitle = category?.name,
            filters = filters + listOfNotNull(sortFilter, periodFilter),
            searchBarText = request.text,
            selectedFiltersCount = request.filtersCount(),
            showEmpty = afterLoading && loading == BaseViewModel.Loading.NONE && totalAdsFound == 0 &&
                adsListing.isEmpty() && extendedAds.all { it.ads.isEmpty() },
            isFromAuction = request.isAuction,
        )
    }

    private fun sortFilter(
        sortOrders: List<SortOrder>?,
        request: SearchRequest,
        sortParams: AdsListingSortParams,
        value: String?,
    ): QuickFilterItem.Sort? {
        // Orders come from the argument, else from the prefs, and the result is null when both are
        // empty. A chosen slug that matches no order leaves the value null.
        val orders = sortOrders?.takeIf { it.isNotEmpty() } ?: sortParams.sortOrders.takeIf { it.isNotEmpty() } ?: return null
        val chosen = value ?: request.sort
        return QuickFilterItem.Sort(
            slug = sortParams.sortParamName ?: SearchRequestConverter.SORT,
            possibleValues = orders,
            value = orders.firstOrNull { it.slug == chosen },
        )
    }

    private fun periodFilter(
        timePeriods: List<SearchTimePeriod>?,
        request: SearchRequest,
        sortParams: AdsListingSortParams,
        value: String?,
    ): QuickFilterItem.SearchPeriod? {
        // Unlike sort, the period filter has no fallback list in the prefs: no periods means no
        // filter.
        val periods = timePeriods?.takeIf { it.isNotEmpty() } ?: return null
        val chosen = value ?: request.period
        return QuickFilterItem.SearchPeriod(
            slug = sortParams.periodParamName ?: SearchRequestConverter.PERIOD,
            possibleValues = periods,
            value = periods.firstOrNull { it.slug == chosen },
        )
    }

    private fun toInListFilter(suggest: SearchAdsResponse.InternalSuggest): AdvertsItem.InListFilter =
        AdvertsItem.InListFilter(
            suggest.pos,
            suggest.title,
            suggest.name,
            suggest.values.map { value ->
                if (value.minValue != null || value.maxValue != null)
                    // A value with either bound becomes a Range; a value with no bounds becomes an
                    // Exact with its plain value.
                    FilterValue.Range(suggest.name, value.name, value.minValue, value.maxValue)
                else
                    FilterValue.Exact(suggest.name, value.name, value.value)
            }
        )

    /**
     * The values of the row whose filters the request holds (all of a value's keys must match); a
     * trailing "other" value counts when the request holds its filter with a value no regular chip
     * matched.
     */
    private fun activeTopSelectionValues(row: AdvertsItem.TopSelectionItem, request: SearchRequest): Set<ITopSelectionValue> {
        // A regular value is active only when its filters object is non-null and every key in it
        // matches the request.
        val active = row.possibleValues
            .filter { it !is OtherSelectionFilterViewModel && it.filters != null && matches(it.filters, request) }
            .toMutableSet()
        // An "other" value is considered only when it is the last one in the row.
        val other = row.possibleValues.lastOrNull() as? OtherSelectionFilterViewModel
        // In a single-select row, "other" can become active only when no regular chip matched.
        if (other != null && (active.isEmpty() || row.isMultiSelect)) {
            val requested = request.filters[other.filterName]?.let { filterValues(it) }.orEmpty()
            // Only counts are compared. For example, a request holding ["a","b"] with one matched
            // chip gives 2 > 1, so "other" is added.
            if (requested.size > active.size) active += other
        }
        return active
    }

    private fun matches(filters: JSONObject, request: SearchRequest): Boolean {
        // Every key must match. An empty filters object therefore matches any request.
        for (key in filters.keys()) {
            val ok = when (key) {
                "price_min" -> request.priceMin == filters.optLong(key, 0L)
                "price_max" -> request.priceMax == filters.optLong(key, 0L)
                "region_id" -> request.regionId == filters.optInt(key, 0)
                "category_id" -> request.categoryId == filters.optInt(key, 0)
                "period" -> request.period == filters.optString(key)
                "sort" -> request.sort == filters.optString(key)
                "query" -> request.text == filters.optString(key)
                else -> {
                    val requested = request.filters[key]
                    // A JSON null requires the request to lack the key. Otherwise the request must
                    // hold every chip value: for example, a request of ["a","b"] satisfies a chip
                    // of "a". optString turns an array into its "[...]" text, which filterValues
                    // splits again.
                    if (filters.isNull(key)) requested == null
                    else requested != null && filterValues(requested).containsAll(filterValues(filters.optString(key)))
                }
            }
            if (!ok) return false
        }
        return true
    }

    /**
     * The values a filter holds: the items of a JSON array, or the single value.
     */
    private fun filterValues(value: String): List<String> =
        if (value.startsWith("[") && value.endsWith("]")) {
            // For example, ["a","b"] gives a and b, and "red" gives red. Text that looks like an
            // array but does not parse is kept as one value.
            try {
                JSONArray(value).let { array -> (0 until array.length()).map { array.optString(it) } }
            } catch (e: Exception) {
                listOf(value)
            }
        } else listOf(value)
}
