/*
 * onAdvertsViewed schedules a job one day ahead and passes the viewed advert ids as one
 * comma-joined string in the extras. The constructor, by contrast, takes the ids as an int array.
 * When run, the job sends them to the similar-ads endpoint and shows any content returned on the
 * recommendations channel.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.URL;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONObject;

/**
 * Shows the adverts similar to the ones the user looked at (their ids) as a notification.
 */
public class SimilarAdsNotificationJob extends BaseNotificationJob {

    static final String NAME = "similar_ads";
    static final long DELAY_MS = TimeUnit.DAYS.toMillis(1);

    private final int[] advertIds;

    public SimilarAdsNotificationJob(Context context, int[] advertIds) {
        super(context);
        this.advertIds = advertIds;
    }

    public static void trackEvent(String action) {
        track(NAME, action);
    }

    /**
     * Schedules the job a day after the user looked at the adverts (their ids); a later look
     * replaces it.
     */
    public static void onAdvertsViewed(Collection<Long> advertIds) {
        Bundle extras = new Bundle();
        // For example, ids 12 and 34 become "12,34"; an empty collection gives "".
        extras.putString("advert_ids", TextUtils.join(",", advertIds));
        JijiApp.app().getScheduler().schedule(JobsManager.TAG_SIMILARS, DELAY_MS, extras);
    }

    @Override
    public void run() {
        // No ids means no request. The ids are rebuilt into the same comma form, with a comma
        // before every id but the first, so {12, 34} becomes "12,34".
        if (advertIds == null || advertIds.length == 0) return;
        StringBuilder ids = new StringBuilder();
        for (int id : advertIds) {
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        try {
            JSONObject content = loadContent(URL.NOTIFICATION_SIMILAR_ADS, Collections.singletonMap("advert_ids", ids.toString()));
            if (content != null) show(content, Notification.Type.RECOMMENDED_ADS, NotificationChannels.Channel.RECOMMENDATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
