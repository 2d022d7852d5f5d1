/*
 * Reads the price valuation fields of a category from a JSON object into AttributeFieldParams,
 * keeping their order; Parser builds it from the raw response text.
 */
package ng.jiji.app.pages.price_valuation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

/**
 * The questions of the price valuation of a category: the attribute fields ("fields"), in order.
 */
public class ValuationFieldsSchema {

    private final List<AttributeFieldParams> fieldParams;

    public ValuationFieldsSchema(JSONObject json) {
        JSONArray fields = json.optJSONArray("fields");
        // No "fields" array leaves the list null rather than empty, so callers can tell an absent
        // list from an empty one.
        if (fields == null) {
            fieldParams = null;
            return;
        }
        fieldParams = new ArrayList<>();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (field != null) {
                fieldParams.add(new AttributeFieldParams(field));
            }
        }
    }

    /**
     * Null when the server sent no fields.
     */
    public List<AttributeFieldParams> getFieldParams() {
        return fieldParams;
    }

    public static class Parser implements IObjectParser<ValuationFieldsSchema> {
        @Override
        public ValuationFieldsSchema parse(String rawData, List<HttpHeader> headers) throws Exception {
            // Text that is not a JSON object makes the JSONObject constructor throw out of parse.
            return new ValuationFieldsSchema(new JSONObject(rawData));
        }
    }
}
