/*
 * Marks one server notification opened, first in local storage and then through the API.
 */
package ng.jiji.app.service.jobs;

import android.content.Context;

import ng.jiji.app.JijiApp;
import ng.jiji.app.storage.NotificationCenter;

/**
 * Marks one of the server's notifications opened, on the device and on the server.
 */
public class SetRemoteNotificationOpenedJob implements Runnable {

    private final Context appContext;
    private final int notificationId;

    public SetRemoteNotificationOpenedJob(Context context, int notificationId) {
        this.appContext = context.getApplicationContext();
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        // Each step has its own try, so a failure in local storage still lets the server call
        // happen, and the reverse.
        try {
            NotificationCenter.setRemoteNotificationOpened(appContext, notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JijiApp.app().getApi().setRemoteNotificationOpened(notificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
