/*
 * Reads a count for every ProfileFeedbackKind, plus feedback and seller URLs, from a JSON object,
 * and toJSON writes them back under the same keys.
 */
package ng.jiji.app.pages.profile.profile;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFeedbackInfo {

    private final Map<ProfileFeedbackKind, Integer> feedbackCounts = new HashMap<>();
    private final String feedbackUrl;
    private final String sellerUrl;

    ProfileFeedbackInfo(JSONObject json) {
        for (ProfileFeedbackKind kind : ProfileFeedbackKind.values()) {
            // Every kind gets an entry, with a missing slug reading as 0, so the map always holds
            // all three kinds.
            feedbackCounts.put(kind, json.optInt(kind.getSlug(), 0));
        }

        feedbackUrl = JSON.optString(json, "feedback_url");
        sellerUrl = JSON.optString(json, "seller_url");
    }

    public JSONObject toJSON() throws JSONException {
        // putOpt skips a null URL, while counts are always written.
        JSONObject json = new JSONObject()
                .putOpt("feedback_url", feedbackUrl)
                .putOpt("seller_url", sellerUrl);
        for (Map.Entry<ProfileFeedbackKind, Integer> entry : feedbackCounts.entrySet()) {
            json.put(entry.getKey().getSlug(), entry.getValue());
        }
        return json;
    }

    Map<ProfileFeedbackKind, Integer> getFeedbackCounts() {
        // Returns the live map, not a copy.
        return feedbackCounts;
    }

    String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getSellerUrl() {
        return sellerUrl;
    }

}
