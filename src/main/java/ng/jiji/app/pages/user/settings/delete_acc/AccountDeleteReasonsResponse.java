package ng.jiji.app.pages.user.settings.delete_acc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reasons the server offers for deleting the account; "pwd" true: the deletion must be
 * confirmed with the account password.
 */
public class AccountDeleteReasonsResponse {

	private final List<AccountDeleteReason> reasons;
	private final boolean passwordRequired;

	public AccountDeleteReasonsResponse(JSONObject response) {
		JSONArray array = response.optJSONArray("reasons");
		if(array != null) {
			reasons = new ArrayList<>();
			for(int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if(item != null) reasons.add(new AccountDeleteReason(item));
			}
		} else {
			reasons = null;
		}
		passwordRequired = response.optBoolean("pwd", false);
	}

	List<AccountDeleteReason> getReasons() {
		return reasons;
	}

	boolean isPasswordRequired() {
		return passwordRequired;
	}
}
