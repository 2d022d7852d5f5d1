/*
 * Immutable snapshot of the managers-help flags parsed from JSON; toJSON writes the same three
 * keys back, so a parsed object can be serialised again. Missing keys default to help allowed, not
 * requested and time 0.
 */
package ng.jiji.app.pages.user.profile;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileManagersHelpInfo {
    private final boolean canRequestHelp;
    private final boolean isHelpRequested;
    private final long prevRequestTime;

    ProfileManagersHelpInfo(JSONObject data) {
        // Each key falls back on its own; an absent can_request_help means help can be requested.
        canRequestHelp = data.optBoolean("can_request_help", true);
        isHelpRequested = data.optBoolean("is_help_requested", false);
        prevRequestTime = data.optLong("prev_request_time", 0);
    }

    boolean canRequestHelp() { return canRequestHelp; }

    boolean isHelpRequested() { return isHelpRequested; }

    long getPrevRequestTime() { return prevRequestTime; }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("can_request_help", canRequestHelp)
                .put("is_help_requested", isHelpRequested)
                .put("prev_request_time", prevRequestTime);
    }
}
