/*
 * Rewrites API request URLs onto backup hosts when the primary API prefix is unreachable.
 * findBackupHost picks the next host from a configured list, based on which host the failed URL
 * starts with. setBackupHostReachable remembers a working host and the time it was recorded.
 * prepareRequestUrl then rewrites URLs to that host until ten minutes pass, after which it forgets
 * it. The remembered host and its timestamp are the only mutable state, shared by all three
 * methods.
 */
package ng.jiji.app.net;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.networking.requests.IUrlPreprocessor;
import ng.jiji.utils.json.JSON;

@Singleton
public class UrlPreprocessor implements IUrlPreprocessor {

    /**
     * Window in which a remembered backup host stays in use: 10 minutes, or 600,000 ms, counted
     * from setBackupHostReachable.
     */
    private static final long BACKUP_HOST_RESET_TIMEOUT = TimeUnit.MINUTES.toMillis(10);

    /**
     * Null means no backup host is in use; prepareRequestUrl then returns null instead of a
     * rewritten URL.
     */
    private String reachableBackupHost = null;
    private long reachableBackupHostTime = 0;

    private final List<String> backupHosts;

    private final DomainsProvider domainsProvider;


    @Inject
    public UrlPreprocessor(ConfigProvider configProvider, DomainsProvider domainsProvider) {
        // Parsed once at construction, so later changes to the stored backup list are not picked
        // up; list order is the fallback order.
        this.backupHosts = JSON.parseStringList(configProvider.getPrefs().getBackupAPIs());
        this.domainsProvider = domainsProvider;
    }

    @Override
    public String prepareRequestUrl(String url) {
        if (reachableBackupHost != null) {
            // The bound is inclusive: a host set at time 0 is still used at 600,000 ms and dropped
            // at 600,001 ms.
            if (System.currentTimeMillis() <= (reachableBackupHostTime + BACKUP_HOST_RESET_TIMEOUT)) {
                // String.replace swaps every occurrence of the API prefix in the URL, not only the
                // leading one.
                return url.replace(domainsProvider.getApiPrefix(), reachableBackupHost);
            } else {
                reachableBackupHost = null;
                reachableBackupHostTime = 0;
            }
        }
        return null;
    }

    @Override
    public void setBackupHostReachable(String backupHost) {
        reachableBackupHost = backupHost;
        // Passing null clears the host and zeroes its time, so the next prepareRequestUrl returns
        // null.
        reachableBackupHostTime = backupHost == null ? 0 : System.currentTimeMillis();
    }

    // Returns the url rewritten to the next host in the backup list, paired with that host.
    @Override
    public Pair<String, String> findBackupHost(String url) {
        Pair<String, String> result = null;

        if (backupHosts != null && !backupHosts.isEmpty()) {
            // The URL already targets the remembered host, so move to the entry after it; nothing
            // is returned if that host is last or absent from the list.
            if (reachableBackupHost != null && url.startsWith(reachableBackupHost)) {
                final int i = backupHosts.indexOf(reachableBackupHost);
                if (i >= 0 && i < backupHosts.size() - 1) {
                    final String base = reachableBackupHost;
                    final String fallback = backupHosts.get(i + 1);
                    if (fallback != null) {
                        result = new Pair<>(url.replace(base, fallback), fallback);
                    }
                }

            } else if (url.startsWith(domainsProvider.getApiPrefix())) {
                final String base = domainsProvider.getApiPrefix();
                final String fallback = backupHosts.get(0);
                if (fallback != null && base != null) {
                    result = new Pair<>(url.replace(base, fallback), fallback);
                }

            } else {
                String base = null;
                String fallback = null;
                // Otherwise find the backup host the URL starts with; the first match wins and the
                // loop stops. With the list [A, B, C], a URL on B maps to C, and a URL on C maps
                // to nothing.
                for (int i = 0; i < backupHosts.size(); i++) {
                    if (url.startsWith(backupHosts.get(i))) {
                        if (i < backupHosts.size() - 1) {
                            base = backupHosts.get(i);
                            fallback = backupHosts.get(i + 1);
                        }
                        break;
                    }
                }

                if (fallback != null && base != null) {
                    result = new Pair<>(url.replace(base, fallback), fallback);
                }
            }
        }
        // Null when the list is null or empty, or when no next host exists.
        return result;
    }
}
