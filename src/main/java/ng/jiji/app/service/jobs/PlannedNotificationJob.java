/*
 * Fetches the current content for one server-planned push type and shows it, with the notification
 * type and channel chosen from the push type. It calls the planned-notification endpoint directly
 * instead of loadContent, but applies the same empty-title check.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * Shows a notification the server planned for this device (by push type), with the content the
 * server gives for it at that time.
 */
public class PlannedNotificationJob extends BaseNotificationJob {

    private final int pushType;

    public PlannedNotificationJob(Context context, int pushType) {
        super(context);
        this.pushType = pushType;
    }

    @Override
    public void run() {
        try {
            NetworkResponse<JSONObject> response = JijiApp.app().getApi().plannedNotification(pushType);
            JSONObject content = response.isSuccess() ? response.getResult() : null;
            if (content == null) return;
            String title = JSON.optString(content, "title", null);
            if (title == null || title.isEmpty()) return;
            // Only the two recommendation push types become recommended-ads on the recommendations
            // channel; every other type becomes information on the account channel.
            Notification.Type type = pushType == Notification.PUSH.RECOMMENDATION || pushType == Notification.PUSH.RECOMMENDATION_INACTIVE
                    ? Notification.Type.RECOMMENDED_ADS : Notification.Type.INFORMATION;
            show(content, type, type == Notification.Type.RECOMMENDED_ADS
                    ? NotificationChannels.Channel.RECOMMENDATIONS : NotificationChannels.Channel.ACCOUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
