package ng.jiji.networking.requests;

import android.util.Pair;

/**
 * Moves request urls to a backup API host when the main one can not be reached.
 */
public interface IUrlPreprocessor {

    /** The url on the backup host in use, or null to keep the url. */
    String prepareRequestUrl(String url);

    /** Marks the host as reachable (null forgets it). */
    void setBackupHostReachable(String backupHost);

    /** (url on the next backup host, that host), or null when there is no further host. */
    Pair<String, String> findBackupHost(String url);
}
