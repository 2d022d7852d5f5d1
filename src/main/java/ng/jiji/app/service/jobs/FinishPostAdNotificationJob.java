package ng.jiji.app.service.jobs;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.fcm.NotificationChannels;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONObject;

/**
 * Reminds the user of an advert left unfinished in the post-ad form, a few hours after it was
 * last edited; the reminder is dropped once the advert is posted or cleared.
 */
public class FinishPostAdNotificationJob extends BaseNotificationJob {

    static final String NAME = "finish_post_ad";
    static final String KEY_AVAILABLE = "begun_ad_available";
    static final long DELAY_MS = TimeUnit.HOURS.toMillis(3);

    public FinishPostAdNotificationJob(Context context) {
        super(context);
    }

    public static void trackEvent(String action) {
        track(NAME, action);
    }

    /**
     * The unfinished advert appeared (or changed), or went away (posted, cleared).
     */
    public static void onBegunAdAvailabilityChanged(Context context, boolean available) {
        prefs(context).edit().putBoolean(KEY_AVAILABLE, available).apply();
        if (available) {
            JijiApp.app().getScheduler().schedule(JobsManager.TAG_FINISH_POSTING_AD, DELAY_MS, null);
        } else {
            JijiApp.app().getScheduler().cancel(JobsManager.TAG_FINISH_POSTING_AD);
        }
    }

    @Override
    public void run() {
        if (!prefs(appContext).getBoolean(KEY_AVAILABLE, false)) return;
        try {
            JSONObject content = new JSONObject()
                    .put("title", appContext.getString(R.string.notification_finish_post_ad_title))
                    .put("text", appContext.getString(R.string.notification_finish_post_ad_text))
                    .put("link", JijiApp.app().getDomains().getSitePrefix() + "/post-ad");
            show(content, Notification.Type.MY_ADS, NotificationChannels.Channel.ACCOUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
