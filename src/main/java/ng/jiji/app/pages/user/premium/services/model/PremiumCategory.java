/*
 * Holds one entry of the payload's category list: the key used to look up packages per category, a
 * display title, and a recommended flag that defaults to false when absent.
 */
package ng.jiji.app.pages.user.premium.services.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PremiumCategory {

    private final String key;
    private final String title;
    private final boolean recommended;

    PremiumCategory(JSONObject data) {
        this.key = JSON.optString(data, "key");
        this.title = JSON.optString(data, "title");
        this.recommended = data.optBoolean("recommended", false);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRecommended() {
        return recommended;
    }
}
