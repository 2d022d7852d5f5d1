/*
 * Reads and writes one boolean flag in the preferences that NotificationPrefs.prefs returns, and
 * the flag reads false until setCacheState stores true.
 */
package ng.jiji.app.config;

import android.content.Context;

/**
 * Whether the local notifications database is in step with the server's list.
 */
public class RemoteNotificationPrefs {

    private static final String KEY_CACHE_STATE = "remote_notifications_cache_synchronized";

    private RemoteNotificationPrefs() {
    }

    public static boolean getCacheState(Context context) {
        return NotificationPrefs.prefs(context).getBoolean(KEY_CACHE_STATE, false);
    }

    public static void setCacheState(Context context, boolean synchronizedWithServer) {
        // apply writes to disk in the background, but a getCacheState call right after already
        // sees the new value.
        NotificationPrefs.prefs(context).edit().putBoolean(KEY_CACHE_STATE, synchronizedWithServer).apply();
    }
}
