package ng.jiji.app.pages.user.settings.forgotpw;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * One account from the "users" array of a verified restore code; its id goes back as "user_id".
 */
class ForgotAccountInfo {

	private final int id;
	private final String name;
	private final String avatarUrl;

	ForgotAccountInfo(JSONObject json) {
		id = json.optInt("id");
		name = JSON.optString(json, "name");
		avatarUrl = JSON.optString(json, "avatar_url");
	}

	int getId() {
		return id;
	}

	String getName() {
		return name;
	}

	String getAvatarUrl() {
		return avatarUrl;
	}
}
