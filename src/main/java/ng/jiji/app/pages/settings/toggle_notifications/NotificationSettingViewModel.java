package ng.jiji.app.pages.settings.toggle_notifications;

/**
 * One row of the notification settings screen: its kind, title, key and whether it is on.
 */
class NotificationSettingViewModel {

    final NotificationType type;
    final String title;
    final String slug;
    boolean enabled;

    NotificationSettingViewModel(NotificationType type, String title, String slug, boolean enabled) {
        this.type = type;
        this.title = title;
        this.slug = slug;
        this.enabled = enabled;
    }

    String getSlug() {
        return slug;
    }

    boolean isEnabled() {
        return enabled;
    }
}
