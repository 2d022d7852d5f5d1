/*
 * Holds one section (TOP or BOOST) of the payload: its title and a map from category key to that
 * category's packages, parsed from the "data" object. Chart items are supplied separately through
 * setChartData after construction.
 */
package ng.jiji.app.pages.user.premium.services.model;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class PremiumPackageInfo {

    private final List<PremiumChartItem> chartData = new ArrayList<>();

    private final PackageType type;
    private final String title;
    private final Map<String, CategoryPackages> categorizedPackages;

    PremiumPackageInfo(final PackageType type, final JSONObject data) {
        this.type = type;
        this.title = JSON.optString(data, "title");
        this.categorizedPackages = parsePackageCategories(data.optJSONObject("data"));
    }

    public PackageType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    CategoryPackages getPackages(String category) {
        return categorizedPackages.get(category);
    }

    public List<PremiumChartItem> getChartData() {
        return chartData;
    }

    /**
     * Every key of data becomes a category key, and its object is parsed into a CategoryPackages.
     */
    private Map<String, CategoryPackages> parsePackageCategories(JSONObject data) {
        Map<String, CategoryPackages> result = new HashMap<>();
        Stream.of(data.keys())
                .forEach(k -> result.put(k, new CategoryPackages(k, data.optJSONObject(k))));
        return result;
    }

    /**
     * Replaces any earlier chart items but keeps the same list object, so a list already returned
     * by getChartData sees the new items.
     */
    void setChartData(final JSONArray data) {
        this.chartData.clear();
        for (int i = 0; i < data.length(); i++) {
            this.chartData.add(new PremiumChartItem(data.optJSONObject(i)));
        }
    }

}
