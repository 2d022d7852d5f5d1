package ng.jiji.networking.builder;

import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.requests.BaseNetworkJSONRequest;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.networking.requests.FileDownloadRequest;
import ng.jiji.networking.tasks.ResponseHandler;
import ng.jiji.utils.files.FileDestination;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

/**
 * Builds and starts a request whose result is a JSON object, e.g.
 * {@code HttpRequest.getFile(url, destination).start(service, (result, status) -> ...)}.
 */
public class HttpRequest extends HttpRequestBuilder<HttpRequest> {

    private FileDestination destination;

    public static HttpRequest request(String url) {
        return new HttpRequest().url(url);
    }

    /**
     * A GET that saves the response body into the destination; the result is
     * {"status": "ok", "path": <file path>}.
     */
    public static HttpRequest getFile(String url, FileDestination destination) {
        final HttpRequest request = request(url);
        request.destination = destination;
        return request;
    }

    /**
     * Runs the request through the service. The callback gets the body and S_OK, or the error
     * body (null when the server was not reached) and the failure status.
     */
    public ICancellable start(IApiHttpService service, OnFinish callback) {
        final BaseNetworkRequest<JSONObject> request = destination != null
                ? new FileDownloadRequest(url, destination)
                : new BaseNetworkJSONRequest(url);
        configure(request);
        return run(service, request, new ResponseHandler<>(response -> {
            if (callback != null) {
                callback.onFinish(response.isSuccess() ? response.getResult() : response.getErrorBody(),
                        response.getStatus());
            }
        }));
    }
}
