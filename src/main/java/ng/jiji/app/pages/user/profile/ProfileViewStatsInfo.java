/*
 * Stands for the views-stats scope with no fields: the constructor reads nothing and toJSON
 * returns an empty object.
 */
package ng.jiji.app.pages.user.profile;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileViewStatsInfo {

	ProfileViewStatsInfo(JSONObject json) {
		// nothing yet to parse
	}

    JSONObject toJSON() throws JSONException {
	    JSONObject res = new JSONObject();

	    // nothing yet

        return res;
    }
}
