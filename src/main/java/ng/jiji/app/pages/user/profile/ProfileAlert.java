/*
 * Models one profile alert read from JSON, with defaults for missing keys, and writes it back in
 * the same keys so it can be stored and parsed again.
 */
package ng.jiji.app.pages.user.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileAlert {

	private long id;
	private boolean canClose;
	private boolean logClose;
	private ProfileAlertType type;
	private String title;
	private String content;
	private String destUrl;

	ProfileAlert(JSONObject json) {
		// Missing flags default to true, so alerts can be closed and closes are logged unless the
		// server says otherwise.
		canClose = json.optBoolean("can_close", true);
		content = JSON.optString(json, "content");
		destUrl = JSON.optString(json, "dest_url");
		// An empty URL counts as no destination, so callers only need to check for null.
		if (destUrl != null && destUrl.isEmpty()) {
			destUrl = null;
		}
		id = json.optLong("id");
		logClose = json.optBoolean("log_close", true);
		title = JSON.optString(json, "title");
		// A missing or unknown type falls back to WARNING, so type is never null and toJSON can
		// call getSlug safely.
		type = ProfileAlertType.fromSlug(JSON.optString(json, "type"), ProfileAlertType.WARNING);
	}

	public long getId() {
		return id;
	}

	public boolean isCanClose() {
		return canClose;
	}

	public boolean isLogClose() {
		return logClose;
	}

	public String getTitle() {
		return title;
	}

	public ProfileAlertType getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getDestUrl() {
		return destUrl;
	}

	JSONObject toJSON() throws JSONException {
		return new JSONObject()
				.put("id", id)
				.put("can_close", canClose)
				.put("log_close", logClose)
				.put("type", type.getSlug())
				.putOpt("title", title)
				.putOpt("content", content)
				.putOpt("dest_url", destUrl);
	}
}
