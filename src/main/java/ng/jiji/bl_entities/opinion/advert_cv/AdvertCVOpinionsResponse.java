/*
 * Fills the list of opinion targets once, in the constructor, from the data's "results" array; the
 * getter hands out that same list.
 */
package ng.jiji.bl_entities.opinion.advert_cv;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adverts and CVs the user can leave an opinion on ("results").
 */
public class AdvertCVOpinionsResponse {

    private final List<AdvertCVOpinion> advertCVOpinions = new ArrayList<>();

    public AdvertCVOpinionsResponse(JSONObject data) {
        JSONArray results = data.optJSONArray("results");
        // Without results the list stays empty, never null.
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                // Non-object entries are skipped, so the list may be shorter than the array.
                if (item != null)
                    advertCVOpinions.add(new AdvertCVOpinion(item));
            }
        }
    }

    public List<AdvertCVOpinion> getAdvertCVOpinions() {
        return advertCVOpinions;
    }
}
