/*
 * Holds the user-info scope, read from JSON: the id, first and last name, and avatar URL. It
 * writes them back under the same keys.
 */
package ng.jiji.app.pages.user.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUserInfo {
	private long userId;
	private final String firstName;
    private final String lastName;
    private final String avatarUrl;

    ProfileUserInfo(JSONObject json) {
    	// A missing user_id becomes 0.
    	userId = json.optLong("user_id", 0);
        firstName = JSON.optString(json, "first_name");
        lastName = JSON.optString(json, "last_name");
        avatarUrl = JSON.optString(json, "user_avatar_url");
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

	public long getUserId() {
		return userId;
	}

    /**
     * putOpt skips null values, so an absent name or avatar is left out of the JSON instead of
     * being stored as null.
     */
    JSONObject toJSON() throws JSONException {
        return new JSONObject()
        		.put("user_id", userId)
                .putOpt("first_name", firstName)
                .putOpt("last_name", lastName)
                .putOpt("user_avatar_url", avatarUrl);
    }
}
