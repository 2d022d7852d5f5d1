/*
 * Reads one give-discount option from JSON: url, name, category and percent.
 * Company.getGiveDiscountOptions builds these.
 */
package ng.jiji.agent.entities;

import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class GiveDiscountPackageInfo {

    private final String url;
    private final String name;
    private final String category;
    private final int percent;

    GiveDiscountPackageInfo(JSONObject json) {
        url = JSON.optString(json, "url");
        name = JSON.optString(json, "name");
        category = JSON.optString(json, "category");
        // Defaults to 10 when percent is absent.
        percent = json.optInt("percent", 10);
    }

    public String getCategoryTitle() {
        // Underscores become spaces before the words are capitalized, e.g. home_garden goes to
        // TextUtils.capitalizeWords as home garden.
        return TextUtils.capitalizeWords(category.replace("_", " "));
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getPercent() {
        return percent;
    }

    public String getUrl() {
        return url;
    }

}
