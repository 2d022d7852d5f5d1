package ng.jiji.app.net;

import android.util.Pair;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.requests.IHeaderHandler;
import ng.jiji.networking.requests.IUrlPreprocessor;

import org.json.JSONObject;

/**
 * The legacy client's connection to the API: gives every request the app's headers, resolves a
 * bare path ("/adverts/5") against the v1 API, moves the request to the backup host in use, and
 * to the next backup host when the server can not be reached.
 *
 * The server refuses a blocked client with HTTP 403 and the error "access_denied"; until another
 * request goes through, isServerAccessBlocked() is true.
 */
@Singleton
public class ApiService implements IApiHttpService {

    private final IUrlCache cache;
    private final IHeaderHandler headerHandler;
    private final IUrlPreprocessor urlPreprocessor;
    private final DomainsProvider domainsProvider;

    private volatile boolean serverAccessBlocked = false;

    private final BaseNetworkRequest.IHttpLogger logger = new BaseNetworkRequest.IHttpLogger() {
        @Override
        public void onRequestError(BaseNetworkRequest<?> request) {
            JSONObject error = request.getErrorBody();
            int status = request.getResponseStatus();
            if (status == 403 && error != null && "access_denied".equals(error.optString("error"))) {
                serverAccessBlocked = true;
            } else if (status < 502 || status > 504) {
                // the server answered (only a gateway error means no request went through)
                serverAccessBlocked = false;
            }
        }

        @Override
        public void onRequestResponse(BaseNetworkRequest<?> request, String response) {
            serverAccessBlocked = false;
        }
    };

    @Inject
    public ApiService(IUrlCache cache, IHeaderHandler headerHandler, IUrlPreprocessor urlPreprocessor,
                      DomainsProvider domainsProvider) {
        this.cache = cache;
        this.headerHandler = headerHandler;
        this.urlPreprocessor = urlPreprocessor;
        this.domainsProvider = domainsProvider;
    }

    @Override
    public void prepareRequest(BaseNetworkRequest<?> request) {
        request.setHeadersHandler(headerHandler);
        request.setLogger(logger);
        if (request.getRequestUrl().startsWith("/")) {
            // a path of the v1 API
            request.setRequestUrl(domainsProvider.getApiV1() + request.getRequestUrl());
        }
        String url = urlPreprocessor.prepareRequestUrl(request.getRequestUrl());
        if (url != null) {
            request.setRequestUrl(url);
        }
    }

    @Override
    public String prepareRequestForRetry(BaseNetworkRequest<?> request) {
        Pair<String, String> backup = urlPreprocessor.findBackupHost(request.getRequestUrl());
        if (backup == null) {
            return null;
        }
        request.setRequestUrl(backup.first);
        return backup.second;
    }

    @Override
    public void setReachableBackupHost(String host) {
        urlPreprocessor.setBackupHostReachable(host);
    }

    @Override
    public IHeaderHandler getHeaderHandler() {
        return headerHandler;
    }

    @Override
    public boolean isServerAccessBlocked() {
        return serverAccessBlocked;
    }

    /**
     * Response bodies kept for the requests that may be answered from cache.
     */
    public IUrlCache getCache() {
        return cache;
    }
}
