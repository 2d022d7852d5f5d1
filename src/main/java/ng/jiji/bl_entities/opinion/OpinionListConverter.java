package ng.jiji.bl_entities.opinion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads opinions from their JSON and writes them back (saved page state, screen arguments).
 */
public class OpinionListConverter {

    public OpinionItem parseItem(JSONObject json) {
        return new OpinionItem(json);
    }

    /**
     * Null entries are skipped.
     */
    public List<OpinionItem> parseList(List<JSONObject> items) {
        List<OpinionItem> result = new ArrayList<>();
        if (items != null) {
            for (JSONObject item : items)
                if (item != null)
                    result.add(parseItem(item));
        }
        return result;
    }

    /**
     * Opinions that fail to write are skipped.
     */
    public static List<JSONObject> toJSONList(List<OpinionItem> opinions) {
        List<JSONObject> result = new ArrayList<>();
        if (opinions != null) {
            for (OpinionItem opinion : opinions) {
                try {
                    result.add(opinion.toJSON());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
