/*
 * Holds the title and details text of the user's active top ads, read from a JSON object and
 * written back by toJSON under the same keys.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveTopAdsInfo {

    private final String title, details;

    /**
     * The constructor is package-private, so instances are created by model classes such as
     * PremiumBalanceInfo.
     */
    ActiveTopAdsInfo(JSONObject json) {
        this.title = JSON.optString(json, Param.TITLE);
        this.details = JSON.optString(json, Param.DETAILS);
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .putOpt(Param.TITLE, title)
                .putOpt(Param.DETAILS, details);
    }

    private static class Param {
        static final String TITLE = "title";
        static final String DETAILS = "details";
    }
}
