/*
 * Holds a profile's positive, negative and neutral feedback counts and the feedback URL from JSON,
 * and writes them back under the same keys.
 */
package ng.jiji.app.pages.user.profile;

import androidx.annotation.NonNull;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileFeedbackInfo {

	private final int positive;
	private final int negative;
	private final int neutral;
	private final String feedbackUrl;

	ProfileFeedbackInfo(JSONObject json) {
		// A missing or non-numeric count reads as 0.
		positive = json.optInt("positive", 0);
		negative = json.optInt("negative", 0);
		neutral = json.optInt("neutral", 0);
		feedbackUrl = JSON.optString(json, "feedback_url");
	}

	int getPositive() {
		return positive;
	}

	int getNegative() {
		return negative;
	}

	int getNeutral() {
		return neutral;
	}

	String getFeedbackUrl() {
		return feedbackUrl;
	}

	@NonNull
	public JSONObject toJSON() throws JSONException {
		// putOpt leaves out "feedback_url" when it is null, while the three counts are always
		// written.
		return new JSONObject()
				.put("positive", positive)
				.put("negative", negative)
				.put("neutral", neutral)
				.putOpt("feedback_url", feedbackUrl);
	}

}
