/*
 * Stores notifications in an SQLite database with two tables, one for local notifications and one
 * for remote ones. Each database method opens its own DB helper, does one read or write, and
 * closes the helper in finally. Every method that touches the database is static synchronized or
 * is reached through one, so all database work is serialised on the class. Some methods take a
 * Context from the caller. The others use the AppPreferences singleton's context, so they need
 * AppPreferences.getInstance() to be non-null. The job-visit time is kept in AppPreferences rather
 * than in the database.
 */
package ng.jiji.app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.RemoteNotification;
import ng.jiji.db.BaseDB;

import org.json.JSONObject;

/**
 * The notifications kept on the device: the app's own (local) ones and a copy of the server's
 * (remote) ones, newest first, a page of PAGE_SIZE at a time. Also the time of the last visit to
 * a job advert (the job reminders read it). Values always go in as bound parameters.
 */
public final class NotificationCenter {

    /**
     * Serves as both the LIMIT and the offset step: page 3 gives OFFSET (3 - 1) * 20 = 40.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The preferences key for the last job-visit time; renaming it loses any time already stored.
     */
    private static final String PREFS_KEY_JOB_VISITED = "last_job_advert_visit";

    private NotificationCenter() {
    }

    /**
     * When getInstance() returns null, this builds a new AppPreferences on the application
     * context, so the Context-taking visit methods still work.
     */
    private static AppPreferences prefs(Context context) {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs != null ? prefs : new AppPreferences(context.getApplicationContext());
    }

    /**
     * Has no fallback, unlike prefs(): the methods without a Context parameter need
     * AppPreferences.getInstance() to be non-null.
     */
    private static Context appContext() {
        return AppPreferences.getInstance().getContext();
    }

    /**
     * Every operation builds a new helper and closes it when done. Changing the schema needs a
     * higher version than 1, or onUpgrade never runs.
     */
    static final class DB extends BaseDB {
        static final String NAME = "notifications.db";
        static final String T_LOCAL = "local_notifications";
        static final String T_REMOTE = "remote_notifications";

        /**
         * Passes the application context, so the helper keeps no reference to the caller's
         * context.
         */
        DB(Context context) {
            super(context.getApplicationContext(), NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Local ids autoincrement. The notified column is the sort key. The status column is
            // kept apart from the JSON in data and overrides it when rows are read.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_LOCAL + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "notified INTEGER NOT NULL, "
                    + "status INTEGER NOT NULL, "
                    + "data TEXT NOT NULL)");
            // The id here is the server's id and is not generated. That is what lets
            // CONFLICT_REPLACE in saveRemoteNotifications replace the earlier copy of a
            // notification.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + T_REMOTE + " ("
                    + "id INTEGER PRIMARY KEY, "
                    + "date_created INTEGER NOT NULL, "
                    + "status INTEGER NOT NULL, "
                    + "data TEXT NOT NULL)");
        }

        /**
         * Any version change drops both tables and recreates them empty, so all stored
         * notifications are discarded.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + T_LOCAL);
            db.execSQL("DROP TABLE IF EXISTS " + T_REMOTE);
            onCreate(db);
        }
    }

    // ---- local ----

    /**
     * Stores the notification and returns its id (also set as its dbId); -1 when it could not be
     * stored.
     */
    public static synchronized int addNotification(Context context, Notification notification) {
        DB db = new DB(context);
        try {
            ContentValues v = new ContentValues();
            v.put("notified", notification.notified);
            v.put("status", notification.status);
            v.put("data", notification.toJSON().toString());
            // SQLiteDatabase.insert returns the new row id, or -1 on failure. It is narrowed to
            // int, and the notification's dbId is set to it even when it is -1.
            int id = (int) db.getWritableDatabase().insert(DB.T_LOCAL, null, v);
            notification.dbId = id;
            // Also stores the id in the notification's info extras under DB_ID when info exists.
            if (notification.info != null) notification.info.putInt(Notification.EXTRAS.DB_ID, id);
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            db.close();
        }
    }

    /**
     * Writes the notification's status and data back (by its dbId).
     */
    public static synchronized void updateNotification(Notification notification) {
        // A dbId of 0 or below means the row was never stored (a failed insert leaves -1), so
        // there is nothing to update.
        if (notification == null || notification.dbId <= 0) return;
        DB db = new DB(appContext());
        try {
            ContentValues v = new ContentValues();
            v.put("status", notification.status);
            v.put("data", notification.toJSON().toString());
            // Only status and data change; notified keeps its insert value, so the row's place in
            // the order stays the same. Exceptions are not caught here and reach the caller after
            // finally closes the database.
            db.getWritableDatabase().update(DB.T_LOCAL, v, "id = ?", new String[]{String.valueOf(notification.dbId)});
        } finally {
            db.close();
        }
    }

    /**
     * Every stored local notification, newest first.
     */
    public static List<Notification> notifications() {
        // A null limit reads every row with no LIMIT clause.
        return readLocal(appContext(), null, null);
    }

    /**
     * One page (from 1) of the local notifications, newest first.
     */
    public static List<Notification> notifications(Context context, int page) {
        // Pages below 1 count as page 1: page 0 gives max(-1, 0) * 20 = 0, and page 2 gives offset
        // 20.
        int offset = Math.max(page - 1, 0) * PAGE_SIZE;
        return readLocal(context, String.valueOf(PAGE_SIZE), String.valueOf(offset));
    }

    /**
     * Takes limit and offset together: when limit is non-null, offset must be non-null too,
     * because both are bound.
     */
    private static synchronized List<Notification> readLocal(Context context, String limit, String offset) {
        List<Notification> result = new ArrayList<>();
        DB db = new DB(context);
        // try-with-resources closes the cursor before finally closes the helper.
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT id, status, data FROM " + DB.T_LOCAL + " ORDER BY notified DESC, id DESC"
                        + (limit != null ? " LIMIT ? OFFSET ?" : ""),
                limit != null ? new String[]{limit, offset} : null)) {
            // A row whose JSON cannot be parsed is logged and skipped, so a page can hold fewer
            // than PAGE_SIZE items.
            while (c.moveToNext()) {
                try {
                    Notification n = new Notification(new JSONObject(c.getString(2)), null);
                    // dbId and status come from their own columns and overwrite whatever the
                    // parsed JSON set.
                    n.dbId = c.getInt(0);
                    n.status = c.getInt(1);
                    result.add(n);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            db.close();
        }
        return result;
    }

    // ---- remote ----

    /**
     * Stores (or replaces, by id) the server's notifications.
     */
    public static synchronized void saveRemoteNotifications(Context context, List<RemoteNotification> list) {
        // A null or empty list returns without opening the database.
        if (list == null || list.isEmpty()) return;
        DB db = new DB(context);
        try {
            SQLiteDatabase w = db.getWritableDatabase();
            // The rows are written in a single transaction. If any insert throws, endTransaction
            // runs without setTransactionSuccessful and the whole batch is rolled back.
            w.beginTransaction();
            try {
                for (RemoteNotification n : list) {
                    ContentValues v = new ContentValues();
                    v.put("id", n.getId());
                    v.put("date_created", n.getDateCreated());
                    v.put("status", n.getStatus());
                    v.put("data", n.toJSON().toString());
                    // A row with the same id is replaced whole, including status, so an opened
                    // status set on the device is overwritten by the status in the new copy.
                    w.insertWithOnConflict(DB.T_REMOTE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                }
                w.setTransactionSuccessful();
            } finally {
                w.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Marks a stored server notification as opened.
     */
    public static synchronized void setRemoteNotificationOpened(Context context, int id) {
        DB db = new DB(context);
        try {
            ContentValues v = new ContentValues();
            // Status 1 marks the notification as opened. An unknown id updates zero rows without
            // any error.
            v.put("status", 1);
            db.getWritableDatabase().update(DB.T_REMOTE, v, "id = ?", new String[]{String.valueOf(id)});
        } finally {
            db.close();
        }
    }

    /**
     * One page (from 1) of the stored server notifications, newest first.
     */
    public static synchronized List<RemoteNotification> remoteNotifications(Context context, int page) {
        List<RemoteNotification> result = new ArrayList<>();
        // Uses the same paging as the local list: a page below 1 counts as page 1.
        int offset = Math.max(page - 1, 0) * PAGE_SIZE;
        DB db = new DB(context);
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT status, data FROM " + DB.T_REMOTE + " ORDER BY date_created DESC, id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(PAGE_SIZE), String.valueOf(offset)})) {
            while (c.moveToNext()) {
                try {
                    RemoteNotification n = new RemoteNotification(new JSONObject(c.getString(1)));
                    // The status column overrides the status in the JSON, so a change made by
                    // setRemoteNotificationOpened shows up here.
                    n.setStatus(c.getInt(0));
                    result.add(n);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            db.close();
        }
        return result;
    }

    // ---- tray and visits ----

    /**
     * Removes the app's notifications from the system tray.
     */
    public static void cancelAll(Context context) {
        // Clears only the system tray; the stored rows in both tables stay untouched.
        NotificationManagerCompat.from(context.getApplicationContext()).cancelAll();
    }

    /**
     * Uses the AppPreferences singleton's context.
     */
    public static void jobVisited() {
        jobVisited(appContext());
    }

    /**
     * Records that the user opened a job advert now.
     */
    public static void jobVisited(Context context) {
        // Stores wall-clock milliseconds, the same form that lastJobVisit returns.
        prefs(context).storeLong(PREFS_KEY_JOB_VISITED, System.currentTimeMillis());
    }

    /**
     * When the user last opened a job advert (0: never).
     */
    public static long lastJobVisit(Context context) {
        return prefs(context).restoreLong(PREFS_KEY_JOB_VISITED, 0);
    }
}
