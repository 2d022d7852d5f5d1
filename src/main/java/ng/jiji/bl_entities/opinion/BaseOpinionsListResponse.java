/*
 * Wraps one page of opinions taken from a JSON response. It keeps has_more, the raw results array,
 * the results as a list of objects, and an OpinionItem for each object.
 */
package ng.jiji.bl_entities.opinion;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseOpinionsListResponse {

    private boolean hasMore;
    private JSONArray items;
    private List<JSONObject> itemsList;
    private List<OpinionItem> opinionsList;

    public BaseOpinionsListResponse(JSONObject data) {

        // Null input fails at once with a message instead of a bare NullPointerException later.
        if (data == null) {
            throw new NullPointerException("Data can not be null!");
        }

        // Absent or non-boolean has_more reads as false.
        hasMore = data.optBoolean("has_more");

        try {
            items = data.optJSONArray("results");
            itemsList = JSON.extractArray(data, "results");
            opinionsList = parseOpinions(itemsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when given null, so a missing results key yields no opinions instead
     * of null.
     */
    private List<OpinionItem> parseOpinions(List<JSONObject> itemsList) {

        List<OpinionItem> opinions = new ArrayList<>();

        if(itemsList != null) {
            for (JSONObject item : itemsList) {
                opinions.add(new OpinionItem(item));
            }
        }

        return opinions;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public JSONArray getItems() {
        return items;
    }

    public List<JSONObject> getItemsList() {
        return itemsList;
    }

    public List<OpinionItem> getOpinionsList() {
        return opinionsList;
    }
}
