package ng.jiji.app.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.bl_entities.notification.Notification;

import org.json.JSONObject;

/**
 * Opening a stored notification in the app, and showing one in the system tray.
 */
public final class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * The notification's link ("link", else the "link" of its "open_content"), or null.
     */
    public static String getLink(Notification notification) {
        if (notification == null || notification.info == null) return null;
        String link = notification.info.getString("link");
        if (link == null || link.isEmpty()) {
            try {
                String open = notification.info.getString(Notification.EXTRAS.OPEN_CONTENT);
                if (open != null) link = new JSONObject(open).optString("link", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return link == null || link.isEmpty() ? null : link;
    }

    /**
     * Marks the notification read and opens the page of its link (nothing when it has none, or
     * the link leads to no page).
     */
    public static void openNotification(NavigateCallbacks callbacks, Notification notification) {
        if (callbacks == null || notification == null) return;
        if (notification.status == 0 && notification.dbId > 0) {
            notification.status = 1;
            try {
                NotificationCenter.updateNotification(notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String link = getLink(notification);
        if (link == null) return;
        PageRequest request = callbacks.parseDeepLink(link, DeepLinkSource.PUSH);
        if (request != null) {
            callbacks.openDeeplinkRequest(request);
        }
    }

    /**
     * Stores the notification (so the notifications list shows it) and shows it in the tray on
     * the channel; a tap opens the app on its link. Returns the stored notification's id.
     */
    public static int showLocalNotification(Context context, Notification notification, String title, String text,
                                            NotificationChannels.Channel channel) {
        Context appContext = context.getApplicationContext();
        int id = NotificationCenter.addNotification(appContext, notification);
        NotificationChannels.ensureChannelCreated(appContext, channel);

        Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (intent == null) intent = new Intent();
        String link = getLink(notification);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
        }
        intent.putExtra(Notification.EXTRAS.DB_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(appContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channel.id)
                .setSmallIcon(R.drawable.ic_notify)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(pending);
        try {
            NotificationManagerCompat.from(appContext).notify(id, builder.build());
        } catch (SecurityException e) {
            // notifications not permitted (Android 13+ without the permission): it stays stored
            e.printStackTrace();
        }
        return id;
    }
}
