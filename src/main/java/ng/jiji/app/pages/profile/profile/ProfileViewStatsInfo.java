package ng.jiji.app.pages.profile.profile;

import org.json.JSONObject;

/**
 * The views_stats block: the profile page reads nothing from it yet. It writes an empty object, so
 * the key is still stored.
 */
class ProfileViewStatsInfo {

    ProfileViewStatsInfo(JSONObject json) {
    }

    JSONObject toJSON() {
        return new JSONObject();
    }
}
