package ng.jiji.app.service.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * A background job that asks the server for a notification's content ({"title", "text",
 * "link"}) and shows it. Jobs keep their own state in the "jobs" preferences.
 */
abstract class BaseNotificationJob implements Runnable {

    static final String PREFS = "jobs";

    protected final Context appContext;

    BaseNotificationJob(Context context) {
        this.appContext = context.getApplicationContext();
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Logs that a notification of the job led the user to act (e.g. "open_app").
     */
    static void track(String job, String action) {
        try {
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("local_notification", action, job));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content at the path (URL.NOTIFICATION_*), or null when there is none to show.
     */
    static JSONObject loadContent(String path, Map<String, String> params) {
        NetworkResponse<JSONObject> response = JijiApp.app().getApi().localNotification(path, params);
        if (!response.isSuccess() || response.getResult() == null) return null;
        String title = JSON.optString(response.getResult(), "title", null);
        return title == null || title.isEmpty() ? null : response.getResult();
    }

    /**
     * Shows (and stores) the content as a notification of the type on the channel.
     */
    void show(JSONObject content, Notification.Type type, NotificationChannels.Channel channel) {
        Bundle info = new Bundle();
        info.putString("title", JSON.optString(content, "title", ""));
        info.putString("text", JSON.optString(content, "text", ""));
        String link = JSON.optString(content, "link", null);
        if (link != null) info.putString("link", link);
        Notification notification = new Notification(info, type);
        notification.info.putInt("type", type.ordinal());
        NotificationUtils.showLocalNotification(appContext, notification,
                info.getString("title"), info.getString("text"), channel);
    }
}
