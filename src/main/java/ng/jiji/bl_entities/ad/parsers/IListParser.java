package ng.jiji.bl_entities.ad.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads lists of items from JSON and writes them back, item by item through the item parser and
 * serializer. Entries that are not objects, and objects the item parser rejects, are skipped.
 */
public interface IListParser<T> {

    IItemParser<? extends T> getItemParser();

    IItemSerializer<?> getItemSerializer();

    /**
     * Whether a parsed item goes into the list (a list parser may drop repeats).
     */
    default boolean accept(T item) {
        return item != null;
    }

    default List<T> parseList(JSONArray array) {
        List<T> result = new ArrayList<>();
        parseList(array, result);
        return result;
    }

    default List<T> parseList(List<JSONObject> objects) {
        List<T> result = new ArrayList<>();
        parseList(objects, result);
        return result;
    }

    default void parseList(JSONArray array, List<? super T> out) {
        if (array == null)
            return;
        for (int i = 0; i < array.length(); i++) {
            T item = getItemParser().parseItem(array.optJSONObject(i));
            if (accept(item))
                out.add(item);
        }
    }

    default void parseList(List<JSONObject> objects, List<? super T> out) {
        if (objects == null)
            return;
        for (JSONObject object : objects) {
            T item = getItemParser().parseItem(object);
            if (accept(item))
                out.add(item);
        }
    }

    /**
     * Appends the JSON of each item the serializer writes to out, and returns out.
     */
    default List<JSONObject> saveList(List<?> items, List<JSONObject> out) {
        if (items != null) {
            for (Object item : items) {
                if (getItemSerializer().shouldJsonify(item)) {
                    JSONObject json = getItemSerializer().jsonify(item);
                    if (json != null)
                        out.add(json);
                }
            }
        }
        return out;
    }
}
