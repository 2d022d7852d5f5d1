/*
 * Converts between the auctions list's SearchRequest, the server's filter and bid responses, and
 * the rows the list shows. toQueryParams sends the request's filter map under the same slugs that
 * toQuickFilterItem reads back, so a chip's value is whatever the request holds for that slug.
 * toQuickFilters builds the header chips from toQuickFilterItem and rangeText, toItems orders the
 * rows, and toBidResult maps a bid's status to an AuctionBidResult. The JSON helpers store and
 * restore a request, and each restored request is marked as an auction search.
 */
package ng.jiji.app.ui.auctions

import com.google.gson.Gson
import java.math.BigDecimal
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.AuctionBidResponse
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.model.Text
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.auctions.adapter.AuctionsItem
import ng.jiji.bl_entities.fields.IFieldValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns the auctions list's server data into list rows and filter items, and the list's request
 * into query parameters.
 */
class AuctionConverter @Inject constructor(
    private val gson: Gson,
    private val searchRequestConverter: SearchRequestConverter,
    private val configProvider: ConfigProvider,
) {

    /**
     * The query parameters of the list's filters (multi-select values as JSON arrays), with the
     * region and sort order.
     */
    fun toQueryParams(request: SearchRequest): Map<String, String> {
        // Works on a copy, so adding region and sort leaves the request's own filters unchanged.
        // LinkedHashMap keeps the filters in the order the request's map gives them.
        val params = LinkedHashMap(request.filters)
        // A region id of zero or below adds no region parameter.
        if (request.regionId > 0) params[SearchRequestConverter.REGION_ID] = request.regionId.toString()
        request.sort?.let { params[SearchRequestConverter.SORT] = it }
        return params
    }

    /**
     * The marketplace's listing of the same search text.
     */
    fun toMarketplaceRequest(text: String?): PageRequest =
        searchRequestConverter.toPageRequest(SearchRequest().apply { this.text = text })

    fun requestToJson(request: SearchRequest): String = searchRequestConverter.toJSON(request).toString()

    /**
     * Text that is not JSON, or that the converter rejects, gives null. Any request that is
     * restored is marked as an auction search.
     */
    fun requestFromJson(json: String): SearchRequest? =
        runCatching { searchRequestConverter.fromJSON(JSONObject(json)) }.getOrNull()?.apply { isAuction = true }

    /**
     * The filter's params in the form the range picker reads.
     */
    fun filterParamsJson(filter: AuctionFiltersResponse.Filter): String = gson.toJson(filter)

    /**
     * The chips of the filters shown in the header, with the chosen values.
     */
    fun toQuickFilters(filters: List<AuctionFiltersResponse.Filter>, request: SearchRequest): List<AuctionsItem.QuickFilter> =
        filters.filter { it.forHeader }.map { filter ->
            val value: Text? = when (val item = toQuickFilterItem(filter, request)) {
                is QuickFilterItem.Select -> item.value?.let { Text(it.title ?: it.name) }
                is QuickFilterItem.MultiSelect -> item.values?.takeIf { it.isNotEmpty() }
                    ?.let { values -> Text(values.joinToString(", ") { it.title ?: it.name }) }
                is QuickFilterItem.Slider -> rangeText(item.minValue, item.maxValue, filter.unit)
                is QuickFilterItem.PriceRange -> rangeText(item.minValue, item.maxValue, item.currencySymbol)
                else -> null
            }
            // Range filters get no expand icon; choice filters get ic_expand_16.
            AuctionsItem.QuickFilter(
                name = filter.slug,
                label = Text(filter.label),
                value = value,
                iconRes = if (filter.range != null) null else R.drawable.ic_expand_16,
            )
        }

    private fun rangeText(min: Long?, max: Long?, unit: String?): Text? {
        // With neither end set, the chip shows no value.
        if (min == null && max == null) return null
        // A missing or empty unit adds nothing; otherwise a space and the unit are appended.
        val suffix = unit?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: ""
        return Text(
            when {
                // For example, min 100, max 500 and unit km give "100 - 500 km"; only a min gives
                // "> 100 km", and only a max gives "< 500 km".
                min != null && max != null -> "$min - $max$suffix"
                min != null -> "> $min$suffix"
                else -> "< $max$suffix"
            }
        )
    }

    /**
     * The filter with its current value from the request. Ranges come from filter_data (the slugs
     * of both ends), choices from the filter's values; "price" ranges get the currency.
     */
    fun toQuickFilterItem(filter: AuctionFiltersResponse.Filter, request: SearchRequest): QuickFilterItem {
        val range = filter.range
        if (range != null) {
            // When the server gives no end slug, the filter's slug gets a suffix; for example,
            // "year" becomes "year_min" and "year_max".
            val slugMin = range.min?.slug ?: (filter.slug + "_min")
            val slugMax = range.max?.slug ?: (filter.slug + "_max")
            // A missing or non-numeric value leaves that end open as null.
            val minValue = request.filters[slugMin]?.toLongOrNull()
            val maxValue = request.filters[slugMax]?.toLongOrNull()
            // A range counts as a price by its slug or by its visual type. Only then is the
            // currency symbol from the prefs added.
            return if (filter.slug == "price" || filter.visualType == "price") {
                QuickFilterItem.PriceRange(
                    slug = filter.slug, slugMin = slugMin, slugMax = slugMax, label = filter.label,
                    iconRes = null, currencySymbol = configProvider.prefs.currencySymbol,
                    possibleMin = range.min?.limit, possibleMax = range.max?.limit, possibleValues = null,
                    minValue = minValue, maxValue = maxValue,
                )
            } else {
                QuickFilterItem.Slider(
                    slug = filter.slug, slugMin = slugMin, slugMax = slugMax, label = filter.label,
                    iconRes = null, possibleMin = range.min?.limit, possibleMax = range.max?.limit,
                    minValue = minValue, maxValue = maxValue,
                )
            }
        }
        val values: List<IFieldValue> = filter.values
        // The raw request value for this slug; for multi-select filters it may hold a JSON array.
        val chosen = request.filters[filter.slug]
        return if (filter.visualType == "multiselect" || filter.visualType == "checkbox") {
            // A JSON array such as ["a","b"] gives the names a and b. A value that does not parse
            // as an array is taken as one name, so "a" gives just a.
            val names = chosen?.let { runCatching { JSONArray(it) }.getOrNull() }
                ?.let { array -> (0 until array.length()).map { array.optString(it) }.toSet() }
                ?: chosen?.let { setOf(it) }
            QuickFilterItem.MultiSelect(
                slug = filter.slug, label = filter.label, placeholder = filter.placeholder,
                parentFilterSlug = filter.parentSlug, iconRes = null, possibleValues = values,
                values = names?.let { n -> values.filter { it.name in n }.toSet() },
            )
        } else {
            QuickFilterItem.Select(
                slug = filter.slug, label = filter.label, placeholder = filter.placeholder,
                parentFilterSlug = filter.parentSlug, iconRes = null, possibleValues = values,
                value = chosen?.let { c -> values.firstOrNull { it.name == c } },
            )
        }
    }

    /**
     * Rows of the list: tabs, filter chips, the "notify me" row (first page, no search), then the
     * auctions; an empty list says whether the search text or the filters found nothing.
     */
    fun toItems(
        tabs: List<AuctionsItem.Tab>,
        quickFilters: List<AuctionsItem.QuickFilter>,
        auctions: List<Auction>,
        query: String?,
        showNotifyMe: Boolean,
        subscriptionId: Long?,
        canUnsubscribe: Boolean,
        extendedGuids: Set<String>,
    ): List<AuctionsItem> {
        val items = mutableListOf<AuctionsItem>()
        if (tabs.isNotEmpty()) {
            // The tabs row is added whenever there are tabs, but marked to show only when there
            // are at least two.
            items += AuctionsItem.Tabs(tabs, show = tabs.size > 1)
        }
        if (quickFilters.isNotEmpty()) {
            items += AuctionsItem.QuickFilters(quickFilters)
        }
        // The notify-me row is left out while there is search text.
        if (showNotifyMe && query.isNullOrEmpty()) {
            // Gets extra top padding when no chip row sits above it.
            items += AuctionsItem.NotifyMe(extraPaddingTop = quickFilters.isEmpty())
        }
        if (auctions.isEmpty()) {
            // An empty result names the search text when there is one. Otherwise it points to the
            // filters and carries the subscription id and whether it can be removed.
            items += if (!query.isNullOrEmpty()) {
                AuctionsItem.EmptySearchForQuery(query)
            } else {
                AuctionsItem.EmptySearchForFilters(subscriptionId, canUnsubscribe)
            }
        }
        auctions.forEach { auction ->
            items += if (auction.state?.status == Auction.FINISHED) {
                AuctionsItem.AuctionCompact(auction)
            } else {
                AuctionsItem.AuctionFull(auction, extended = auction.guid in extendedGuids)
            }
        }
        return items
    }

    /**
     * The bid's outcome: "ok"; "not_enough_balance" (balance, required amount and percent);
     * "max_bid_changed" (the new highest bid); "finished"; any other status is an error with the
     * server's message.
     */
    fun toBidResult(response: AuctionBidResponse, amount: BigDecimal): AuctionBidResult = when (response.status) {
        "ok" -> BidSuccess
        "not_enough_balance" -> BidRechargeBalance(
            balanceAmount = response.balanceAmount ?: 0,
            bidAmount = amount,
            requireAmount = response.bidRequiredAmount ?: 0,
            percent = response.percent ?: 0,
        )
        "max_bid_changed" -> BidChanged(response.maxBid ?: 0)
        "finished" -> BidAuctionFinished
        else -> BidError(response.error.orEmpty())
    }
}
