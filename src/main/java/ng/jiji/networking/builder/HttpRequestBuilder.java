/*
 * Chained setters collect the url, method, params, files and headers, and each setter returns the
 * subclass type B. configure copies these options onto a concrete request, and run then submits it
 * as a task. Both builders call configure before run, because run only hands the request on as it
 * is.
 */
package ng.jiji.networking.builder;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.networking.tasks.ResponseHandler;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

/**
 * Options shared by the request builders (HttpRequest, HttpObjectRequest). Requests run on a
 * shared pool; their callbacks come on the main thread.
 */
public abstract class HttpRequestBuilder<B extends HttpRequestBuilder<B>> {

    /**
     * All builders share these four threads. Any further tasks wait in the pool's unbounded queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    /**
     * The url is package-visible so the subclasses can pass it to the request constructors.
     */
    String url;
    private HttpMethod method = HttpMethod.GET;
    private JSONObject params;
    private Map<String, IFileSource> files;
    private HttpHeaderMap headers;

    @SuppressWarnings("unchecked")
    private B self() {
        // This unchecked cast holds because each subclass declares itself as B.
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B get() {
        return method(HttpMethod.GET, null);
    }

    /** Params sent form-encoded (multipart when there are files). */
    public B post(JSONObject params) {
        return method(HttpMethod.POST, params);
    }

    /** Params sent as a JSON body. */
    public B postJson(JSONObject params) {
        return method(HttpMethod.POST_JSON, params);
    }

    public B put(JSONObject params) {
        return method(HttpMethod.PUT, params);
    }

    public B delete() {
        return method(HttpMethod.DELETE, null);
    }

    public B files(Map<String, IFileSource> files) {
        this.files = files;
        return self();
    }

    public B header(String name, String value) {
        if (headers == null) {
            headers = new HttpHeaderMap();
        }
        headers.put(name, value);
        return self();
    }

    /**
     * Each verb setter replaces the params, so calling get() after post(p) drops p. Files and
     * headers are kept.
     */
    private B method(HttpMethod method, JSONObject params) {
        this.method = method;
        this.params = params;
        return self();
    }

    void configure(BaseNetworkRequest<?> request) {
        request.setMethod(method);
        request.setParams(params);
        request.setPostFiles(files);
        // Extra headers are set only after at least one header() call.
        if (headers != null) {
            request.setExtraRequestHeaders(headers);
        }
    }

    static <T> ICancellable run(IApiHttpService service, BaseNetworkRequest<T> request, ResponseHandler<T> handler) {
        EXECUTOR.execute(new BaseNetworkRequestTask<>(service, request, handler));
        // Returns the request itself as the cancel handle, possibly before its task has started.
        return request;
    }
}
