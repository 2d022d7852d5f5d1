package ng.jiji.networking.requests;

import org.json.JSONObject;

/**
 * A request whose response is a JSON object; an empty body gives an empty object.
 */
public class BaseNetworkJSONRequest extends BaseNetworkRequest<JSONObject> {

    public BaseNetworkJSONRequest(String requestUrl) {
        super(requestUrl);
    }

    @Override
    protected JSONObject parseResponse(String response) throws Exception {
        if (response == null || response.trim().isEmpty()) {
            return new JSONObject();
        }
        return new JSONObject(response);
    }
}
