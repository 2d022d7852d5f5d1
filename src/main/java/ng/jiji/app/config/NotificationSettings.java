/*
 * Reads and writes per-slug push switches and a JSON array of email settings in the file
 * NotificationPrefs opens, using the application object as context.
 */
package ng.jiji.app.config;

import android.content.SharedPreferences;

import ng.jiji.app.JijiApp;

import org.json.JSONArray;

/**
 * Which kinds of push notification the user allows (all by default), and the last email/SMS
 * settings list the server returned.
 */
public class NotificationSettings {

    private static final String KEY_PUSH_PREFIX = "push_enabled_";
    private static final String KEY_EMAIL_SETTINGS = "email_notification_settings";

    private final SharedPreferences prefs;

    public NotificationSettings() {
        // Opens the same file NotificationPrefs hands out, so other users of it see these keys.
        this.prefs = NotificationPrefs.prefs(JijiApp.app());
    }

    public boolean getPushNotificationEnabled(String slug) {
        // A slug never set reads as true, so a new kind of notification stays on until turned off.
        return prefs.getBoolean(KEY_PUSH_PREFIX + slug, true);
    }

    public void setPushNotificationSetting(String slug, boolean enabled) {
        // The key is the prefix plus the slug, e.g. "push_enabled_chat".
        prefs.edit().putBoolean(KEY_PUSH_PREFIX + slug, enabled).apply();
    }

    public JSONArray getEmailNotificationSettings() {
        String json = prefs.getString(KEY_EMAIL_SETTINGS, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setEmailNotificationSettings(JSONArray settings) {
        // Passing null removes the key, so the next get returns null.
        prefs.edit().putString(KEY_EMAIL_SETTINGS, settings == null ? null : settings.toString()).apply();
    }
}
