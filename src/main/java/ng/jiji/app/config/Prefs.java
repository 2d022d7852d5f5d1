package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.JijiApp;

/**
 * The default shared preferences ("settings"): the user's region, unread counters, one-time flags
 * of the older screens.
 */
@Singleton
public class Prefs implements ng.jiji.analytics.events.uploaders.IUserDefaultsProvider {

    static final String KEY_USER_REGION = "user_region";
    static final String KEY_SUGGEST_REGION = "suggest_region";

    private final Context context;

    @Inject
    public Prefs(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SharedPreferences settings() {
        return settings(JijiApp.app());
    }

    public static SharedPreferences settings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * The region the user picked, or 0 for the whole country.
     */
    public static int getRegion() {
        return getRegion(JijiApp.app());
    }

    public static int getRegion(Context context) {
        return settings(context).getInt(KEY_USER_REGION, 0);
    }

    /**
     * @param showDialogNextTime true lets the region suggestion come up again on a later start
     */
    public static void setUserRegion(Context context, int regionId, boolean showDialogNextTime) {
        settings(context).edit()
                .putInt(KEY_USER_REGION, regionId)
                .putBoolean(KEY_SUGGEST_REGION, !showDialogNextTime)
                .apply();
    }

    /**
     * Guests must sign in before contacting sellers while the server has this flag on.
     */
    public static boolean isNonLoginActionsLimited(Context context) {
        return Flags.isActive("app_non_login_actions_limited");
    }

    public static boolean deliveryFeatureEnabled(Context context) {
        return Flags.isActive("app_delivery");
    }
}
