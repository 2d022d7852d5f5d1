/*
 * Immutable pair of follower and following counts read from a JSON object, where a missing key
 * becomes 0. toJSON writes the same two keys back, so the constructor can read its own output.
 */
package ng.jiji.app.pages.user.profile;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileFollowersInfo {

    private final int followingCount;
    private final int followersCount;

    ProfileFollowersInfo(JSONObject info) {
        this.followersCount = info.optInt("followers_count", 0);
        this.followingCount = info.optInt("following_count", 0);
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("followers_count", followersCount)
                .put("following_count", followingCount);
    }
}
