/*
 * Parses the server reply to posting or editing an advert. The constructor reads flags from the
 * top level of the reply. It then reads "result" as the new advert id when the status is "ok", and
 * otherwise as validation errors keyed by field name. Defaults give missing keys a meaning: no
 * phone required, free posting allowed, email confirmed, no extra check, and topsLeft -1.
 * setAdvertId is the only mutator, letting a caller replace the parsed id.
 */
package ng.jiji.app.pages.postad.model;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostAdResponse {

	protected static class Param {
		static final String USER_ID = "user_id";
		static final String ADVERT_ID = "id";
		static final String REQUEST_PHONE = "request_user_phone";
		static final String CAN_POST_FREE_AD = "can_post_free_ad";
		static final String RESULT = "result";
		static final String STATUS = "status";
		static final String PACKAGES = "packages";
		static final String CAN_POST_WITH = "can_post_with";
		static final String TOPS_LEFT = "tops_left";
		static final String PAYMENT_MSG = "messages";
		static final String PHONE_NEED_CONFIRM = "phone_need_confirm";
		static final String EMAIL_CONFIRMED = "email_confirmed";
		static final String CHECK_WITH_TM = "tm_push_params";
	}

	private String status;

	private boolean userPhoneNumberRequired;
	private boolean canPostFreeAd;
	private boolean userRequired;

	/**
	 * Never null: it is empty on success or when "result" is absent.
	 */
	private Map<String, String> fieldErrors;

	/**
	 * Stays 0 unless the status is "ok" and "result" has an "id".
	 */
	private int advertId;

	private int topsLeft;

	private JSONArray packagesSortedKeys;
	private JSONObject packages;

	private JSONObject messages;

	private String phoneNeedConfirm;

	private boolean emailVerified;

	private boolean checkWithThreatMetrixRequired;

	public PostAdResponse(JSONObject object) {
		status = object.optString(Param.STATUS);
		userPhoneNumberRequired = object.optBoolean(Param.REQUEST_PHONE, false);
		// Defaults to true, so a reply without the key allows a free ad.
		canPostFreeAd = object.optBoolean(Param.CAN_POST_FREE_AD, true);

		userRequired = false;
		fieldErrors = new HashMap<>();

		JSONObject result = object.optJSONObject(Param.RESULT);
		if (result != null) {
			// Relies on status having been read above; moving that line after this one would send
			// every reply down the error branch.
			if (isStatusOk()) {
				advertId = result.optInt(Param.ADVERT_ID, 0);

			} else {
				// remove() changes the caller's JSON and must run before the key loop so "user_id"
				// never appears among field errors. For example, {"user_id":…, "title":…} sets
				// userRequired and leaves only "title" in fieldErrors.
				userRequired = result.remove(Param.USER_ID) != null;
				Stream.of(result.keys()).forEach(
						k -> fieldErrors.put(k, ValidationErrorParser.parse(result.opt(k))));
			}
		}

		// -1 marks an absent count, distinct from a real 0.
		topsLeft = object.optInt(Param.TOPS_LEFT, -1);

		packagesSortedKeys = object.optJSONArray(Param.CAN_POST_WITH);
		packages = object.optJSONObject(Param.PACKAGES);

		messages = object.optJSONObject(Param.PAYMENT_MSG);

		phoneNeedConfirm = JSON.optString(object, Param.PHONE_NEED_CONFIRM);
		// Defaults to true, so a missing key counts as verified.
		emailVerified = object.optBoolean(Param.EMAIL_CONFIRMED, true);
		checkWithThreatMetrixRequired = object.optBoolean(Param.CHECK_WITH_TM, false);
	}

	public boolean isUserRequired() {
		return userRequired;
	}

	public boolean isUserPhoneNumberRequired() {
		return userPhoneNumberRequired;
	}

	public boolean canPostFreeAd() {
		return canPostFreeAd;
	}

	public Map<String, String> getErrors() {
		return fieldErrors;
	}

	public int getAdvertId() {
		return advertId;
	}

	public JSONArray getPackagesSortedKeys() {
		return packagesSortedKeys;
	}

	public JSONObject getPackages() {
		return packages;
	}

	public JSONObject getMessages() {
		return messages;
	}

	public String getStatus() {
		return status;
	}

	public boolean isCheckWithThreatMetrixRequired() {
		return checkWithThreatMetrixRequired;
	}

	public int getUnusedTopsCount() {
		return topsLeft;
	}

	public void setAdvertId(int advertId) {
		this.advertId = advertId;
	}

	/**
	 * Null or "" means confirmed; any non-empty value is the number still to confirm, as returned
	 * by getPhoneToConfirm().
	 */
	public boolean isPhoneConfirmed() {
		return phoneNeedConfirm == null || phoneNeedConfirm.isEmpty();
	}

	public String getPhoneToConfirm() {
		return phoneNeedConfirm;
	}

	public boolean isEmailVerified() {
		return emailVerified;
	}

	/**
	 * Case-sensitive: "OK" takes the error branch in the constructor.
	 */
	private boolean isStatusOk() {
		return "ok".equals(status);
	}
}
