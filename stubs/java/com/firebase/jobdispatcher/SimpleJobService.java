// Stand-in for Firebase JobDispatcher's SimpleJobService (com.firebase:firebase-jobdispatcher, which no
// registry serves). There is no dispatcher: the service is started with a plain intent whose action is
// the job tag and whose extras are the job extras. Each start runs onRunJob on a worker thread, then
// reports the job finished: it logs the result and stops the service for that start. Nothing is
// rescheduled.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class SimpleJobService extends Service {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL_NORETRY = 2;

    public abstract int onRunJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final JobParameters job = new JobParameters(intent.getAction(), intent.getExtras());
        new Thread(() -> {
            int result = RESULT_FAIL_NORETRY;
            try {
                result = onRunJob(job);
            } finally {
                jobFinished(job, result, startId);
            }
        }, "job " + job.getTag()).start();
        return START_NOT_STICKY;
    }

    private void jobFinished(JobParameters job, int result, int startId) {
        Log.i("SimpleJobService", "job " + job.getTag() + " finished, result " + result);
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
