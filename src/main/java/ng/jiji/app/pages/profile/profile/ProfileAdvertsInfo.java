/*
 * Builds a per-section advert count map from a JSON object keyed by section slugs, keeping only
 * positive counts and guaranteeing an ALL entry; toJSON writes the map back by slug.
 */
package ng.jiji.app.pages.profile.profile;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.app.pages.user.profile_ads.AdsSection;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileAdvertsInfo {

    private final Map<AdsSection, Integer> adsCounts = new HashMap<>();

    ProfileAdvertsInfo(JSONObject json) {
        int allCount = 0;
        for (AdsSection section : AdsSection.values()) {
            if (section.getSlug() != null) {
                int count = json.optInt(section.getSlug());
                // Zero and missing counts are skipped, so a section absent from the map means it
                // has no adverts.
                if (count > 0) {
                    adsCounts.put(section, count);
                    allCount += count;
                }
            }
        }

        // If the JSON gave no positive ALL count, ALL becomes the sum of the other sections, e.g.
        // active 3 and closed 2 give ALL 5.
        if (!adsCounts.containsKey(AdsSection.ALL)) {
            adsCounts.put(AdsSection.ALL, allCount);
        }
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<AdsSection, Integer> section : adsCounts.entrySet()) {
            json.putOpt(section.getKey().getSlug(), section.getValue());
        }
        return json;
    }

    Map<AdsSection, Integer> getAdsCounts() {
        return adsCounts;
    }

}
