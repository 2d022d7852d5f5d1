package ng.jiji.app.service.jobs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.bl_entities.notification.RemoteNotification;

/**
 * Stores a batch of the server's notifications on the device (the notifications list reads them
 * when offline).
 */
public class SaveRemoteNotificationsJob implements Runnable {

    private final Context appContext;
    private final List<RemoteNotification> notifications;

    public SaveRemoteNotificationsJob(Context context, List<RemoteNotification> notifications) {
        this.appContext = context.getApplicationContext();
        this.notifications = new ArrayList<>(notifications);
    }

    @Override
    public void run() {
        NotificationCenter.saveRemoteNotifications(appContext, notifications);
    }
}
