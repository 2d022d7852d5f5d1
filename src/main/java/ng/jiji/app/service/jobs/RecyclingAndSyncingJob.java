package ng.jiji.app.service.jobs;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.storage.dbs.ChatsDBOperable;
import ng.jiji.app.storage.managers.IDBUpdateManager;

/**
 * Housekeeping: refreshes the expired dictionaries (categories, regions) and, on the daily run,
 * deletes cache files older than a week. For agents (who act in many users' accounts) the daily
 * run also empties the cached chats.
 */
public class RecyclingAndSyncingJob implements Runnable {

    static final long CACHE_FILE_AGE_MS = TimeUnit.DAYS.toMillis(7);

    private final Context appContext;
    private final boolean isAgent;
    private final boolean isDailyRecycling;

    public RecyclingAndSyncingJob(Context context, boolean isAgent, boolean isDailyRecycling) {
        this.appContext = context.getApplicationContext();
        this.isAgent = isAgent;
        this.isDailyRecycling = isDailyRecycling;
    }

    @Override
    public void run() {
        for (IDBUpdateManager manager : JijiApp.app().getDBUpdateManagers()) {
            try {
                if (manager.isDataExpired()) manager.createUpdateDataTask().run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isDailyRecycling) return;
        deleteOldFiles(appContext.getCacheDir(), System.currentTimeMillis() - CACHE_FILE_AGE_MS);
        if (isAgent) {
            new ChatsDBOperable(appContext).write(db -> db.resetDB());
        }
    }

    private static void deleteOldFiles(File dir, long olderThan) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                deleteOldFiles(f, olderThan);
            } else if (f.lastModified() < olderThan) {
                // noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
    }
}
