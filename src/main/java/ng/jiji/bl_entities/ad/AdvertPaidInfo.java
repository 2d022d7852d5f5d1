/*
 * Carries the icon and label for an ad's paid marker, built from arguments or read from JSON and
 * written back under the same "icon" and "text" keys.
 */
package ng.jiji.bl_entities.ad;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdvertPaidInfo extends Ad.PaidInfo {

	private String icon;

	private String text;

	public AdvertPaidInfo(String icon, String text) {
		this.icon = icon;
		this.text = text;
	}

	AdvertPaidInfo(JSONObject json) {
		this.icon = JSON.optString(json, "icon");
		// "Paid" is passed as the fallback label for text.
		this.text = JSON.optString(json, "text", "Paid");
	}

	JSONObject toJSON() {
		JSONObject json = new JSONObject();

		try {
			// putOpt leaves out null fields rather than writing them.
			json.putOpt("icon", this.icon)
					.putOpt("text", this.text);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getIcon() {
		return icon;
	}

	public String getText() {
		return text;

	}
}
