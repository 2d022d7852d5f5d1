/*
 * Holds the managers-help state read from a JSON object and writes it back under the same keys;
 * only the help-requested flag can change after construction.
 */
package ng.jiji.app.pages.profile.profile;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileManagersHelpInfo {

    private final boolean canRequestHelp;
    private boolean isHelpRequested;
    private final long prevRequestTime;

    ProfileManagersHelpInfo(JSONObject json) {
        // Help can be requested by default when the key is missing; the other two values default
        // to false and 0.
        canRequestHelp = json.optBoolean("can_request_help", true);
        isHelpRequested = json.optBoolean("is_help_requested", false);
        prevRequestTime = json.optLong("prev_request_time", 0);
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("can_request_help", canRequestHelp)
                .put("is_help_requested", isHelpRequested)
                .put("prev_request_time", prevRequestTime);
    }

    public boolean canRequestHelp() {
        return canRequestHelp;
    }

    long getPrevRequestTime() {
        return prevRequestTime;
    }

    public boolean isHelpRequested() {
        return isHelpRequested;
    }

    /**
     * A change made here appears in a later toJSON.
     */
    public void setHelpRequested(boolean helpRequested) {
        isHelpRequested = helpRequested;
    }

}
