package ng.jiji.bl_entities.ad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The price valuation of an advert: the verdict label, the valuation range text, a link to the
 * valuation page and the range bounds.
 */
public class AdValuationInfo {

    private final String value;
    private final String label;
    private final String url;
    private final JSONArray priceRange;

    AdValuationInfo(JSONObject json) {
        value = optString(json, "value");
        label = optString(json, "label");
        url = optString(json, "url");
        priceRange = json.optJSONArray("price_range");
    }

    /**
     * Writes the keys the JSON constructor reads.
     */
    JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("value", value)
                    .putOpt("label", label)
                    .putOpt("url", url)
                    .putOpt("price_range", priceRange);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
