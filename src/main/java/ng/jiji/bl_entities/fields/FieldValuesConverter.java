package ng.jiji.bl_entities.fields;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the possible values of a field from the API ({"id", "value", "title", "unit", "count"}
 * objects or [id, value, count] arrays) and writes them back.
 */
public class FieldValuesConverter {

    /**
     * Entries that are neither objects nor arrays are skipped. An object without an id gets its
     * 1-based position.
     */
    public List<FieldValue> parse(JSONArray values) {
        return parse(values, null);
    }

    /**
     * As parse(values), with the values whose "value" is among the popular values marked popular.
     * Without values, the popular values themselves are the list.
     */
    public List<FieldValue> parse(JSONArray values, JSONArray popularValues) {
        Set<String> popular = new HashSet<>();
        if (popularValues != null) {
            for (int i = 0; i < popularValues.length(); i++) {
                FieldValue value = read(popularValues.opt(i), i);
                if (value != null)
                    popular.add(value.getName());
            }
        }
        JSONArray source = values != null ? values : popularValues;
        List<FieldValue> result = new ArrayList<>();
        if (source == null)
            return result;
        for (int i = 0; i < source.length(); i++) {
            FieldValue value = read(source.opt(i), i);
            if (value == null)
                continue;
            if (popular.contains(value.getName()))
                value.setPopular(true);
            result.add(value);
        }
        return result;
    }

    public List<FieldChoice> parseChoices(JSONArray choices) {
        List<FieldChoice> result = new ArrayList<>();
        for (int i = 0; i < choices.length(); i++) {
            JSONObject choice = choices.optJSONObject(i);
            if (choice != null)
                result.add(new FieldChoice(choice));
        }
        return result;
    }

    public JSONArray toJSONArray(List<FieldValue> values) {
        JSONArray array = new JSONArray();
        for (FieldValue value : values)
            array.put(value.toJSON());
        return array;
    }

    private static FieldValue read(Object entry, int index) {
        if (entry instanceof JSONObject)
            return new FieldValue((JSONObject) entry, index + 1);
        if (entry instanceof JSONArray)
            return new FieldValue((JSONArray) entry);
        return null;
    }
}
