package ng.jiji.app.service.jobs;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import ng.jiji.app.api.URL;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONObject;

/**
 * At most once a day, reminds the user of adverts to renew (the server says which, if any).
 */
public class RenewNotificationJob extends BaseNotificationJob {

    static final String NAME = "renew";
    static final String KEY_LAST_RUN = "renew_last_run";
    static final long PERIOD_MS = TimeUnit.DAYS.toMillis(1);

    public RenewNotificationJob(Context context) {
        super(context);
    }

    public static void trackEvent(String action) {
        track(NAME, action);
    }

    /**
     * Whether a day has passed since the last run.
     */
    public static boolean shouldExecuteNow(Context context) {
        long last = prefs(context).getLong(KEY_LAST_RUN, 0);
        long now = System.currentTimeMillis();
        return last <= 0 || last > now || now - last >= PERIOD_MS;
    }

    @Override
    public void run() {
        prefs(appContext).edit().putLong(KEY_LAST_RUN, System.currentTimeMillis()).apply();
        try {
            JSONObject content = loadContent(URL.NOTIFICATION_RENEW, null);
            if (content != null) show(content, Notification.Type.MY_ADS, NotificationChannels.Channel.ACCOUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
