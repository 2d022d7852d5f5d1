package ng.jiji.app.service.jobs;

import android.content.Context;

import java.util.Collections;

import ng.jiji.app.api.URL;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONObject;

/**
 * Shows the adverts similar to the ones the user looked at (their ids) as a notification.
 */
public class SimilarAdsNotificationJob extends BaseNotificationJob {

    static final String NAME = "similar_ads";

    private final int[] advertIds;

    public SimilarAdsNotificationJob(Context context, int[] advertIds) {
        super(context);
        this.advertIds = advertIds;
    }

    public static void trackEvent(String action) {
        track(NAME, action);
    }

    @Override
    public void run() {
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
