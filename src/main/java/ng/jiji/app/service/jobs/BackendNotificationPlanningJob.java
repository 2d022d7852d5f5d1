/*
 * Fetches the server's notification plan and turns each entry into a delayed scheduler job whose
 * tag carries the push type. shouldExecuteNow gates runs on a six-hour period kept in the shared
 * "jobs" preferences. The last-run time is written only after a successful, non-null response, so
 * a failed fetch leaves the gate open for the next check.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.networking.base.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every few hours, asks the server which notifications to show this device and when, and
 * schedules one PlannedNotificationJob per push type.
 */
public class BackendNotificationPlanningJob extends BaseNotificationJob {

    static final String KEY_LAST_RUN = "planning_last_run";
    static final long PERIOD_MS = TimeUnit.HOURS.toMillis(6);

    public BackendNotificationPlanningJob(Context context) {
        super(context);
    }

    /**
     * Whether the planning period has passed since the last run.
     */
    public static boolean shouldExecuteNow(Context context) {
        long last = prefs(context).getLong(KEY_LAST_RUN, 0);
        long now = System.currentTimeMillis();
        // A stored time in the future, as after the clock was set back, also counts as due, so the
        // gate cannot stay shut; with last at 10:00 and now at 15:00, 5 hours is under 6 and the
        // result is false.
        return last <= 0 || last > now || now - last >= PERIOD_MS;
    }

    @Override
    public void run() {
        try {
            NetworkResponse<JSONObject> response = JijiApp.app().getApi().plannedNotifications();
            if (!response.isSuccess() || response.getResult() == null) return;
            prefs(appContext).edit().putLong(KEY_LAST_RUN, System.currentTimeMillis()).apply();
            JSONArray planned = response.getResult().optJSONArray("notifications");
            if (planned == null) return;
            for (int i = 0; i < planned.length(); i++) {
                JSONObject item = planned.optJSONObject(i);
                if (item == null) continue;
                // Entries with no positive push_type are skipped. A negative delay_minutes is
                // clamped to 0, and 90 minutes becomes 5,400,000 ms.
                int pushType = item.optInt("push_type", 0);
                if (pushType <= 0) continue;
                Bundle extras = new Bundle();
                extras.putInt("push_type", pushType);
                JijiApp.app().getScheduler().schedule(JobsManager.TAG_SCHEDULED_NOTIFICATION + "_" + pushType,
                        TimeUnit.MINUTES.toMillis(Math.max(item.optInt("delay_minutes", 0), 0)), extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
