/*
 * Converts the hiring form between JSON and HiringFormData in both directions. The string parse
 * builds a JSONObject and hands it to the object parse. toJSON writes the same four keys, so its
 * output can be passed back to parse(JSONObject).
 */
package ng.jiji.app.pages.info.hiring;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the hiring form ({"vacancy_name", "vacancy_detail", "form_title", "fields": [...]}) and
 * writes it back in the same shape, so a page can keep it in its request.
 */
public class HiringFormParser implements IObjectParser<HiringFormData> {

    private static final String VACANCY_NAME = "vacancy_name";
    private static final String VACANCY_DETAIL = "vacancy_detail";
    private static final String FORM_TITLE = "form_title";
    private static final String FIELDS = "fields";

    @Override
    public HiringFormData parse(String rawData, List<HttpHeader> headers) throws Exception {
        // The headers are ignored. A malformed body makes the JSONObject constructor throw
        // JSONException, which reaches the caller through the declared Exception.
        return parse(new JSONObject(rawData));
    }

    /**
     * Entries of "fields" that are not objects are skipped.
     */
    public HiringFormData parse(JSONObject json) {
        // The list stays null when "fields" is absent or not an array. An empty array gives an
        // empty list instead.
        List<AttributeFieldParams> fields = null;
        JSONArray array = json.optJSONArray(FIELDS);
        if (array != null) {
            fields = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject field = array.optJSONObject(i);
                if (field != null) {
                    fields.add(new AttributeFieldParams(field));
                }
            }
        }
        return new HiringFormData(
                JSON.optString(json, VACANCY_NAME),
                JSON.optString(json, VACANCY_DETAIL),
                JSON.optString(json, FORM_TITLE),
                fields);
    }

    public JSONObject toJSON(HiringFormData data) {
        JSONObject json = new JSONObject();
        try {
            json.put(VACANCY_NAME, data.getVacancyName());
            json.put(VACANCY_DETAIL, data.getVacancyDetail());
            json.put(FORM_TITLE, data.getFormTitle());
            // A null field list writes no "fields" key, so parsing the result yields null again
            // and the round trip keeps the difference.
            if (data.getFieldAttributes() != null) {
                JSONArray fields = new JSONArray();
                for (AttributeFieldParams field : data.getFieldAttributes()) {
                    fields.put(field.toJSON());
                }
                json.put(FIELDS, fields);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
