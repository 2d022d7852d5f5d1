package ng.jiji.networking.http;

/**
 * The HTTP verb of a request and how its params travel: GET and DELETE send none; POST sends
 * them form-encoded, POST_JSON and PUT as a JSON body. Files go as multipart with POST and
 * POST_JSON, and as the raw body with PUT.
 */
public enum HttpMethod {
    GET("GET", false, false),
    POST("POST", true, true),
    POST_JSON("POST", true, false),
    PUT("PUT", true, false),
    DELETE("DELETE", false, false);

    private final String method;
    private final boolean hasBody;
    private final boolean urlEncoded;

    HttpMethod(String method, boolean hasBody, boolean urlEncoded) {
        this.method = method;
        this.hasBody = hasBody;
        this.urlEncoded = urlEncoded;
    }

    public String method() {
        return method;
    }

    public boolean canPostParams() {
        return hasBody;
    }

    public boolean canPostFiles() {
        return hasBody;
    }

    public boolean shouldURLEncodeParams() {
        return urlEncoded;
    }
}
