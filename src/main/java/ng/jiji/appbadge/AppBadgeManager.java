package ng.jiji.appbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the launcher icon's badge at the number stored under one preference key (e.g. the unread
 * messages count). The badge is sent with the badge-count broadcast that launchers supporting
 * badges listen to; launchers without badges ignore it.
 */
public final class AppBadgeManager {

    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    static final String EXTRA_BADGE_COUNT = "badge_count";
    static final String EXTRA_PACKAGE_NAME = "badge_count_package_name";
    static final String EXTRA_CLASS_NAME = "badge_count_class_name";

    /** Held here because SharedPreferences keeps its listeners only weakly. */
    private static SharedPreferences.OnSharedPreferenceChangeListener listener;

    private AppBadgeManager() {
    }

    /**
     * Shows the current count and follows its later changes.
     */
    public static synchronized void init(Context context, SharedPreferences prefs, String countKey) {
        final Context appContext = context.getApplicationContext();
        if (listener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
        listener = (sharedPreferences, key) -> {
            if (countKey.equals(key)) {
                setCount(appContext, sharedPreferences.getInt(countKey, 0));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(listener);
        setCount(appContext, prefs.getInt(countKey, 0));
    }

    /**
     * Sets the badge to the count; 0 or less removes it.
     */
    public static void setCount(Context context, int count) {
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final ComponentName launcherActivity = launch == null ? null : launch.getComponent();
        if (launcherActivity == null) {
            return;
        }
        final Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE)
                .putExtra(EXTRA_BADGE_COUNT, Math.max(count, 0))
                .putExtra(EXTRA_PACKAGE_NAME, launcherActivity.getPackageName())
                .putExtra(EXTRA_CLASS_NAME, launcherActivity.getClassName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
