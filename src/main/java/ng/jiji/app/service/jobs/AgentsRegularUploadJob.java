package ng.jiji.app.service.jobs;

import android.content.Context;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.EventTracker;

/**
 * For agents, whose app stays open for long: sends the stored analytics events and screen views
 * every hour instead of waiting for a full batch or a new session.
 */
public class AgentsRegularUploadJob implements Runnable {

    public AgentsRegularUploadJob(Context context) {
    }

    @Override
    public void run() {
        IEventsManager events = JijiApp.app().getEventsManager();
        if (events instanceof EventTracker) {
            ((EventTracker) events).uploadNow();
        }
    }
}
