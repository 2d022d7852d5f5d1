package ng.jiji.networking.http;

import java.util.LinkedHashMap;

/**
 * Request headers by name, in the order they were put.
 */
public class HttpHeaderMap extends LinkedHashMap<String, String> {

    /** Puts all headers of the other map, replacing those of the same name. */
    public HttpHeaderMap putHeaders(HttpHeaderMap headers) {
        if (headers != null) {
            putAll(headers);
        }
        return this;
    }
}
