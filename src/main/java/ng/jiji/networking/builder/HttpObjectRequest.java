package ng.jiji.networking.builder;

import com.google.gson.Gson;

import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.parsers.GsonParser;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.networking.requests.NetworkObjectRequest;
import ng.jiji.networking.tasks.ResponseHandler;
import ng.jiji.utils.interfaces.ICancellable;

/**
 * Builds and starts a request whose body is parsed into an object, e.g.
 * {@code HttpObjectRequest.withGsonResponse(Foo.class, gson).url(u).get().start(service, cb)}.
 */
public class HttpObjectRequest<T> extends HttpRequestBuilder<HttpObjectRequest<T>> {

    private final IObjectParser<T> parser;

    private HttpObjectRequest(IObjectParser<T> parser) {
        this.parser = parser;
    }

    public static <T> HttpObjectRequest<T> withParser(IObjectParser<T> parser) {
        return new HttpObjectRequest<>(parser);
    }

    public static <T> HttpObjectRequest<T> withGsonResponse(Class<T> resultClass, Gson gson) {
        return new HttpObjectRequest<>(new GsonParser<>(resultClass, gson));
    }

    /**
     * Runs the request through the service; the callback gets the parsed object or the failure.
     */
    public ICancellable start(IApiHttpService service, INetworkRequestCallback<T> callback) {
        final NetworkObjectRequest<T> request = new NetworkObjectRequest<>(url, parser);
        configure(request);
        return run(service, request, new ResponseHandler<>(callback));
    }
}
