/*
 * Parses the server's JSON reply to a delete-account or resend request into the fields
 * UserDeleteAccountPresenter reads: whether the status is "ok", a general error text, per-field
 * validation errors, and whether confirmation goes by SMS or e-mail. Everything is read once in
 * the constructor and is never changed afterwards.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

public class DeleteAccountResponse {

	private final boolean isStatusOk;
	private final Map<String, String> validationErrors;
	private final String error;
	private final String confirmType;

	public DeleteAccountResponse(JSONObject response) {

		// Only the exact string "ok" counts as success. A missing status is treated as failure.
		isStatusOk = "ok".equals(JSON.optString(response, "status"));
		error = JSON.optString(response, "error");

		confirmType = JSON.optString(response, "confirm_type");

		// Each key of the "errors" object maps to one message built by ValidationErrorParser. When
		// the object is absent the map stays null, which callers check for.
		JSONObject errors = response.optJSONObject("errors");
		if(errors != null) {
			validationErrors = new HashMap<>();
			Stream.of(errors.keys())
					.forEach(key -> validationErrors.put(key, ValidationErrorParser.parse(errors.opt(key))));
		} else {
			validationErrors = null;
		}
	}

	boolean isStatusOk() {
		return isStatusOk;
	}

	Map<String, String> getValidationErrors() {
		return validationErrors;
	}

	String getError() {
		return error;
	}

	/**
	 * Exactly one of these two is true, or neither when confirm_type is missing or has another
	 * value.
	 */
	boolean isConfirmTypeSMS() {
		return "sms".equals(confirmType);
	}

	boolean isConfirmTypeEmail() {
		return "email".equals(confirmType);
	}
}
