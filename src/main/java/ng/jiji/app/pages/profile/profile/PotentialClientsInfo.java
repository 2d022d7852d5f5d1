/*
 * Reads a new-count number and an active-ads flag from a JSON object and writes them back under
 * the same keys, so toJSON output can rebuild an equal object.
 */
package ng.jiji.app.pages.profile.profile;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class PotentialClientsInfo {

    private final int newCount;
    private final boolean hasActiveAds;

    public PotentialClientsInfo(JSONObject json) {
        // A missing or non-numeric key gives 0; json must not be null because it is dereferenced
        // directly.
        newCount = json.optInt("potential_clients_new_count");
        hasActiveAds = json.optBoolean("has_active_ads", false);
    }

    @NonNull
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("potential_clients_new_count", newCount)
                .put("has_active_ads", hasActiveAds);
    }

    public int getNewCount() {
        return newCount;
    }

    public boolean hasActiveAds() {
        return hasActiveAds;
    }

}
