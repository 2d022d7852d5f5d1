/*
 * Runs scheduled background jobs by turning the job's tag into an action code and starting the
 * matching work runnables, each on its own thread. Hourly and recycling jobs build a list of tasks
 * that depends on whether the profile is an agent, and add planning and renew jobs only when their
 * shouldExecuteNow checks pass. Other tags start one notification job, reading parameters from the
 * job extras where needed. onRunJob returns as soon as the threads are started, so a success
 * result means the work was launched, not that it finished.
 */
package ng.jiji.app.service.alarms;

import android.content.Context;
import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.SimpleJobService;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.service.jobs.AgentsRegularUploadJob;
import ng.jiji.app.service.jobs.BackendNotificationPlanningJob;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.app.service.jobs.PlannedNotificationJob;
import ng.jiji.app.service.jobs.RecommendationsNotificationJob;
import ng.jiji.app.service.jobs.RecyclingAndSyncingJob;
import ng.jiji.app.service.jobs.RenewNotificationJob;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob;
import ng.jiji.app.model.Profile;
import ng.jiji.utils.collections.Arrays;
import ng.jiji.utils.threads.Threads;

public class JobStarterService extends SimpleJobService {

    @Override
    public int onRunJob(final JobParameters job) {

        // Maps the known tags to codes 0 to 5; any other tag gets -1 and is handled by the default
        // branch below.
        final int actionType;
        switch (job.getTag()) {
            case "ng.jiji.app.HOURLY_JOBS":
                actionType = 0;
                break;
            case "ng.jiji.app.SEARCH_NOTIFICATION_ALARM":
                actionType = 1;
                break;
            case "ng.jiji.app.RECOMMENDATIONS_ALARM":
                actionType = 2;
                break;
            case "ng.jiji.app.SIMILARS_ALARM":
                actionType = 3;
                break;
            case "ng.jiji.app.FINISH_POSTING_AD_ALARM":
                actionType = 4;
                break;
            case "ng.jiji.app.RECYCLING_JOB":
                actionType = 5;
                break;
            default:
                actionType = -1;
        }

        switch (actionType) {
            case -1:
            // Tags are matched by prefix here, so scheduled-notification jobs can carry distinct
            // suffixes in their tags.
            default: {
                // scheduled notifications carry their push type in the job extras
                if (job.getTag().startsWith("ng.jiji.app.SCHEDULED_NOTIFICATION")) {

                    final Bundle extras = job.getExtras();
                    if (extras != null) {
                        // Bundle.getInt returns 0 for a missing key, so a missing or non-positive
                        // push type ends as RESULT_FAIL_NORETRY.
                        final int type = extras.getInt("push_type");
                        if (type > 0) {
                            startTask(new PlannedNotificationJob(getApplicationContext(), type));
                            return RESULT_SUCCESS;
                        }
                    }
                }
                return RESULT_FAIL_NORETRY;
            }


            case 0: {
                final Context appContext = getApplicationContext();
                final List<Runnable> tasks = new ArrayList<>();

                // Agents get upload and recycling with the first flag true; customers get
                // recycling with it false, plus planning and renew jobs when their own checks say
                // they are due.
                if (JijiApp.app().getProfileManager().isAgent()) {
                    /* Agent push planning and timing */
                    String uid = JijiApp.app().getCookieStore().getUid();
                    // An agent with no uid in the cookie store is reported as a success with no
                    // work started, so the job is not retried.
                    if (uid == null || uid.isEmpty())
                        return RESULT_SUCCESS;
                    tasks.add(new AgentsRegularUploadJob(appContext));
                    tasks.add(new RecyclingAndSyncingJob(appContext, true, false));

                } else {
                    /* Customer push planning and timing */
                    tasks.add(new RecyclingAndSyncingJob(appContext, false, false));

                    if (BackendNotificationPlanningJob.shouldExecuteNow(appContext)) {
                        tasks.add(new BackendNotificationPlanningJob(appContext));
                    }
                    if (RenewNotificationJob.shouldExecuteNow(appContext)) {
                        tasks.add(new RenewNotificationJob(appContext));
                    }
                }
                // Every task starts on its own thread, and success is returned without waiting for
                // any of them.
                startTasks(tasks);

                return RESULT_SUCCESS;
            }


            case 1: {//SEARCH_NOTIFICATION_ALARM:
                startTask(new SearchNotificationJob(getApplicationContext()));
                return RESULT_SUCCESS;
            }

            case 2: {//RECOMMENDATIONS_ALARM:
                startTask(new RecommendationsNotificationJob(getApplicationContext()));
                return RESULT_SUCCESS;
            }

            case 3: {//SIMILARS_ALARM
                final Bundle extras = job.getExtras();
                if (extras != null) {
                    // The ids come as one comma-separated string; for example "12,34" is split
                    // into "12" and "34" before parsing.
                    final String stringIds = extras.getString("advert_ids");
                    if (stringIds != null) {
                        try {
                            // A parse that throws, or that yields null or no ids, falls through to
                            // RESULT_FAIL_NORETRY.
                            final int[] adIds = Arrays.parseInts(stringIds.split(","));
                            if (adIds != null && adIds.length > 0) {
                                startTask(new SimilarAdsNotificationJob(getApplicationContext(), adIds));
                                return RESULT_SUCCESS;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return RESULT_FAIL_NORETRY;
            }

            case 4: {//FINISH_POSTING_AD_ALARM
                startTask(new FinishPostAdNotificationJob(getApplicationContext()));
                return RESULT_SUCCESS;
            }

            case 5: {//RECYCLING_JOB

                final Context appContext = getApplicationContext();
                // The profile may be null here, and a null profile is treated like a customer for
                // the first flag.
                final Profile profile = JijiApp.app().getProfileManager().getProfile();

                final List<Runnable> tasks = new ArrayList<>();

                // The first flag is true for agents and superusers; the second is true only on
                // this path, while the hourly path always passes false.
                tasks.add(new RecyclingAndSyncingJob(appContext,
                        profile != null && (profile.isAgent() || profile.isSudoSu()),
                        true));


                // Planning and renew jobs are added only for a known profile that is neither an
                // agent nor a superuser; a null profile gets recycling alone.
                if (profile != null && !profile.isAgent() && !profile.isSudoSu()) {
                    if (BackendNotificationPlanningJob.shouldExecuteNow(appContext)) {
                        tasks.add(new BackendNotificationPlanningJob(appContext));
                    }
                    if (RenewNotificationJob.shouldExecuteNow(appContext)) {
                        tasks.add(new RenewNotificationJob(appContext));
                    }
                }

                startTasks(tasks);
                return RESULT_SUCCESS;
            }
        }
    }


    /**
     * Exceptions thrown while starting the thread are printed and swallowed, so the caller still
     * returns its result code.
     */
    private void startTask(Runnable task) {
        try {
            Threads.runOnNewThread(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each start has its own try block, so one task that fails to start does not stop the rest
     * from being started.
     */
    private void startTasks(List<Runnable> tasks) {
        for (Runnable task : tasks) {
            try {
                Threads.runOnNewThread(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
