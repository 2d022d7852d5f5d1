package ng.jiji.bl_entities.profile;

import org.json.JSONObject;

/**
 * Why an action of the user was refused (the body of a "user blocked" reply): the reason slug,
 * the text to show, and what the app must do ("action": "redirect" to the blocked-user page,
 * "alert" to only show the text; any other action is one this version does not know).
 */
public class BlockedInfo {

    private static final String ACTION_REDIRECT = "redirect";
    private static final String ACTION_ALERT = "alert";

    private final String reason;
    private final String title;
    private final String action;

    public BlockedInfo(JSONObject json) {
        reason = optString(json, "reason");
        String text = optString(json, "title");
        title = text != null ? text : optString(json, "message");
        action = optString(json, "action");
    }

    public String getReason() {
        return reason;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRedirectRequired() {
        return ACTION_REDIRECT.equals(action);
    }

    public boolean isUnknownActionRequired() {
        return action != null && !ACTION_REDIRECT.equals(action) && !ACTION_ALERT.equals(action);
    }

    private static String optString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }
}
