/*
 * Holds one category's packages within a section, parsed from a JSON object whose "data" member
 * maps package ids to package objects. Packages can be looked up by id, by sub type through
 * findPackages, or by active flag through findActivePackage.
 */
package ng.jiji.app.pages.user.premium.services.model;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class CategoryPackages {

    private final String key;
    private final String title;
    private final Map<String, PremiumServiceItem> packages;

    CategoryPackages(String key, JSONObject data) {
        this.key = key;
        this.title = JSON.optString(data, "title");
        packages = parsePackages(data.optJSONObject("data"));
    }

    /**
     * Each key of info becomes a map key and its value is parsed by PremiumParser; because this is
     * a HashMap, iteration does not follow payload order.
     */
    private Map<String, PremiumServiceItem> parsePackages(JSONObject info) {
        Map<String, PremiumServiceItem> result = new HashMap<>();
        Stream.of(info.keys()).forEach(k -> result.put(k, PremiumParser.parsePremiumServiceItem(info.optJSONObject(k))));
        return result;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, PremiumServiceItem> getPackages() {
        return packages;
    }

    public PremiumServiceItem getPackage(String packageLink) {
        return packages.get(packageLink);
    }

    /**
     * A null type gives an empty list. Otherwise this returns every package whose sub type equals
     * itemType; if there are none, itemType is tried as a package id, so "x" with no sub-type
     * match but a package with id "x" yields that single package.
     */
    public List<PremiumServiceItem> findPackages(String itemType) {
        if (itemType == null) {
            return Collections.emptyList();
        }
        List<PremiumServiceItem> result = Stream.of(packages.values())
                .filter(item -> itemType.equals(item.getSubType()))
                .toList();
        if (result != null && !result.isEmpty()) {
            return result;
        } else {
            PremiumServiceItem packageItem = getPackage(itemType);
            if (packageItem != null) {
                return Collections.singletonList(packageItem);
            } else {
                return Collections.emptyList();
            }
        }
    }

    /**
     * Returns the first active package met while iterating the HashMap, so when several are active
     * the pick follows hash order, not payload order; the result is null if none is active.
     */
    public PremiumServiceItem findActivePackage() {
        return Stream.of(packages.values())
                .filter(PremiumServiceItem::isActive)
                .findFirst().orElse(null);
    }

}
