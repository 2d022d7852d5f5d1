/*
 * Builds a per-section advert count map from a JSON object keyed by each section's slug, and can
 * turn it back into JSON.
 */
package ng.jiji.app.pages.user.profile;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import ng.jiji.app.pages.user.profile_ads.AdsSection;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileAdvertsInfo {

	private final Map<AdsSection, Integer> adsCounts = new HashMap<>();

	ProfileAdvertsInfo(JSONObject json) {
		int totalAds = 0;

		for (AdsSection section : AdsSection.values()) {
			if (section.getSlug() != null) {
				int count = json.optInt(section.getSlug());
				// Zero, negative or missing counts are left out, so the map only holds sections
				// that have adverts.
				if (count > 0) {
					adsCounts.put(section, count);
					totalAds += count;
				}
			}
		}

		// ALL always ends up with an entry. A positive count under ALL's own slug is kept;
		// otherwise ALL gets the sum of the others, e.g. 3 and 2 give 5, or 0 when none is
		// positive.
		if (!adsCounts.containsKey(AdsSection.ALL)) {
			adsCounts.put(AdsSection.ALL, totalAds);
		}
	}

	Map<AdsSection, Integer> getAdsCounts() {
		return adsCounts;
	}

	@NonNull
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();

		for (Map.Entry<AdsSection, Integer> entry : adsCounts.entrySet()) {
			// putOpt skips an entry whose slug is null, so such a section is left out of the
			// output.
			json.putOpt(entry.getKey().getSlug(), entry.getValue());
		}

		return json;
	}

}
