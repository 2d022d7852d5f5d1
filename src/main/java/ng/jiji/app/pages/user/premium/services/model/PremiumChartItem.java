package ng.jiji.app.pages.user.premium.services.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * One point of a package type's chart: the packages of that key (package id or sub type), its
 * title and the bell curve drawn for it (coefficient, deviation). A missing object gives an empty
 * item.
 */
public class PremiumChartItem {

    private final String key;
    private final String title;
    private final double coefficient;
    private final double deviation;

    PremiumChartItem(JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        this.key = JSON.optString(data, "key");
        this.title = JSON.optString(data, "title");
        this.coefficient = data.optDouble("coefficient", 0);
        this.deviation = data.optDouble("deviation", 0);
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public double getCoefficient() {
        return coefficient;
    }

    public double getDeviation() {
        return deviation;
    }
}
