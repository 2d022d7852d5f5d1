package ng.jiji.app.pages.settings.toggle_notifications;

import ng.jiji.app.R;

/**
 * Push kinds are kept on the device under their slug; EMAIL and SMS rows come from the server with
 * their own key and title.
 */
enum NotificationType {
    RECOMMENDATIONS("recommendations", R.string.notification_settings_recommendations),
    MESSAGES("messages", R.string.notification_settings_messages),
    MY_ADS("my_ads", R.string.notification_settings_my_ads),
    PREMIUM_SERVICES("premium_services", R.string.notification_settings_premium_services),
    JOBS("jobs", R.string.notification_settings_jobs),
    DISCOUNTS("discounts", R.string.notification_settings_discounts),
    EMAIL(null, 0),
    SMS(null, 0);

    final String slug;
    final int defaultTitleId;

    NotificationType(String slug, int defaultTitleId) {
        this.slug = slug;
        this.defaultTitleId = defaultTitleId;
    }
}
