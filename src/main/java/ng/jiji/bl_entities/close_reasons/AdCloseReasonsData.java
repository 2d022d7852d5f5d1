/*
 * Reads a server reply listing the reasons an owner may give for closing an ad, with a title for
 * the list.
 */
package ng.jiji.bl_entities.close_reasons;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCloseReasonsData {
	private String title;
	private List<AdCloseReason> reasons;

	public AdCloseReasonsData(JSONObject json) {
		// Unless status is "ok" and result holds a "reasons" array, both reasons and title stay
		// null.
		if ("ok".equals(JSON.optString(json, "status"))) {
			JSONObject result = json.optJSONObject("result");
			JSONArray array = result.optJSONArray("reasons");
			if (array != null) {
				this.reasons = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject reason = array.optJSONObject(i);
					this.reasons.add(new AdCloseReason(reason));
				}
				this.title = JSON.optString(result, "title");
			}
		}
	}

	public List<AdCloseReason> getReasons() {
		return reasons;
	}

	public String getTitle() {
		return title;
	}
}
