/*
 * Parses the profile alerts endpoint body into a list of ProfileAlert. Its Parser also converts a
 * list to a JSON array and back, so toJSON output can be read again by parseJSON.
 */
package ng.jiji.app.pages.user.profile;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileAlertsResponse {

	private List<ProfileAlert> alerts;

	private ProfileAlertsResponse(List<ProfileAlert> alerts) {
		this.alerts = alerts;
	}

	List<ProfileAlert> getAlerts() {
		return alerts;
	}

	static class Parser implements IObjectParser<ProfileAlertsResponse> {
		@Override
		public ProfileAlertsResponse parse(String raw, List<HttpHeader> headers) throws Exception {
			// getJSONArray throws when "alerts" is missing or not an array, so the parse fails
			// instead of returning an empty list.
			List<ProfileAlert> alerts = parseJSON(new JSONObject(raw).getJSONArray("alerts"));
			return new ProfileAlertsResponse(alerts);
		}
		List<ProfileAlert> parseJSON(JSONArray json) throws JSONException {
			List<ProfileAlert> alerts = new ArrayList<>();
			for (int i = 0; i < json.length(); i++) {
				// getJSONObject throws on any element that is not an object, which ends the whole
				// parse.
				alerts.add(new ProfileAlert(json.getJSONObject(i)));
			}
			return alerts;
		}
		JSONArray toJSON(List<ProfileAlert> alerts) throws JSONException {
			JSONArray json = new JSONArray();
			for (ProfileAlert alert : alerts) {
				json.put(alert.toJSON());
			}
			return json;
		}
	}
}
