package ng.jiji.app.managers.adcontacts;

import java.util.Locale;

/**
 * The place an advert was opened from; its name (lower case) goes to analytics and to the advert
 * page, which titles its back button after it.
 */
public enum AdItemReferral {
    DIRECT,
    INSTALL,
    NOTIFICATIONS,
    ADS_LIST,
    FILTERS,
    SEARCH,
    TRENDING,
    SIMILAR,
    SELLER,
    LANDING,
    HISTORY,
    FAV,
    MY_ADS,
    CHAT,
    DELIVERY,
    POSTAD;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
