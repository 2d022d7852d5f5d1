/*
 * Wraps either a local or a remote notification so both kinds can share one list sorted newest
 * first. Each constructor sets one source and leaves the other null, and isRemote and isLocal test
 * which one is set.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import androidx.annotation.NonNull;

import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.RemoteNotification;

public class NotificationViewModel implements Comparable<NotificationViewModel> {
    private final Notification notificationLocal;
    private final RemoteNotification notificationRemote;

    public NotificationViewModel(Notification notification) {
        this.notificationLocal = notification;
        this.notificationRemote = null;
    }

    public NotificationViewModel(RemoteNotification notification) {
        this.notificationRemote = notification;
        this.notificationLocal = null;
    }

    public Notification getAsNotificationLocal() {
        return notificationLocal;
    }

    public RemoteNotification getAsNotificationRemote() {
        return notificationRemote;
    }

    public boolean isRemote() {
        return notificationRemote != null;
    }

    public boolean isLocal() {
        return notificationLocal != null;
    }

    /**
     * Remote items use getDateCreated and local items use notified; a model holding neither gets 0
     * and sorts last.
     */
    public long getDate() {
        return isRemote() ? getAsNotificationRemote().getDateCreated()
                : isLocal() ? getAsNotificationLocal().notified : 0L;
    }

    @Override
    public int compareTo(@NonNull NotificationViewModel notificationViewModel) {
        if (getDate() == notificationViewModel.getDate()) return 0;

        return getDate() < notificationViewModel.getDate() ? 1: -1;
    }
}
