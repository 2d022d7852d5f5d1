package ng.jiji.app.pages.user.settings.delete_acc;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * One reason offered for deleting the account; detailsNeeded: the user must explain it in a text.
 */
class AccountDeleteReason {

	private final int id;
	private final String text;
	private final boolean detailsNeeded;

	AccountDeleteReason(JSONObject json) {
		id = json.optInt("id");
		text = JSON.optString(json, "value");
		detailsNeeded = json.optBoolean("details_needed", false);
	}

	int getId() {
		return id;
	}

	String getText() {
		return text;
	}

	boolean isDetailsNeeded() {
		return detailsNeeded;
	}
}
