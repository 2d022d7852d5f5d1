package ng.jiji.analytics.impressions

import android.content.Context

import org.json.JSONArray

/**
 * Counts what the user saw and clicked in one listing. An ad that comes into view starts an
 * impression and ends it when it leaves the view; a click is recorded at once. When the listing is
 * finished, its impressions go to the storage, which sends them to the server.
 */
class ListingCTRTracker(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val storage: IImpressionsStorage
) : IListingCTRTracker {

    private class Shown(val item: IListingItem, val start: Long)

    private var listing: ListingParams? = null
    private val visible = LinkedHashMap<String, Shown>()
    private val impressions = ArrayList<IImpressionItem>()

    fun isListingInitialized(): Boolean = listing != null

    /**
     * @param pageType what the listing is ("category", "trending", "similars" ...)
     * @param pageArgs the page arguments, e.g. [["slug", "cars"]]
     */
    fun startNewListing(pageType: String, pageArgs: JSONArray?) {
        listing = ListingParams(null, pageArgs, pageType)
        visible.clear()
        impressions.clear()
    }

    override fun startNewListing() {
        startNewListing("", null)
    }

    /**
     * Called with the ads now on the screen. Ads that left the screen end their impression, new
     * ones start one; an ad stays one impression while it remains visible.
     */
    fun trackVisibleAds(ads: List<IListingItem>, scrollControlledByUser: Boolean) {
        val now = nowSeconds()
        val shownNow = LinkedHashMap<String, IListingItem>()
        for (ad in ads) shownNow[key(ad)] = ad

        val iterator = visible.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!shownNow.containsKey(entry.key)) {
                impressions.add(impression(entry.value.item, false, entry.value.start, now))
                iterator.remove()
            }
        }
        for ((key, ad) in shownNow) {
            if (!visible.containsKey(key)) {
                visible[key] = Shown(ad, now)
                rememberListingId(ad)
            }
        }
    }

    fun trackAdClick(ad: IListingItem) {
        rememberListingId(ad)
        val now = nowSeconds()
        impressions.add(impression(ad, true, now, now))
    }

    override fun onImpression(item: IImpressionItem) {
        impressions.add(item)
    }

    override fun onClick(item: IImpressionItem) {
        impressions.add(item)
    }

    override fun finishListing(leavingPage: Boolean) {
        val now = nowSeconds()
        for (shown in visible.values) {
            impressions.add(impression(shown.item, false, shown.start, now))
        }
        visible.clear()
        val params = listing
        if (params != null && impressions.isNotEmpty()) {
            storage.saveImpressions(params, ArrayList(impressions), leavingPage)
        }
        impressions.clear()
        listing = null
    }

    /** The server's X-Listing-ID of the ads names the listing once it is known. */
    private fun rememberListingId(ad: IListingItem) {
        val params = listing ?: return
        val listingId = ad.getXListingID()
        if (params.listingId == null && !listingId.isNullOrEmpty()) {
            listing = params.copy(listingId = listingId)
        }
    }

    private fun key(ad: IListingItem) = "${ad.getId()}:${ad.getListPageNum()}:${ad.getListPosition()}"

    private fun impression(ad: IListingItem, isClick: Boolean, start: Long, end: Long) =
        ImpressionItem(
            ad.getId(), ad.getListPosition(), ad.getListPageNum(), ad.isTop(), isClick,
            ad.getEventParams(), start, end
        )

    private fun nowSeconds() = System.currentTimeMillis() / 1000
}
