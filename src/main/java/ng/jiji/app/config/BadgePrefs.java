package ng.jiji.app.config;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.JijiApp;

/**
 * Ids of adverts saved since the user last opened Saved; their count is the badge on the Saved
 * tab.
 */
public class BadgePrefs {

    static final String FILE_NAME = "badges";
    private static final String KEY_SAVED_FAV_AD_IDS = "saved_fav_ad_ids";

    private BadgePrefs() {
    }

    private static SharedPreferences prefs() {
        return JijiApp.app().getSharedPreferences(FILE_NAME, 0);
    }

    public static Set<String> getSavedFavAdIds() {
        return new HashSet<>(prefs().getStringSet(KEY_SAVED_FAV_AD_IDS, new HashSet<>()));
    }

    /**
     * null or an empty set clears the badge.
     */
    public static void saveSavedFavAdIds(Set<String> ids) {
        if (ids == null || ids.isEmpty()) {
            prefs().edit().remove(KEY_SAVED_FAV_AD_IDS).apply();
        } else {
            prefs().edit().putStringSet(KEY_SAVED_FAV_AD_IDS, new HashSet<>(ids)).apply();
        }
    }

    public static void addIdToSavedFavAdIds(String advertId) {
        Set<String> ids = getSavedFavAdIds();
        ids.add(advertId);
        saveSavedFavAdIds(ids);
    }

    public static void removeIdFromSavedFavAdIds(String advertId) {
        Set<String> ids = getSavedFavAdIds();
        ids.remove(advertId);
        saveSavedFavAdIds(ids);
    }
}
