package ng.jiji.app.analytics.events;

import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;

/**
 * Shortcuts the older screens use to log their events.
 */
public class UserEvents {

    private static final String KEY_INSTALL_TRACKED = "install_tracked";

    private UserEvents() {
    }

    private static void log(Event event) {
        JijiApp.app().getEventsManager().log(event);
    }

    public static void trackEvent(String name, int value) {
        log(new Event.SimpleTagEvent("user_event", name, String.valueOf(value)));
    }

    /**
     * Logs the event with the campaign of the link that led to it.
     */
    public static void trackEventWithStrictUTMs(String name, Uri link, int value) {
        JijiApp.app().getSessionManager().setCampaignURL(link);
        trackEvent(name, value);
    }

    /**
     * The session continues under the campaign of this link.
     */
    public static void startUtmCampaignSession(String link) {
        JijiApp.app().getSessionManager().setCampaignURL(Uri.parse(link));
    }

    /**
     * A notification the app showed by itself (planned locally) was acted on.
     */
    public static void trackOfflineNotification(String notificationType, String action) {
        log(new Event.SimpleTagEvent("offline_notification", action, notificationType));
    }

    /**
     * A notification from the server's list was opened.
     */
    public static void trackEventByOnlineNotification(String notificationType) {
        log(new Event.SimpleTagEvent("online_notification", "open", notificationType));
    }

    /**
     * Logs the install once, marked in the given preferences.
     */
    public static void trackInstall(SharedPreferences prefs) {
        if (!prefs.getBoolean(KEY_INSTALL_TRACKED, false)) {
            prefs.edit().putBoolean(KEY_INSTALL_TRACKED, true).apply();
            log(Event.FirstLaunch.INSTANCE);
        }
    }

    /**
     * @param clientSide true when the form itself found the fields invalid, false when the server
     *                   rejected them
     */
    public static void trackValidationErrorFields(String formName, boolean clientSide, Collection<String> fields) {
        log(new Event.SimpleTagEvent(
                "validation_error",
                formName,
                (clientSide ? "client:" : "server:") + String.join(",", fields)));
    }

    /**
     * The server named fields the form does not have.
     */
    public static void trackUnrecognizedValidationErrorFields(String formName, Collection<String> fields) {
        log(new Event.UnrecognizedFieldsError(formName, new ArrayList<>(fields)));
    }

    public static void trackDeviceInfo(boolean force) {
        JijiApp.app().getAnalyticsManager().trackDeviceData(force);
    }
}
