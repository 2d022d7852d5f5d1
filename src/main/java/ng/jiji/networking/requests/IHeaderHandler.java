package ng.jiji.networking.requests;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.http.HttpHeaderMap;

/**
 * Supplies the headers of every request and reads the headers of every response.
 */
public interface IHeaderHandler {

    /** A new map of the headers every request carries. */
    HttpHeaderMap getDefaultRequestHeaders();

    /**
     * The headers of a response; success is false for responses with an error status.
     */
    void onResponseHeaders(List<HttpHeader> headers, boolean success);

    /** Adds a header to every later request; a null value removes it. */
    void setCustomHeader(String name, String value);
}
