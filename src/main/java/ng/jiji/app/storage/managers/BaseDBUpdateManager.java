package ng.jiji.app.storage.managers;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ng.jiji.app.config.AppPreferences;

import org.json.JSONObject;

/**
 * The shared part of the dictionary updates: the last-update time in AppPreferences under
 * timeKey (ProfileManager removes it to force a reload), a lifetime of one day, and one update at
 * a time on a background thread.
 */
abstract class BaseDBUpdateManager implements IDBUpdateManager {

    static final long LIFETIME_MS = TimeUnit.DAYS.toMillis(1);

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected final Context appContext;
    private final String timeKey;
    private final AtomicBoolean running = new AtomicBoolean(false);

    BaseDBUpdateManager(Context context, String timeKey) {
        this.appContext = context.getApplicationContext();
        this.timeKey = timeKey;
    }

    private AppPreferences prefs() {
        AppPreferences prefs = AppPreferences.getInstance();
        return prefs != null ? prefs : new AppPreferences(appContext);
    }

    @Override
    public boolean isDataExpired() {
        long last = prefs().restoreLong(timeKey, 0);
        long now = System.currentTimeMillis();
        // a time in the future (clock changed) counts as expired as well
        return last <= 0 || now - last > LIFETIME_MS || last > now;
    }

    @Override
    public void updateData() {
        if (!running.compareAndSet(false, true)) return;
        executor.execute(() -> {
            try {
                createUpdateDataTask().run();
            } finally {
                running.set(false);
            }
        });
    }

    @Override
    public Runnable createUpdateDataTask() {
        return () -> {
            try {
                JSONObject data = download();
                if (data != null && store(data)) {
                    prefs().storeLong(timeKey, System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }

    /** The server's dictionary, or null when the download failed. */
    protected abstract JSONObject download();

    /** Stores the dictionary; false when it held nothing to store. */
    protected abstract boolean store(JSONObject data) throws Exception;
}
