/*
 * Runs the legacy JSON requests against an HTTP server on the loopback address and checks what
 * goes out and what comes back. Each request runs on the test thread through
 * BaseNetworkRequestTask. A service stub installs a header handler that adds X-Test and records
 * the success flag of each response-header callback. The server answers with JSON, a JSON error,
 * an HTML error, or 503 a set number of times before succeeding. The tests then read the status,
 * status code, result and error body from the task's response.
 */
package ng.jiji.networking.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.networking.tasks.BaseNetworkRequestTask;
import ng.jiji.utils.interfaces.Status;

/**
 * The legacy API's request rules against a local HTTP server: headers both ways, form-encoded
 * params, error bodies and statuses, retry after 503.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNetworkRequestTest {

    private HttpServer server;
    private String base;
    /**
     * How many more calls to /busy answer 503; each call decrements it, so two 503s and a success
     * leave it at -1.
     */
    private final AtomicInteger unavailableLeft = new AtomicInteger();
    /**
     * Body and X-Test header of each request to /ok, joined with "|".
     */
    private final List<String> receivedBodies = new ArrayList<>();
    /**
     * Success flag of each onResponseHeaders call, in order.
     */
    private final List<Boolean> responseHeaderCalls = new ArrayList<>();

    /**
     * Adds X-Test: 1 to every request and records each response-header callback, while custom
     * headers are ignored.
     */
    private final IHeaderHandler headers = new IHeaderHandler() {
        @Override
        public HttpHeaderMap getDefaultRequestHeaders() {
            HttpHeaderMap map = new HttpHeaderMap();
            map.put("X-Test", "1");
            return map;
        }

        @Override
        public void onResponseHeaders(List<HttpHeader> h, boolean success) {
            responseHeaderCalls.add(success);
        }

        @Override
        public void setCustomHeader(String name, String value) {
        }
    };

    /**
     * Service stub where prepareRequest hands the request the header handler, no retry url or
     * backup host is offered, and server access is never blocked.
     */
    private final IApiHttpService service = new IApiHttpService() {
        @Override
        public void prepareRequest(BaseNetworkRequest<?> request) {
            request.setHeadersHandler(headers);
        }

        @Override
        public String prepareRequestForRetry(BaseNetworkRequest<?> request) {
            return null;
        }

        @Override
        public void setReachableBackupHost(String host) {
        }

        @Override
        public IHeaderHandler getHeaderHandler() {
            return headers;
        }

        @Override
        public boolean isServerAccessBlocked() {
            return false;
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", ex -> {
            receivedBodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + "|" + ex.getRequestHeaders().getFirst("X-Test"));
            respond(ex, 200, "{\"status\":\"ok\",\"n\":1}");
        });
        server.createContext("/missing", ex -> respond(ex, 404, "{\"status\":\"error\",\"message\":\"Not found\"}"));
        server.createContext("/html", ex -> respond(ex, 500, "<b>oops</b>"));
        server.createContext("/busy", ex -> {
            // Answers 503 while the counter was positive before the decrement.
            if (unavailableLeft.getAndDecrement() > 0) respond(ex, 503, "");
            else respond(ex, 200, "{\"status\":\"ok\"}");
        });
        server.start();
        // the server's own address: the build's hosts file may map localhost to another loopback address
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void respond(com.sun.net.httpserver.HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For HttpExchange, -1 means no body and 0 means a chunked body of unknown length, so an
        // empty body is sent as -1 and nothing is written.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private NetworkResponse<JSONObject> run(BaseNetworkRequest<JSONObject> request) {
        BaseNetworkRequestTask<JSONObject> task = new BaseNetworkRequestTask<>(service, request, null);
        // run executes on the calling thread, so the response is ready once it returns.
        task.run();
        return task.getResponse();
    }

    @Test
    public void successParsesBodyAndSendsFormParamsWithHeaders() throws Exception {
        BaseNetworkJSONRequest request = new BaseNetworkJSONRequest(base + "/ok");
        request.setMethod(HttpMethod.POST);
        // POST params are sent form-encoded, so "red car" arrives as title=red+car.
        request.setParams(new JSONObject().put("title", "red car"));
        NetworkResponse<JSONObject> response = run(request);

        assertTrue(response.isSuccess());
        assertEquals(1, response.getResult().getInt("n"));
        assertEquals(200, response.getStatusCode());
        // The body and the X-Test header as the server saw them, "title=red+car" and "1".
        assertEquals("title=red+car|1", receivedBodies.get(0));
        // One response-header callback, reporting success.
        assertEquals(List.of(true), responseHeaderCalls);
    }

    @Test
    public void errorsCarryStatusAndBody() {
        NetworkResponse<JSONObject> notFound = run(new BaseNetworkJSONRequest(base + "/missing"));
        assertFalse(notFound.isSuccess());
        // A 404 maps to S_NOT_FOUND, its JSON body is kept as the error body, and the header
        // callback reports failure.
        assertEquals(Status.S_NOT_FOUND, notFound.getStatus());
        assertEquals(404, notFound.getStatusCode());
        assertEquals("Not found", notFound.getErrorBody().optString("message"));
        assertEquals(List.of(false), responseHeaderCalls);

        NetworkResponse<JSONObject> html = run(new BaseNetworkJSONRequest(base + "/html"));
        assertEquals(Status.S_ERROR, html.getStatus());
        // A body that is not JSON is wrapped in an object under "html".
        assertEquals("<b>oops</b>", html.getErrorBody().optString("html"));

        // The connection to port 1 fails, which gives status code 599 and no error body.
        NetworkResponse<JSONObject> noServer = run(new BaseNetworkJSONRequest("http://localhost:1/none"));
        assertEquals(Status.S_ERROR, noServer.getStatus());
        assertEquals(599, noServer.getStatusCode());
        assertNull(noServer.getErrorBody());
    }

    @Test
    public void unavailableServerIsRetried() {
        // Two 503 answers and then a success take three calls, leaving the counter at -1.
        unavailableLeft.set(2);
        NetworkResponse<JSONObject> response = run(new BaseNetworkJSONRequest(base + "/busy"));
        assertTrue(response.isSuccess());
        assertEquals(-1, unavailableLeft.get());
    }

    @Test
    public void interruptedRequestIsNotRetried() {
        unavailableLeft.set(5);
        // With the thread already interrupted, the request makes one call, gets a 503 and is not
        // retried, so the counter goes from 5 to 4.
        Thread.currentThread().interrupt();
        NetworkResponse<JSONObject> response = run(new BaseNetworkJSONRequest(base + "/busy"));
        // Thread.interrupted reads and clears the flag, so the check shows that the request left
        // the interrupt set, and later tests start with the flag cleared.
        boolean stillInterrupted = Thread.interrupted();
        assertFalse(response.isSuccess());
        assertEquals(4, unavailableLeft.get());
        assertTrue(stillInterrupted);
    }
}
