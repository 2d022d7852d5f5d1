/*
 * Builds the list of opinion form fields once, in the constructor, from the data's "opinions"
 * array; the getter returns that same list.
 */
package ng.jiji.bl_entities.opinion;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form of a new opinion: its fields ("opinions": rating, type, comment ...).
 */
public class OpinionTypesResponse {

    private final List<AttributeFieldParams> opinions = new ArrayList<>();

    public OpinionTypesResponse(JSONObject data) {
        JSONArray fields = data.optJSONArray("opinions");
        // A missing array leaves the list empty rather than null.
        if (fields != null) {
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.optJSONObject(i);
                // Entries that are not objects are skipped, and each field is read with a null
                // prefix.
                if (field != null)
                    opinions.add(new AttributeFieldParams(field, null));
            }
        }
    }

    public List<AttributeFieldParams> getOpinions() {
        return opinions;
    }
}
