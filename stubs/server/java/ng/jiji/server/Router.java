package ng.jiji.server;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Server replacement (stubs/server): the handlers by method and path of Paths, under the v1 API
 * base (or the CRM's); "%s", "%d" and "{...}" segments match any one segment and are handed over in order.
 */
final class Router {

    interface Handler {
        MockResponse handle(Exchange exchange);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** the base the paths are under: the v1 API, or the CRM's on the site host */
    private final String base;

    Router() {
        this(Paths.API_V1);
    }

    Router(String base) {
        this.base = base;
    }

    private static String[] split(String path) {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }

    Router on(String method, String path, Handler handler) {
        routes.add(new Route(method, split(base + (path.startsWith("/") ? path : "/" + path)), handler));
        return this;
    }

    /**
     * The handler of the method and path (its "%s"/"{...}" segments added to the exchange's args), or
     * null.
     */
    Handler find(Exchange exchange) {
        String[] segments = split(exchange.url.encodedPath());
        for (Route route : routes) {
            if (!route.method.equals(exchange.method) || route.segments.length != segments.length) {
                continue;
            }
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                String pattern = route.segments[i];
                if (pattern.equals("%s") || pattern.equals("%d") || pattern.startsWith("{")) {
                    args.add(segments[i]);
                } else {
                    match = pattern.equals(segments[i]);
                }
            }
            if (match) {
                exchange.args.addAll(args);
                return route.handler;
            }
        }
        return null;
    }
}
