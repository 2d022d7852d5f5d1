package ng.jiji.app.service.alarms;

import android.os.Bundle;

import ng.jiji.app.model.Profile;

/**
 * Starts the app's background jobs (JobStarterService) at a later time, by job tag.
 */
public interface IJobsScheduler {

    /**
     * The regular jobs of the signed-in user (hourly planning, daily recommendations and the daily
     * clean-up); with no profile only the daily clean-up stays.
     */
    void scheduleProfileDependantJobs(Profile profile);

    /**
     * Runs the job once after the delay; a job with the same tag scheduled before is replaced.
     */
    void schedule(String tag, long delayMs, Bundle extras);

    void cancel(String tag);
}
