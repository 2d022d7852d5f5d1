package ng.jiji.app.monetize;

import java.util.Map;

/**
 * The ad pools of the list screens, built from the ads config (keyed by the pool's ad source).
 * A map is null when the config has no ads for the place.
 */
public interface ISponsoredAdsManager {

    Map<String, BaseAdPool> defaultPoolForHome();

    Map<String, BaseAdPool> defaultPoolForLists();

    /**
     * The pools of a category listing (its own, else its parent's); merged over the list pools.
     */
    Map<String, BaseAdPool> defaultPoolForCategory(String categorySlug, String parentCategorySlug);

    Map<String, BaseAdPool> defaultPoolForAdvert();

    Map<String, BaseAdPool> defaultPoolForSeller();
}
