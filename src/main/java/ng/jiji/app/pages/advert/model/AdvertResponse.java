/*
 * Holds an advert with its category, top category and seller id, and parses them from JSON. The
 * string parser builds a JSONObject and passes it to parse(JSONObject). That method takes the
 * "result" object when present and otherwise the object itself. It then parses the advert with the
 * currency symbol from the app's config and copies the category and user id from the parsed Ad.
 */
package ng.jiji.app.pages.advert.model;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.ad.AdParser;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONObject;

/**
 * An advert as the older advert pages read it, with its category, top category and seller.
 */
public class AdvertResponse {

    private final Ad ad;
    private final int category;
    private final int topCategory;
    private final int userId;

    public AdvertResponse(Ad ad, int category, int topCategory, int userId) {
        this.ad = ad;
        this.category = category;
        this.topCategory = topCategory;
        this.userId = userId;
    }

    public Ad getAd() {
        return ad;
    }

    public int getCategory() {
        return category;
    }

    public int getTopCategory() {
        return topCategory;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Reads the server's answer ({"result": advert}) or an advert's JSON as a page request keeps it.
     */
    public static class Parser implements IObjectParser<AdvertResponse> {

        @Override
        public AdvertResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
            // Malformed rawData makes the JSONObject constructor throw JSONException, and the
            // headers are not read.
            return parse(new JSONObject(rawData));
        }

        public AdvertResponse parse(JSONObject json) {
            // A missing "result" key, or one whose value is not an object, falls back to the whole
            // JSON.
            JSONObject advert = json.optJSONObject("result");
            if (advert == null) {
                advert = json;
            }
            Ad ad = new AdParser(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol()).parse(advert);
            // The top category is read from parent_category_id and defaults to 0 when that key is
            // absent.
            return new AdvertResponse(ad, ad.getCategoryId(), advert.optInt("parent_category_id", 0), ad.getUserId());
        }
    }
}
