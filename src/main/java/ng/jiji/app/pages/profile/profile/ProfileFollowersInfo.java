/*
 * Reads follower, following and new-follower counts from a non-null JSON object, each 0 when
 * missing, and toJSON writes them back under the same keys so its output can rebuild an equal
 * object.
 */
package ng.jiji.app.pages.profile.profile;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileFollowersInfo {

    private final int followersCount;
    private final int followingCount;
    private final int followersNew;

    ProfileFollowersInfo(JSONObject json) {
        followersCount = json.optInt("followers_count", 0);
        followingCount = json.optInt("following_count", 0);
        followersNew = json.optInt("followers_new");
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("followers_count", followersCount)
                .put("following_count", followingCount)
                .put("followers_new", followersNew);
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowersNew() {
        return followersNew;
    }

    public int getFollowingCount() {
        return followingCount;
    }

}
