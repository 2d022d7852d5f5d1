package ng.jiji.networking.base;

import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * Result of a JSON request: the response body on S_OK, otherwise the error body (null when the
 * server could not be reached).
 */
public interface OnFinish {

    void onFinish(JSONObject result, Status status);
}
