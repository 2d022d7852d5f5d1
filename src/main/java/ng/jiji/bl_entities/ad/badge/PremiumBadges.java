package ng.jiji.bl_entities.ad.badge;

import java.util.Map;

/**
 * The display parameters of the premium badges, by badge slug.
 */
public class PremiumBadges {

    private final Map<String, PremiumBadgeParams> params;

    public PremiumBadges(Map<String, PremiumBadgeParams> params) {
        this.params = params;
    }

    /** The parameters of the badge with this slug, or null. */
    public PremiumBadgeParams getParamsByKey(String slug) {
        return params == null ? null : params.get(slug);
    }
}
