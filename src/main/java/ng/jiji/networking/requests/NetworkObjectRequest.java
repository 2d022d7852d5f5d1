package ng.jiji.networking.requests;

import ng.jiji.networking.parsers.IObjectParser;

/**
 * A request whose response body is turned into the result by a parser.
 */
public class NetworkObjectRequest<T> extends BaseNetworkRequest<T> {

    private final IObjectParser<T> parser;

    public NetworkObjectRequest(String requestUrl, IObjectParser<T> parser) {
        super(requestUrl);
        this.parser = parser;
    }

    @Override
    protected T parseResponse(String response) throws Exception {
        return parser.parse(response, getResponseHeaders());
    }
}
