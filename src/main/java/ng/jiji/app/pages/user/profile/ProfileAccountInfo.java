/*
 * Holds the account confirmation state read from a JSON object and can write it back in the same
 * keys.
 */
package ng.jiji.app.pages.user.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileAccountInfo {

	private final boolean emailConfirmed;
	private final String unconfirmedPhone;

	ProfileAccountInfo(JSONObject json) {
		emailConfirmed = json.optBoolean("email_confirmed");
		unconfirmedPhone = JSON.optString(json, "phone_need_confirm");
	}

	JSONObject toJSON() throws JSONException {
		return new JSONObject()
				.put("email_confirmed", emailConfirmed)
				.putOpt("phone_need_confirm", unconfirmedPhone);
	}

	/**
	 * A missing "email_confirmed" key reads as false, so this returns true.
	 */
	boolean hasUnconfirmedEmail() {
		return !emailConfirmed;
	}

	String getUnconfirmedPhone() {
		return unconfirmedPhone;
	}

}
