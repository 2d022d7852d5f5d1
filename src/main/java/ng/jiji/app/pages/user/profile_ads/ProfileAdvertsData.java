/*
 * Holds one parsed page of the user's adverts. The ads and the total found go to BaseAdList, next
 * to the next-page URL, the per-section counts and the category ids from the same response. The
 * constructor is package-private, so only code in this package, such as the response parser, can
 * build one.
 */
package ng.jiji.app.pages.user.profile_ads;

import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;

public class ProfileAdvertsData extends BaseAdList {
    private final String nextUrl;
    private final Map<AdsSection, Integer> adsCounts;
    private final List<Integer> categories;

    ProfileAdvertsData(List<AdItem> ads, String nextUrl,
                       int found, Map<AdsSection, Integer> adsCounts,
                       List<Integer> categories
    ) {
        super(ads, found);

        this.nextUrl = nextUrl;
        this.adsCounts = adsCounts;
        this.categories = categories;
    }

    Map<AdsSection, Integer> getAdsCounts() {
        return adsCounts;
    }

    /**
     * A null next_url and an empty one both mean there is no further page to load.
     */
    boolean hasMoreAds() {
        return nextUrl != null && !nextUrl.isEmpty();
    }

    String getNextUrl() {
        return nextUrl;
    }

    List<Integer> getCategories() {
        return categories;
    }
}
