/*
 * Holds one top subscription entry parsed from JSON and writes it back under the same keys.
 * PremiumBalanceInfo builds one for each element of its tops array and serializes it through
 * toJSON when the balance itself is serialized.
 */
package ng.jiji.app.pages.premium.mysubscription.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

@kotlin.Deprecated(message = "Replace with JijiApi.profileBalance() response")
public class TopPremiumSubscription {

    private final String title;
    private final int count;
    private final String category;
    private final String categoryText;
    private final String duration;
    private final String remaining;

    /**
     * A missing count becomes 0; the string fields go through the JSON helper, as in
     * BoostPremiumSubscription.
     */
    public TopPremiumSubscription(JSONObject jsonObject) {
        this.title = JSON.optString(jsonObject, Param.TITLE);
        this.count = jsonObject.optInt(Param.COUNT, 0);
        this.category = JSON.optString(jsonObject, Param.CATEGORY);
        this.categoryText = JSON.optString(jsonObject, Param.CATEGORY_TEXT);
        this.duration = JSON.optString(jsonObject, Param.DURATION);
        this.remaining = JSON.optString(jsonObject, Param.REMAINING);
    }

    /**
     * count is always written, while putOpt drops any string field that is null.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Param.COUNT, this.count);
            jsonObject.putOpt(Param.TITLE, this.title);
            jsonObject.putOpt(Param.CATEGORY, this.category);
            jsonObject.putOpt(Param.CATEGORY_TEXT, this.categoryText);
            jsonObject.putOpt(Param.DURATION, this.duration);
            jsonObject.putOpt(Param.REMAINING, this.remaining);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Same check as BoostPremiumSubscription.hasRemaining: null and empty both give false.
     */
    public boolean hasRemaining() {
        return this.remaining != null && !this.remaining.isEmpty();
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public int getCount() {
        return count;
    }

    public String getDuration() {
        return duration;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Key names shared by the constructor and toJSON, so reading and writing stay in step.
     */
    private static class Param {
        private static final String CATEGORY = "category";
        private static final String CATEGORY_TEXT = "category_text";
        private static final String COUNT = "count";
        private static final String DURATION = "duration";
        private static final String REMAINING = "remaining";
        private static final String TITLE = "title";
    }
}
