package ng.jiji.networking.builder;

import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.requests.IHeaderHandler;

/**
 * The API connection that requests run through (see BaseNetworkRequestTask): it gives each
 * request its headers and url, and moves it to a backup host when the server can not be reached.
 */
public interface IApiHttpService {

    /**
     * Called before the first attempt: sets the header handler (required) and logger, and
     * rewrites the url to a backup host that is currently in use.
     */
    void prepareRequest(BaseNetworkRequest<?> request);

    /**
     * Called after an attempt that got no HTTP status (599): points the request at the next
     * backup host and returns that host, or returns null when there is none to try.
     */
    String prepareRequestForRetry(BaseNetworkRequest<?> request);

    /** The backup host that answered, to be used by the following requests. */
    void setReachableBackupHost(String host);

    IHeaderHandler getHeaderHandler();

    /**
     * True while the server refuses this client (its requests are answered with an access
     * denial), so features that need the server (e.g. social sign-in) are turned off.
     */
    boolean isServerAccessBlocked();
}
