package ng.jiji.app.pages.price_valuation;

import org.json.JSONObject;

/**
 * The price of the valued item in one condition (e.g. "Used": "₦ 1.2 M - 1.5 M").
 */
public class ValuationResult {

    private final String condition;
    private final String priceText;

    public ValuationResult(JSONObject json) {
        condition = json.optString("condition");
        JSONObject price = json.optJSONObject("price");
        priceText = price == null ? "" : price.optString("value");
    }

    public String getCondition() {
        return condition;
    }

    public String getPriceText() {
        return priceText;
    }
}
