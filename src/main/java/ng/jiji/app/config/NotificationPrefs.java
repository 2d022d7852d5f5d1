package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local notification state: shown notification ids, planned pushes, the app version that last
 * cleared them.
 */
public class NotificationPrefs {

    static final String FILE_NAME = "notification_prefs";

    private NotificationPrefs() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
