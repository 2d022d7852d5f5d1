/*
 * Loads recommendation content through loadContent with no extra parameters and shows it on the
 * recommendations channel; trackEvent logs the user's actions under the "recommendations" name.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import ng.jiji.app.api.URL;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONObject;

/**
 * Shows the server's advert recommendations for the user as a notification.
 */
public class RecommendationsNotificationJob extends BaseNotificationJob {

    static final String NAME = "recommendations";

    public RecommendationsNotificationJob(Context context) {
        super(context);
    }

    public static void trackEvent(String action) {
        track(NAME, action);
    }

    @Override
    public void run() {
        try {
            // A null result means a failed request or an empty title, and then nothing is shown; a
            // thrown error is only printed.
            JSONObject content = loadContent(URL.NOTIFICATION_RECOMMENDATIONS, null);
            if (content != null) show(content, Notification.Type.RECOMMENDED_ADS, NotificationChannels.Channel.RECOMMENDATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
