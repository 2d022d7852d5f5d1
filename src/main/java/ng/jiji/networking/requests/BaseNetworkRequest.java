/*
 * Sends one HTTP request through HttpURLConnection and turns the reply into a ResponseType via the
 * subclass's parseResponse. performNetworkRequest drives the flow: connectAndSendRequest opens the
 * connection with the handler's default headers plus any extra ones and writes a body (one file
 * for PUT, multipart, or encoded params). On a success status the headers go to the header handler
 * and the body is read and parsed. On a failure status the error stream becomes errorBody, and
 * 502, 503 and 504 are retried after growing sleeps. Status, headers, error body and raw body stay
 * in fields after the call, so each instance holds the outcome of its latest request. The cancel
 * flag is checked while the body is read and before a retry.
 */
package ng.jiji.networking.requests;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.utils.files.IFileSource;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.streams.Streams;
import ng.jiji.utils.texts.CharEncoding;

import org.json.JSONObject;

/**
 * Network request class.
 * Contains options for the http request and also a function to send the request and parse the result.
 *
 * @param <ResponseType> type which is used to store the result of parsed response string
 */
public abstract class BaseNetworkRequest<ResponseType> implements ICancellable {

    public interface IHttpLogger {
        default void onRequestStarted(BaseNetworkRequest<?> request, HttpHeaderMap requestHeaders) {}
        default void onRequestError(BaseNetworkRequest<?> request) {}
        default void onRequestRetried(BaseNetworkRequest<?> request) {}
        default void onRequestResponse(BaseNetworkRequest<?> request, String response) {}
        default void onParseResponseException(String url, String response, Exception e) {}
        default void onException(Exception e) { e.printStackTrace(); }
    }

    /**
     * Caps the retry delay. Starting at 100 ms and multiplying by 5 gives sleeps of 100, 500 and
     * 2500 ms; the next value, 12500, fails the check, so at most three retries happen.
     */
    private static final int MAX_RETRY_TIMEOUT = 3000;

    /**
     * Read chunk size and default output capacity when the content length is unusable.
     */
    final int BUFFER_SIZE = 65536;

    int connectTimeout = 30000;

    /**
     * Holds the connection last opened; performNetworkRequest uses it to close a connection when
     * sending fails after it was opened.
     */
    HttpURLConnection conn;
    public String requestUrl;

    private int responseStatus;
    /**
     * Set only in the constructor and multiplied on each retry, so the delay keeps growing across
     * repeated calls on the same instance.
     */
    private int retryTimeout;

    private boolean isCanceled = false;
    private boolean followRedirects = false;
    private boolean writeRawResponseBody = false;

    List<HttpHeader> responseHeaders;
    private HttpHeaderMap extraRequestHeaders;

    private JSONObject errorBody;
    /**
     * Filled only when writeRawResponseBody is set.
     */
    private String responseBody;
    IUploadListener uploadListener;


    // option sets by a client code
    private HttpMethod method;
    private JSONObject params;
    private Map<String, IFileSource> postFiles;

    /**
     * Must be set before sending; createHttpConnection dereferences it, and a null here makes it
     * return null, so performNetworkRequest returns null.
     */
    private IHeaderHandler headersHandler;
    IHttpLogger logger;


    BaseNetworkRequest(String requestUrl) {
        this.requestUrl = requestUrl;
        retryTimeout = 100;
        responseStatus = HttpStatus.NO_RESPONSE;
        method = HttpMethod.GET;
    }

    public void addRequestHeader(String name, String value) {
        if (extraRequestHeaders == null) {
            extraRequestHeaders = new HttpHeaderMap();
        }
        extraRequestHeaders.put(name, value);
    }

    /**
     * Returns null on any failure, such as a malformed URL or a missing header handler. The extra
     * headers are merged after the defaults before being copied onto the connection.
     */
    private HttpURLConnection createHttpConnection() {
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setReadTimeout(30000);

            HttpHeaderMap headers = headersHandler.getDefaultRequestHeaders();
            if (extraRequestHeaders != null) {
                headers.putHeaders(extraRequestHeaders);
            }

            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }

            if (logger != null) {
                logger.onRequestStarted(this, headers);
            }

            return conn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The entry with a null name, which HttpURLConnection uses for the status line, is skipped;
     * each value of a repeated header becomes its own HttpHeader.
     */
    private List<HttpHeader> readResponseHeaders(HttpURLConnection conn) {
        final Map<String, List<String>> headerFields = conn.getHeaderFields();
        final List<HttpHeader> headers = new ArrayList<>();

        for (Map.Entry<String, List<String>> entrySet : headerFields.entrySet()) {
            String headerName = entrySet.getKey();
            if (headerName != null) {
                List<String> headerValues = entrySet.getValue();
                for (String value : headerValues) {
                    headers.add(new HttpHeader(headerName, value));
                }
            }
        }

        return headers;
    }

    private HttpURLConnection connectAndSendRequest() throws Exception {
        conn = createHttpConnection();
        if (conn == null) return null;

        conn.setInstanceFollowRedirects(followRedirects);
        conn.setConnectTimeout(connectTimeout);
        conn.setRequestMethod(method.method());
        conn.setDoInput(true);

        // For PUT only the first entry of postFiles is sent, and which entry is first depends on
        // the map's iteration order.
        if (method.equals(HttpMethod.PUT) && postFiles != null && !postFiles.isEmpty()) {
            Map.Entry<String, IFileSource> entry = postFiles.entrySet().iterator().next(); // first
            IFileSource source = entry.getValue();
            PutContentWriter writer = new PutContentWriter(this, source);
            writer.flush().close();
        }
        else if (method.canPostFiles() && postFiles != null && !postFiles.isEmpty()) {
            MultipartContentWriter writer = new MultipartContentWriter(this);
            writer.encodeParams(params).encodeFiles(postFiles).close();
        }
        else if (method.canPostParams() && params != null) {

            byte[] dataBytes;
            // The method decides between a form-encoded body and the params serialized as a JSON
            // string, both as UTF-8 bytes.
            if (method.shouldURLEncodeParams()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                dataBytes = JSON.urlEncodeParams(params).getBytes(CharEncoding.UTF_8);
            } else {
                conn.setRequestProperty("Content-Type", "application/json");
                dataBytes = params.toString().getBytes(CharEncoding.UTF_8);
            }
            conn.setRequestProperty("Content-Length", String.valueOf(dataBytes.length));
            // Fixed-length streaming sends the known byte count without the connection buffering
            // the whole body first.
            conn.setFixedLengthStreamingMode(dataBytes.length);
            conn.setDoOutput(true);

            OutputStream dataStream = conn.getOutputStream();
            dataStream.write(dataBytes);
            dataStream.close();
        }

        return conn;
    }

    // return true if http-code indicates situation which can be fixed by just waiting
    private boolean isHttpStatusForRetry() {
        // Only reached for non-success codes. Gateway-type codes sleep and report a retry until
        // the delay passes the cap; an interrupted sleep restores the thread's interrupt flag and
        // gives up. NO_RESPONSE is not logged; every other failure code is logged as an error.
        switch (responseStatus) {
            case HttpURLConnection.HTTP_BAD_GATEWAY:
            case HttpURLConnection.HTTP_UNAVAILABLE:
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT: {
                if (retryTimeout < MAX_RETRY_TIMEOUT) {
                    try { Thread.sleep(retryTimeout); }
                    catch (InterruptedException e) { Thread.currentThread().interrupt(); return false; }
                    catch (Exception e) { e.printStackTrace(); }

                    retryTimeout *= 5;
                    return true;
                }
                else {
                    if (logger != null) logger.onRequestError(this);
                }
            }
            break;
            case HttpStatus.NO_RESPONSE:
                break;
            default: {
                if (logger != null) logger.onRequestError(this);
            }
        }
        return false;
    }

    private String readResponseBody(HttpURLConnection conn) throws Exception {
        InputStream inputStream = conn.getInputStream();

        int resLength = conn.getContentLength();
        int bufferSize;

        // An unknown length (-1), a very short one or one over 5 MiB uses the 64 KiB default.
        // Example: length 2000 with 1000 bytes available gives capacity max(2000, 1000) = 2000 and
        // a read chunk of min(65536, 2000) = 2000.
        if (resLength < 15 || resLength > 5 * 1024 * 1024) {
            bufferSize = BUFFER_SIZE;
        }
        else {
            int available = inputStream.available();
            bufferSize = Math.max(resLength, available);
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufferSize);

        int readingBufferSize = Math.min(BUFFER_SIZE, bufferSize);
        byte[] buffer = new byte[readingBufferSize];
        int len;

        while ((len = inputStream.read(buffer, 0, readingBufferSize)) >= 0) {
            // Checked after each read; cancelling mid-read sets status 500 and returns null
            // without parsing.
            if (isCancelled()) {
                this.responseStatus = HttpURLConnection.HTTP_INTERNAL_ERROR;
                inputStream.close();
                return null;
            }

            if (len > 0) {
                outputStream.write(buffer, 0, len);
            }
        }

        outputStream.flush();
        String strResponse = new String(outputStream.toByteArray(), CharEncoding.UTF_8);
        inputStream.close();

        if (writeRawResponseBody) {
            this.responseBody = strResponse;
        }

        return strResponse;
    }

    /**
     * Returns null when the read was cancelled, so parseResponse only sees a complete body.
     */
    protected ResponseType readResponseObject(HttpURLConnection conn) throws Exception {
        String strResponse = readResponseBody(conn);
        if (isCancelled() || strResponse == null) {
            return null;
        }
        if (logger != null) {
            logger.onRequestResponse(this, strResponse);
        }

        return parseResponse(strResponse);
    }

    /**
     * The error stream is null when the server sent no error body; the connection is disconnected
     * whether or not reading it succeeded.
     */
    private String readErrorStreamAndCloseConnection(HttpURLConnection conn) {
        String strErrorResponse = null;

        if (conn != null) {
            try {
                InputStream errStream = conn.getErrorStream();

                if (errStream != null) {
                    strErrorResponse = Streams.readInputStream(errStream);
                    errStream.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try {
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return strErrorResponse;
    }

    @Override
    public void cancel() {
        // Synchronized together with isCancelled so a cancel from another thread is seen by the
        // thread doing the request.
        synchronized (this) {
            this.isCanceled = true;
        }
    }

    @Override
    public boolean isCancelled() {
        synchronized (this) {
            return isCanceled;
        }
    }

    public boolean hasFilesToUpload() {
        return postFiles != null && !postFiles.isEmpty();
    }

    // return null if unable to connect
    public ResponseType performNetworkRequest() {
        // by default this status will be used if can't connect
        this.responseStatus = HttpStatus.NO_RESPONSE;

        // Returns null for a connection failure, an error status, cancellation or any exception
        // while reading or parsing; the retry path calls itself recursively, and the retry cap
        // bounds the depth.
        HttpURLConnection conn;
        try {
            conn = connectAndSendRequest();
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the field because the local variable was never assigned when
            // connectAndSendRequest threw.
            readErrorStreamAndCloseConnection(this.conn);
            return null;
        }

        if (conn == null) return null;

        try {
            this.responseHeaders = readResponseHeaders(conn);
            this.responseStatus = conn.getResponseCode();

            if (!HttpStatus.isSuccess(responseStatus)) {
                if (responseHeaders != null) {
                    headersHandler.onResponseHeaders(responseHeaders, false);
                }

                try {
                    // A body starting with "{" is parsed as JSON; any other text is wrapped under
                    // the "html" key; no body gives an empty object.
                    String strError = readErrorStreamAndCloseConnection(conn);
                    if (strError == null) {
                        this.errorBody = new JSONObject();
                    }
                    else if (strError.startsWith("{"))
                        this.errorBody = new JSONObject(strError);
                    else
                        this.errorBody = new JSONObject().put("html", strError);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                if (this.errorBody == null) {
                    this.errorBody = new JSONObject();
                }

                if (isCancelled()) {
                    return null; // cancelled
                }

                boolean shouldRetry = isHttpStatusForRetry();
                if (shouldRetry) {
                    // Cleared so the retry's headers replace this attempt's instead of mixing with
                    // them.
                    this.responseHeaders = null;
                    if (logger != null) logger.onRequestRetried(this);
                    return performNetworkRequest();
                }

                // stop here, it's an error
                return null;
            }

            // Success headers are handed to the handler before the body is read.
            if (responseHeaders != null) {
                headersHandler.onResponseHeaders(responseHeaders, true);
            }

            ResponseType result = readResponseObject(conn);

            try {
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
        catch (Throwable e) {
            e.printStackTrace();
            this.responseHeaders = null;
            readErrorStreamAndCloseConnection(conn);
        }

        return null;
    }

    /**
     * Called with the full UTF-8 body; anything it throws makes performNetworkRequest return null.
     */
    protected abstract ResponseType parseResponse(String response) throws Exception;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * May return a connection that has already been disconnected.
     */
    public HttpURLConnection getConnection() {
        return conn;
    }

    public JSONObject getErrorBody() {
        return errorBody;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public JSONObject getParams() {
        return params;
    }

    public Map<String, IFileSource> getPostFiles() {
        return postFiles;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public List<HttpHeader> getResponseHeaders() {
        return responseHeaders;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Replaces, rather than merges with, headers added through addRequestHeader.
     */
    public void setExtraRequestHeaders(HttpHeaderMap extraRequestHeaders) {
        this.extraRequestHeaders = extraRequestHeaders;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setHeadersHandler(IHeaderHandler headersHandler) {
        this.headersHandler = headersHandler;
    }

    public void setLogger(IHttpLogger logger) {
        this.logger = logger;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setPostFiles(Map<String, IFileSource> files) {
        this.postFiles = files;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setUploadListener(IUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * When enabled, the decoded body text is also kept for getResponseBody.
     */
    public void setWriteRawResponseBody(boolean writeRawResponseBody) {
        this.writeRawResponseBody = writeRawResponseBody;
    }
}
