package ng.jiji.networking.base;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Outcome of a request: the parsed result on success; otherwise the status, the server's error
 * body and, for failures that are not HTTP errors, the exception.
 */
public class NetworkResponse<T> extends BaseResponse<T> {

    private JSONObject errorBody;
    private Throwable error;
    private int statusCode;
    private List<HttpHeader> responseHeaders;

    /**
     * A result; a null result counts as a failure (S_ERROR).
     */
    public NetworkResponse(T result) {
        super(result, result != null ? Status.S_OK : Status.S_ERROR);
        this.statusCode = HttpStatus.httpCodeForApiStatus(status);
    }

    public NetworkResponse(Status status, JSONObject errorBody) {
        super(null, status);
        this.errorBody = errorBody;
        this.statusCode = HttpStatus.httpCodeForApiStatus(status);
    }

    /**
     * The failure of another response (status, code, error body and exception), for a callback of
     * another result type.
     */
    public static <T> NetworkResponse<T> error(NetworkResponse<?> response) {
        if (response == null) {
            return new NetworkResponse<>(Status.S_ERROR, null);
        }
        final Status status = response.getStatus() == Status.S_OK ? Status.S_ERROR : response.getStatus();
        final NetworkResponse<T> result = new NetworkResponse<>(status, response.getErrorBody());
        result.error = response.getError();
        result.statusCode = response.getStatusCode();
        result.responseHeaders = response.getResponseHeaders();
        return result;
    }

    /**
     * A failure caused by the exception (S_ERROR).
     */
    public static <T> NetworkResponse<T> error(Throwable error) {
        final NetworkResponse<T> result = new NetworkResponse<>(Status.S_ERROR, null);
        result.error = error;
        return result;
    }

    public JSONObject getErrorBody() {
        return errorBody;
    }

    public Throwable getError() {
        return error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<HttpHeader> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(List<HttpHeader> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * Value of the first response header of that name (case-insensitive), or null.
     */
    public String getHeader(String name) {
        if (responseHeaders != null) {
            for (HttpHeader header : responseHeaders) {
                if (header.getKey().equalsIgnoreCase(name)) {
                    return header.getValue();
                }
            }
        }
        return null;
    }
}
