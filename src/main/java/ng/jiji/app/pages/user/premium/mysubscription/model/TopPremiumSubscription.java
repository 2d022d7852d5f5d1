/*
 * Models one top ads package parsed from a JSON object, with its title, ad count, category,
 * duration and remaining text. toJSON writes the same keys back so the object can be parsed again.
 * hasRemaining lets the presenter keep only the packages that still have a balance.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class TopPremiumSubscription {

    private final String title;
    private final int count;
    private final String category, categoryText;
    private final String duration;
    private final String remaining;

    public TopPremiumSubscription(JSONObject json) {
        title = JSON.optString(json, Param.TITLE);
        // A count that is absent or not numeric becomes 0.
        count = json.optInt(Param.COUNT, 0);
        category = JSON.optString(json, Param.CATEGORY);
        categoryText = JSON.optString(json, Param.CATEGORY_TEXT);
        duration = JSON.optString(json, Param.DURATION);
        remaining = JSON.optString(json, Param.REMAINING);
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // count is written with put, and the text fields use putOpt, which skips nulls. If any
            // put fails, the exception is printed and the partly filled object is returned.
            json
                    .put(Param.COUNT, count)
                    .putOpt(Param.TITLE, title)
                    .putOpt(Param.CATEGORY, category)
                    .putOpt(Param.CATEGORY_TEXT, categoryText)
                    .putOpt(Param.DURATION, duration)
                    .putOpt(Param.REMAINING, remaining)
            ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static class Param {
        private static final String TITLE = "title";
        private static final String COUNT = "count";
        private static final String CATEGORY = "category", CATEGORY_TEXT = "category_text";
        private static final String DURATION = "duration";
        private static final String REMAINING = "remaining";
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public String getCategory() {
        return category;
    }

    public String getDuration() {
        return duration;
    }

    public String getRemaining() {
        return remaining;
    }

    public boolean hasRemaining() {
        // A null or empty remaining string both count as no balance.
        return remaining != null && !remaining.isEmpty();
    }
}
