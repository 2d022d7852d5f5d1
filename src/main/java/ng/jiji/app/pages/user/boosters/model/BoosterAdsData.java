/*
 * Holds one growing list of editable ads for the booster picker. The list is built page by page
 * from JSON responses through parse, or merged from another instance through add, and a hasMore
 * flag and a total count are kept alongside it. resetList and setListState let the caller restart
 * or restore the paging state.
 */
package ng.jiji.app.pages.user.boosters.model;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONObject;

public class BoosterAdsData implements IObjectParser<BoosterAdsData> {

    private static final int DEFAULT_ITEMS_PER_PAGE = 24;

    /**
     * Null means nothing has been loaded yet. isEmpty checks for null, so a loaded page with no
     * results still counts as non-empty.
     */
    private List<AdEditableItem> ads;
    private int totalFound = 0;
    private boolean hasMore = true;

    public BoosterAdsData() { }

    public BoosterAdsData(JSONObject json) {
        parse(json);
    }

    public void parse(JSONObject json) {
        List<AdEditableItem> newList = Parsers.forEditableAdList().parseList(json.optJSONArray("results"));
        // Without a "found" key, the total falls back to this page's size only, not to the size of
        // the accumulated list.
        this.totalFound = json.optInt("found", newList.size());
        int limit = json.optInt("items_per_page", DEFAULT_ITEMS_PER_PAGE);
        // A full page suggests more may follow. With a limit of 24, a page of 24 results keeps
        // hasMore true, and a page of 10 sets it false.
        hasMore = newList.size() >= limit;
        if (ads == null) {
            ads = new ArrayList<>();
        }
        ads.addAll(newList);
    }

    @Override
    public BoosterAdsData parse(String s, List<HttpHeader> list) throws Exception {
        parse(new JSONObject(s));
        return this;
    }


    public void resetList() {
        ads = null;
        hasMore = true;
    }

    public void setListState(List<AdEditableItem> ads, int totalFound, boolean hasMore) {
        this.ads = ads;
        this.totalFound = totalFound;
        this.hasMore = hasMore;
    }


    public boolean isEmpty() {
        return ads == null;
    }

    public List<AdEditableItem> getAds() {
        return ads;
    }

    public void add(BoosterAdsData other) {
        if (other.ads != null) {
            if (ads == null) {
                ads = new ArrayList<>();
            }
            ads.addAll(other.ads);
            // The latest merged page decides whether more remain. A zero total from it keeps the
            // current total.
            hasMore = other.hasMore;
            if (other.totalFound > 0) {
                totalFound = other.totalFound;
            }
        }
    }

    public int getTotalFound() {
        return totalFound;
    }

    public boolean hasMore() {
        return hasMore;
    }


    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setAds(List<AdEditableItem> ads) {
        this.ads = ads;
    }
}
