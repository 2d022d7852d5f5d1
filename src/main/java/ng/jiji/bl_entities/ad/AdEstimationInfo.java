/*
 * Holds three moderation-time strings read from a JSON object and can write them back out under
 * the same three keys.
 */
package ng.jiji.bl_entities.ad;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class AdEstimationInfo {
    private String usuallyEstimation;
    private String maxEstimation;
    private String moderationTimeLeft;

    public AdEstimationInfo(JSONObject json) {
        usuallyEstimation = JSON.optString(json, "usually_estimation");
        maxEstimation = JSON.optString(json, "max_estimation");
        moderationTimeLeft = JSON.optString(json, "moderation_time_left");
    }

    /**
     * putOpt leaves out any key whose value is null, so unset fields are not written; if building
     * fails the stack trace is printed and null is returned, so callers must allow for a null
     * result.
     */
    JSONObject toJSON() {
        JSONObject json = null;
        try {
            json = new JSONObject()
                    .putOpt("usually_estimation", usuallyEstimation)
                    .putOpt("max_estimation", maxEstimation)
                    .putOpt("moderation_time_left", moderationTimeLeft);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getMaxEstimation() {
        return maxEstimation;
    }

    public String getModerationTimeLeft() {
        return moderationTimeLeft;
    }

    public String getUsuallyEstimation() {
        return usuallyEstimation;
    }
}
