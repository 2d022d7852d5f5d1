/*
 * Defines the app's notification channels as enum constants, each with an id, a name string
 * resource and an importance, and creates a channel on demand before anything is posted to it.
 * Creation is skipped below Android 8, when no notification manager is available, or when the
 * channel already exists.
 */
package ng.jiji.app.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.StringRes;

import ng.jiji.app.R;

/**
 * The notification channels of the app (Android 8+): chat messages, the account's notifications
 * (adverts, followers, feedback) and recommendations.
 */
public final class NotificationChannels {

    public enum Channel {
        CHAT("chat", R.string.notification_channel_chat, NotificationManager.IMPORTANCE_HIGH),
        ACCOUNT("account", R.string.notification_channel_account, NotificationManager.IMPORTANCE_DEFAULT),
        RECOMMENDATIONS("recommendations", R.string.notification_channel_recommendations, NotificationManager.IMPORTANCE_LOW);

        /**
         * The system keys a channel by this id, so changing it creates a separate channel instead
         * of renaming the old one.
         */
        public final String id;
        @StringRes
        public final int nameResId;
        public final int importance;

        Channel(String id, @StringRes int nameResId, int importance) {
            this.id = id;
            this.nameResId = nameResId;
            this.importance = importance;
        }

        public String getId() {
            return id;
        }
    }

    private NotificationChannels() {
    }

    /**
     * Creates the channel unless it exists (nothing below Android 8, which has no channels).
     */
    public static void ensureChannelCreated(Context context, Channel channel) {
        // NotificationChannel and its manager methods exist from Android 8 (O) on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left untouched, so later edits to its name or importance here do
        // not reach devices that already have it.
        if (manager == null || manager.getNotificationChannel(channel.id) != null) return;
        manager.createNotificationChannel(new NotificationChannel(channel.id,
                context.getString(channel.nameResId), channel.importance));
    }
}
