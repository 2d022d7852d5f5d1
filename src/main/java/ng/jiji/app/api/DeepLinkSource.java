package ng.jiji.app.api;

import java.util.Locale;

/**
 * Where a deep link came from; its key (the lower-case name) goes with the deep-link event.
 */
public enum DeepLinkSource {
    EXTERNAL,
    INSTALL,
    ONELINK,
    PUSH,
    REDIRECT,
    IN_APP_PAGE,
    IN_APP_BANNER,
    CATEGORY_BANNER,
    PERSONAL_RECOMMENDATION,
    PROFILE_ALERT,
    VALUATION,
    AD_FOLLOWER_CHAT;

    public String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }
}
