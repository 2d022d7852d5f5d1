package ng.jiji.utils.interfaces;

import org.json.JSONObject;

/**
 * Takes the statuses that need app-wide handling (blocked, suspected, signed out).
 */
public interface IApiErrorHandler {

    boolean handleError(Status status, JSONObject errorBody);
}
