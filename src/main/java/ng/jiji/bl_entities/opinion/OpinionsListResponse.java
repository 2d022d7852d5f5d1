package ng.jiji.bl_entities.opinion;

import org.json.JSONObject;

/**
 * A page of opinions about a user: the opinions, the rating "stats", the rated user's
 * "user_info", the id of the signed-in user's own opinion ("opinion_id", 0 for none) and the url
 * of the next page.
 */
public class OpinionsListResponse extends BaseOpinionsListResponse {

    private final JSONObject stats;
    private final JSONObject userInfo;
    private final int myOpinionId;
    private final String nextUrl;

    public OpinionsListResponse(JSONObject data) {
        super(data);
        stats = data.optJSONObject("stats");
        userInfo = data.optJSONObject("user_info");
        myOpinionId = data.optInt("opinion_id", 0);
        nextUrl = data.isNull("next_url") ? null : data.optString("next_url");
    }

    public JSONObject getStats() {
        return stats;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public int getMyOpinionId() {
        return myOpinionId;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
