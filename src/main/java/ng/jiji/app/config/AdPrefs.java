/*
 * Keeps user-bound JSON caches in one private shared-preferences file. Each cache is a string
 * under a fixed key, or, for form fields, under a key per category. Reads parse the string back
 * and return null when it is missing or cannot be parsed, so callers treat a corrupt entry as
 * absent. Writes go through apply, and clear empties the whole file.
 */
package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.pages.postad.model.PostAdFieldsResponse;
import ng.jiji.app.pages.user.profile_ads.AdsSection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * User-bound caches of the older screens: the advert being posted, post-ad form fields per
 * category, the profile home data and alerts, and how many ads per section the user has seen.
 * Cleared on logout.
 */
public class AdPrefs {

    static final String FILE_NAME = "ad_prefs";
    static final String KEY_PROFILE_PARAMS = "profile_params";
    private static final String KEY_PROFILE_ADVERTS_COUNTS = "profile_adverts_counts";
    private static final String KEY_PROFILE_ALERTS = "profile_alerts";
    private static final String KEY_AD = "ad";
    /**
     * The prefix is joined with the category id, so category 42 is stored under form_fields_42 and
     * each category's fields are cached apart.
     */
    private static final String KEY_FORM_FIELDS = "form_fields_";

    private AdPrefs() {
    }

    /**
     * Always uses the application context, so any Context given reaches the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Package-visible so that AdPrefsNew can read its feedback counts from this same file.
     */
    static JSONObject getJSONObject(Context context, String key) {
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void putJSON(Context context, String key, Object json) {
        // A null value is written as a null string, so later reads of the key return null. apply
        // updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, json == null ? null : json.toString()).apply();
    }

    public static JSONObject getProfileParams(Context context) {
        return getJSONObject(context, KEY_PROFILE_PARAMS);
    }

    public static void setProfileParams(Context context, JSONObject params) {
        putJSON(context, KEY_PROFILE_PARAMS, params);
    }

    /**
     * Ads per section as the user last saw them; sections never seen are absent.
     */
    public static Map<AdsSection, Integer> getProfileAdvertsCounts(Context context) {
        Map<AdsSection, Integer> result = new EnumMap<>(AdsSection.class);
        JSONObject counts = getJSONObject(context, KEY_PROFILE_ADVERTS_COUNTS);
        if (counts != null) {
            for (AdsSection section : AdsSection.values()) {
                if (counts.has(section.getSlug())) {
                    // optInt gives 0 when the stored value is not a number.
                    result.put(section, counts.optInt(section.getSlug()));
                }
            }
        }
        return result;
    }

    public static void setProfileAdvertsCount(Context context, AdsSection section, int count) {
        // Reads, changes and rewrites the whole object: counts of other sections are kept, and
        // only this section's count is replaced.
        JSONObject counts = getJSONObject(context, KEY_PROFILE_ADVERTS_COUNTS);
        if (counts == null) {
            counts = new JSONObject();
        }
        try {
            counts.put(section.getSlug(), count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        putJSON(context, KEY_PROFILE_ADVERTS_COUNTS, counts);
    }

    public static JSONArray getProfileAlerts(Context context) {
        String json = prefs(context).getString(KEY_PROFILE_ALERTS, null);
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

    public static void setProfileAlerts(Context context, JSONArray alerts) {
        putJSON(context, KEY_PROFILE_ALERTS, alerts);
    }

    public static JSONObject getAd(Context context) {
        return getJSONObject(context, KEY_AD);
    }

    public static void saveAdToCache(Context context, JSONObject ad) {
        putJSON(context, KEY_AD, ad);
    }

    public static void setFormFields(Context context, int categoryId, PostAdFieldsResponse fields) {
        putJSON(context, KEY_FORM_FIELDS + categoryId, fields == null ? null : fields.toJSON());
    }

    /**
     * null when nothing is cached for the category or the cached fields are older than maxAgeMillis.
     */
    public static PostAdFieldsResponse getFormFields(Context context, int categoryId, long maxAgeMillis) {
        JSONObject json = getJSONObject(context, KEY_FORM_FIELDS + categoryId);
        if (json == null) {
            return null;
        }
        try {
            PostAdFieldsResponse fields = new PostAdFieldsResponse(json);
            // Expiry is judged by the parsed response itself. An expired entry stays stored but is
            // reported as missing.
            return fields.isExpired(maxAgeMillis) ? null : fields;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clear(Context context) {
        // Removes every key in the file, including the profile counts and the form fields of every
        // category.
        prefs(context).edit().clear().apply();
    }

    public static void clear() {
        // Same as clear(Context), using the app's application instance.
        clear(JijiApp.app());
    }
}
