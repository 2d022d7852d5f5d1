/*
 * Represents one page of category search results: the ads plus the total count, the next-page URL,
 * extend info, time-period filters, per-category ad counts and a price-valuation flag. The nested
 * Parser is built with a page number and page size. It reads each block of the response JSON in
 * turn and produces an instance whose fields are final and hold the parsed objects as given.
 */
package ng.jiji.app.common.entities.search;

import android.util.SparseIntArray;

import java.util.List;

import ng.jiji.app.common.entities.adlist.BaseAdListResponseParser;
import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.ad_list.SearchExtendInfo;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAdList extends BaseAdList {

    private final int totalAds;
    private final String nextUrl;
    private final SearchExtendInfo extendInfo;
    private final List<SearchTimePeriod> periodFilterParams;
    /**
     * Maps a category id to its found count. It is null when the response has no categories array.
     */
    private final SparseIntArray categoryAdsInfos;
    private final boolean hasPriceValuation;

    /**
     * The constructor is private, so instances are created only by the nested Parser.
     */
    private CategoryAdList(
            List<AdItem> adList,
            int totalAds,
            String nextUrl,
            SearchExtendInfo extend,
            List<SearchTimePeriod> period,
            SparseIntArray categoryAdsInfos,
            boolean hasPriceValuation
    ) {
        super(adList);
        this.totalAds = totalAds;
        this.nextUrl = nextUrl;
        this.extendInfo = extend;
        this.periodFilterParams = period;
        this.categoryAdsInfos = categoryAdsInfos;
        this.hasPriceValuation = hasPriceValuation;
    }

    public SearchExtendInfo getExtendInfo() {
        return extendInfo;
    }
    public int getTotalAds() { return totalAds; }
    public String getNextUrl() { return nextUrl; }
    public List<SearchTimePeriod> getPeriods() { return periodFilterParams; }
    public SparseIntArray getCategoryAdsStats() { return categoryAdsInfos; }
    public boolean isPriceValuationAvailable() { return hasPriceValuation; }

    public static class Parser extends BaseAdListResponseParser<CategoryAdList> {

        public Parser(int page, int pageSize) {
            // Passes the ad item parser and the paging values on to the base response parser.
            super(Parsers.forAdList(), page, pageSize);
        }

        @Override
        protected CategoryAdList parse(JSONObject json) {

            // 1. ads block
            JSONArray adListJSON = json.optJSONArray("results");
            List<AdItem> adList = parseAdList(adListJSON);

            // 2. extend
            JSONObject extendJson = json.optJSONObject("extend");
            SearchExtendInfo extend = Parsers.forSearchExtendItem(false)
                    .parseItem(extendJson);

            // 3. found & periods
            int totalAds = json.optInt("found", 0);
            // When "found" is missing or zero, the total falls back to the number of ads parsed on
            // this page. For example, found=0 with 20 ads gives 20.
            if (totalAds == 0 && adList != null) {
                totalAds = adList.size();
            }
            String nextUrl = JSON.optString(json, "next_url");

            List<SearchTimePeriod> periods = new SearchTimePeriod.Parser().parseList(json.optJSONArray("period_types"));

            // The per-category counts come last and are independent of the ads block.
            SparseIntArray categoryAdsInfos = parseCategoriesInfo(json.optJSONArray("categories"));

            return new CategoryAdList(
                    adList,
                    totalAds,
                    nextUrl,
                    extend,
                    periods,
                    categoryAdsInfos,
                    json.optBoolean("has_price_valuation", false)
            );
        }

        /**
         * Returns null rather than an empty map when the array is absent, so getCategoryAdsStats
         * can return null.
         */
        private SparseIntArray parseCategoriesInfo(JSONArray json) {
            if (json == null) return null;
            SparseIntArray categoryInfos = new SparseIntArray();
            for (int i = 0; i < json.length(); i++) {
                JSONObject o = json.optJSONObject(i);
                // An entry without an id is stored under key 0, and one without found gets a count
                // of 0.
                int id = o.optInt("id", 0);
                int found = o.optInt("found", 0);
                // append falls back to put when a key is not larger than the last one, so unsorted
                // ids still work and a repeated id keeps its last count.
                categoryInfos.append(id, found);
            }
            return categoryInfos;
        }

    }

}
