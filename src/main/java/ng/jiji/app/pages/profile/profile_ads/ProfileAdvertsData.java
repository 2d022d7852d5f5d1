/*
 * Holds one page of a user's adverts plus data for the whole listing: counts per ads section,
 * category ids, whether any lots are on auction, and the URL of the next page. The base BaseAdList
 * keeps the ads and the total.
 */
package ng.jiji.app.pages.profile.profile_ads;

import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;

@Deprecated
public class ProfileAdvertsData extends BaseAdList {

    private final String nextUrl;
    private final Map<AdsSection, Integer> adsCounts;
    private final List<Integer> categories;
    private final boolean hasLotsOnAuction;

    ProfileAdvertsData(List<AdItem> ads,
                       String nextUrl,
                       @SuppressWarnings("SameParameterValue") int totalAds,
                       Map<AdsSection, Integer> adsCounts,
                       List<Integer> categories,
                       boolean hasLotsOnAuction) {
        super(ads, totalAds);
        this.nextUrl = nextUrl;
        this.adsCounts = adsCounts;
        this.categories = categories;
        this.hasLotsOnAuction = hasLotsOnAuction;
    }

    /**
     * Paging stops when nextUrl is null or empty. For example, a last page with nextUrl "" gives
     * false.
     */
    boolean hasMoreAds() {
        return nextUrl != null && !nextUrl.isEmpty();
    }

    Map<AdsSection, Integer> getAdsCounts() {
        return adsCounts;
    }

    List<Integer> getCategories() {
        return categories;
    }

    String getNextUrl() {
        return nextUrl;
    }

    boolean hasLotsOnAuction() {
        return hasLotsOnAuction;
    }
}
