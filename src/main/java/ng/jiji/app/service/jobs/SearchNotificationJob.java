package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.URL;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONObject;

/**
 * A day after the user's last search, tells of the adverts posted for it since (the server
 * counts them from the search's filters and its time).
 */
public class SearchNotificationJob extends BaseNotificationJob {

    static final String NAME = "search";
    static final String KEY_PARAMS = "last_search_params";
    static final String KEY_TIME = "last_search_time";
    static final long DELAY_MS = TimeUnit.DAYS.toMillis(1);

    public SearchNotificationJob(Context context) {
        super(context);
    }

    public static void trackEvent(String action) {
        track(NAME, action);
    }

    /**
     * Remembers the search (its filter params and now) and schedules the job a day later; a later
     * search replaces it.
     */
    public static void onSearchRequest(Context context, Map<String, String> params) {
        if (params == null) return;
        prefs(context).edit()
                .putString(KEY_PARAMS, new JSONObject(params).toString())
                .putLong(KEY_TIME, System.currentTimeMillis())
                .apply();
        JijiApp.app().getScheduler().schedule(JobsManager.TAG_SEARCH_NOTIFICATION, DELAY_MS, null);
    }

    @Override
    public void run() {
        SharedPreferences prefs = prefs(appContext);
        String stored = prefs.getString(KEY_PARAMS, null);
        long time = prefs.getLong(KEY_TIME, 0);
        if (stored == null || time <= 0) return;
        try {
            JSONObject json = new JSONObject(stored);
            Map<String, String> params = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, json.optString(key));
            }
            params.put("new_from", String.valueOf(time / 1000));
            JSONObject content = loadContent(URL.NOTIFICATION_SEARCH, params);
            // told once: a new search stores a new one
            if (prefs.getLong(KEY_TIME, 0) == time) prefs.edit().remove(KEY_PARAMS).remove(KEY_TIME).apply();
            if (content != null) show(content, Notification.Type.SEARCH_RESULTS, NotificationChannels.Channel.RECOMMENDATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
