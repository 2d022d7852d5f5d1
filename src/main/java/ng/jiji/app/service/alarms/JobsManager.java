/*
 * Turns job tags into AlarmManager alarms that start JobStarterService, with the tag as the
 * intent's action. Each tag maps to one PendingIntent (same action, request code tag.hashCode()),
 * so scheduling a tag again replaces its alarm, and cancel finds it by tag alone. Alarms count
 * elapsed time since boot, not wall-clock time.
 */
package ng.jiji.app.service.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.model.Profile;

/**
 * Schedules the jobs with AlarmManager: an alarm starts JobStarterService with the job's tag as
 * the intent action and its extras (inexact alarms; the system may batch them).
 */
@Singleton
public class JobsManager implements IJobsScheduler {

    public static final String TAG_HOURLY_JOBS = "ng.jiji.app.HOURLY_JOBS";
    public static final String TAG_SEARCH_NOTIFICATION = "ng.jiji.app.SEARCH_NOTIFICATION_ALARM";
    public static final String TAG_RECOMMENDATIONS = "ng.jiji.app.RECOMMENDATIONS_ALARM";
    public static final String TAG_SIMILARS = "ng.jiji.app.SIMILARS_ALARM";
    public static final String TAG_FINISH_POSTING_AD = "ng.jiji.app.FINISH_POSTING_AD_ALARM";
    public static final String TAG_RECYCLING = "ng.jiji.app.RECYCLING_JOB";
    /** Followed by "_" and the push type. */
    public static final String TAG_SCHEDULED_NOTIFICATION = "ng.jiji.app.SCHEDULED_NOTIFICATION";

    private final Context appContext;

    @Inject
    public JobsManager(Context context) {
        // The application context, so this singleton keeps no activity alive.
        this.appContext = context.getApplicationContext();
    }

    private PendingIntent pendingIntent(String tag, Bundle extras, int flags) {
        Intent intent = new Intent(appContext, JobStarterService.class).setAction(tag);
        if (extras != null) intent.putExtras(extras);
        // Extras take no part in matching PendingIntents, so FLAG_UPDATE_CURRENT swaps in the new
        // extras when a tag is scheduled again.
        return PendingIntent.getService(appContext, tag.hashCode(), intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    private AlarmManager alarms() {
        return (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void scheduleProfileDependantJobs(Profile profile) {
        AlarmManager alarms = alarms();
        if (alarms == null) return;
        // Clean-up is scheduled whether or not a user is signed in, first due one day from now.
        // ELAPSED_REALTIME alarms don't wake the device; they fire when it is next awake.
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent(TAG_RECYCLING, null, PendingIntent.FLAG_UPDATE_CURRENT));
        if (profile != null) {
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR, pendingIntent(TAG_HOURLY_JOBS, null, PendingIntent.FLAG_UPDATE_CURRENT));
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pendingIntent(TAG_RECOMMENDATIONS, null, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            cancel(TAG_HOURLY_JOBS);
            cancel(TAG_RECOMMENDATIONS);
        }
    }

    @Override
    public void schedule(String tag, long delayMs, Bundle extras) {
        AlarmManager alarms = alarms();
        if (alarms == null) return;
        // A negative delay is treated as 0, so the job is due at once.
        alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + Math.max(delayMs, 0),
                pendingIntent(tag, extras, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void cancel(String tag) {
        AlarmManager alarms = alarms();
        // FLAG_NO_CREATE yields null when the tag has no PendingIntent, so cancelling a tag that
        // was never scheduled does nothing.
        PendingIntent pending = pendingIntent(tag, null, PendingIntent.FLAG_NO_CREATE);
        if (alarms != null && pending != null) {
            alarms.cancel(pending);
            // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup for this
            // tag return null.
            pending.cancel();
        }
    }
}
