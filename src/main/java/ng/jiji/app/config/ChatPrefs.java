package ng.jiji.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import ng.jiji.bl_entities.chat.ChatRoomStatus;

/**
 * When each chat list (per room status) was last loaded from the server.
 */
public class ChatPrefs {

    static final String FILE_NAME = "chat_prefs";
    private static final String KEY_REFRESH_TIME = "chats_refresh_time_";

    private ChatPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getChatsRefreshTime(Context context, ChatRoomStatus status) {
        return prefs(context).getLong(KEY_REFRESH_TIME + status.name(), 0L);
    }

    public static void setChatsRefreshTime(Context context, ChatRoomStatus status, long time) {
        prefs(context).edit().putLong(KEY_REFRESH_TIME + status.name(), time).apply();
    }

    /**
     * Marks every chat list as stale, so the next open loads it from the server.
     */
    public static void expireConversationsCache(Context context) {
        prefs(context).edit().clear().apply();
    }
}
