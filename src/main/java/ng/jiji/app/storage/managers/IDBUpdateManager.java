package ng.jiji.app.storage.managers;

/**
 * Keeps one offline dictionary (categories, regions) fresh from the server.
 */
public interface IDBUpdateManager {

    /** Whether the stored data is older than its lifetime (or was never loaded). */
    boolean isDataExpired();

    /** Whether there is stored data to work with. */
    boolean isDataValid();

    /** Starts a background update; a second call while one runs does nothing. */
    void updateData();

    /** The update, to run on the caller's (background) thread. */
    Runnable createUpdateDataTask();
}
