/*
 * Converts between plain Java values, org.json objects, Bundles and form-encoded text, and gives
 * one map interface over a JSONObject, a Bundle or a string map. Each wrapper keeps a reference to
 * the container it was given, so writes through it change that container. Writes pass through
 * toJSONValue, which turns collections, maps, arrays and wrappers into JSON form. Reads go through
 * each wrapper's get, then through the typed getters defined once here, which convert numbers and
 * text and fall back to the caller's default. unwrapMap and toJSONValue return an ObjectMap's own
 * object rather than a copy.
 */
package ng.jiji.utils.json;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers, and a map view (IMap) over a JSONObject or a Bundle so form values can be saved to
 * either with the same code.
 */
public abstract class JSON implements IMap {

    //region wrappers

    public static JSON wrap(JSONObject object) {
        // A null object gets a fresh empty JSONObject, so the map is always usable; that object is
        // then reachable only through unwrapMap.
        return new ObjectMap(object == null ? new JSONObject() : object);
    }

    public static JSON wrap(Bundle bundle) {
        // A null bundle likewise gets a new empty one; read it back with bundleToJSON or
        // unwrapMap.
        return new BundleMap(bundle == null ? new Bundle() : bundle);
    }

    /**
     * A live view of a string map (e.g. request filters): values are stored as text, lists and
     * objects as their JSON text.
     */
    public static JSON wrap(Map<String, String> map) {
        // A null map is replaced by a LinkedHashMap, which keeps insertion order for the values
        // put in.
        return new StringMap(map == null ? new LinkedHashMap<>() : map);
    }

    public static IList wrap(JSONArray array) {
        return new ArrayList_(array == null ? new JSONArray() : array);
    }

    /**
     * The JSONObject behind the map (the same object when it wraps one), or a copy of its values.
     */
    public static JSONObject unwrapMap(IReadableMap map) {
        if (map == null) {
            return null;
        }
        // An ObjectMap gives back its backing object, not a copy, so later changes to either side
        // show in both.
        if (map instanceof ObjectMap) {
            return ((ObjectMap) map).object;
        }
        // Other maps are copied key by key. BundleMap's get already turns stored JSON text back
        // into JSONArray or JSONObject, but StringMap values stay strings, so a list put into a
        // string map comes back as text such as "[1,2]".
        final JSONObject result = new JSONObject();
        for (String key : map.keySet()) {
            putQuietly(result, key, toJSONValue(map.get(key)));
        }
        return result;
    }

    //endregion

    //region static helpers

    /**
     * The value as text, or null when the object is null, or the key is missing or JSON null.
     * Numbers and booleans give their text.
     */
    public static String optString(JSONObject object, String key) {
        return optString(object, key, null);
    }

    public static String optString(JSONObject object, String key, String defaultValue) {
        if (object == null || key == null) {
            return defaultValue;
        }
        // opt gives null for a missing key and JSONObject.NULL for a JSON null; both give the
        // default.
        final Object value = object.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        // Any other value gives its text: {"n":12} gives "12", and a nested object gives its JSON
        // text.
        return value.toString();
    }

    /**
     * The value as an Integer (numbers and numeric text), or null when missing or not a number.
     */
    public static Integer optInteger(JSONObject object, String key) {
        final Long value = optLong(object, key);
        // The long is narrowed to int, so values outside the int range wrap around: 4294967297
        // gives 1.
        return value == null ? null : value.intValue();
    }

    public static Long optLong(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        final Object value = object.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Text is parsed as a double and then truncated, so " 12.7 " gives 12; text that
                // is not a number gives null.
                return (long) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * An object of alternating keys and values: obj("a", 1, "b", "x") gives {"a":1,"b":"x"}.
     * Collections, maps and arrays become JSON arrays and objects; null values are left out.
     */
    public static JSONObject obj(Object... keysAndValues) {
        final JSONObject result = new JSONObject();
        // Reads pairs while a value follows the key, so a trailing key without a value is ignored:
        // obj("a", 1, "b") gives {"a":1}. Keys go through String.valueOf, so a null key becomes
        // "null".
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            putQuietly(result, String.valueOf(keysAndValues[i]), toJSONValue(keysAndValues[i + 1]));
        }
        return result;
    }

    /**
     * Copies the keys of source into target. With overwrite false, keys target already has keep
     * their values. Returns target.
     */
    public static JSONObject append(JSONObject target, JSONObject source, boolean overwrite) {
        if (target == null || source == null) {
            // With either side null there is nothing to merge, and target is returned as given,
            // possibly null.
            return target;
        }
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            final String key = it.next();
            // With overwrite false, target {"a":1} and source {"a":2,"b":3} give {"a":1,"b":3}.
            // Nested objects and arrays are put by reference, so both objects then share them.
            if (overwrite || !target.has(key)) {
                putQuietly(target, key, source.opt(key));
            }
        }
        return target;
    }

    public static JSONObject mapToJSON(Map<String, ?> map) {
        final JSONObject result = new JSONObject();
        // A null map gives an empty object rather than null.
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                putQuietly(result, e.getKey(), toJSONValue(e.getValue()));
            }
        }
        return result;
    }

    /**
     * Java value to its JSON form: collections and arrays become JSONArray, maps JSONObject,
     * wrapped maps and lists the JSON they wrap; other values stay.
     */
    public static Object jsonify(Object value) {
        // Public entry point to the conversion used by put, obj and mapToJSON.
        return toJSONValue(value);
    }

    public static JSONArray toArray(Collection<?> items) {
        final JSONArray array = new JSONArray();
        if (items != null) {
            for (Object item : items) {
                array.put(toJSONValue(item));
            }
        }
        return array;
    }

    public static JSONArray fromIntArray(int[] values) {
        final JSONArray array = new JSONArray();
        if (values != null) {
            for (int v : values) {
                array.put(v);
            }
        }
        return array;
    }

    /**
     * The objects of the array; items that are not objects are left out.
     */
    public static List<JSONObject> extractArray(JSONArray array) {
        final List<JSONObject> result = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for strings, numbers and JSON null, so ["x", {"a":1}]
                // gives a single item.
                final JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The objects of the array under the key; throws when the key is missing or not an array.
     */
    public static List<JSONObject> extractArray(JSONObject object, String key) throws JSONException {
        // The object must not be null; getJSONArray throws JSONException for a missing or
        // non-array key.
        return extractArray(object.getJSONArray(key));
    }

    /**
     * Strings of a JSON array text such as ["a","b"]; null, empty or invalid text gives an empty
     * list.
     */
    public static List<String> parseStringList(String jsonArray) {
        final List<String> result = new ArrayList<>();
        if (jsonArray == null || jsonArray.isEmpty()) {
            return result;
        }
        try {
            // Invalid text throws here, before any item is read, so the result stays empty rather
            // than partial.
            final JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                final Object item = array.opt(i);
                // JSON nulls are dropped and other items give their text: [1,"a",null] gives
                // ["1","a"].
                if (item != null && item != JSONObject.NULL) {
                    result.add(item.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Nested Java form of the object: objects become maps, arrays lists, JSON null null. Keys keep
     * their order.
     */
    public static Map<String, Object> jsonToMap(JSONObject object) {
        final Map<String, Object> result = new LinkedHashMap<>();
        if (object != null) {
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                final String key = it.next();
                // Nested values are converted recursively through fromJSONValue.
                result.put(key, fromJSONValue(object.opt(key)));
            }
        }
        return result;
    }

    /**
     * Like jsonToMap, with null values left out (for receivers that take no nulls, e.g. analytics).
     */
    public static Map<String, Object> jsonToDefaultMap(JSONObject object) {
        final Map<String, Object> result = jsonToMap(object);
        // Removing through the values() view removes every entry whose value is null. Only
        // top-level entries are removed; nested maps and lists keep their nulls.
        result.values().removeAll(Collections.singleton(null));
        return result;
    }

    public static Bundle bundleFromJSON(JSONObject object) {
        final Bundle bundle = new Bundle();
        if (object != null) {
            // Each value goes through BundleMap.put, so numbers, booleans and strings keep their
            // Bundle types, nested objects and arrays are stored as JsonText, and JSON null keys
            // are not stored.
            new BundleMap(bundle).putAll(object);
        }
        return bundle;
    }

    public static JSONObject bundleToJSON(Bundle bundle) {
        // The bundle is copied key by key, and stored JsonText comes back as JSONArray or
        // JSONObject.
        return unwrapMap(wrap(bundle));
    }

    /**
     * Form encoding of the params: "a=1&b=x+y". Array values repeat the key; null values are left
     * out.
     */
    public static String urlEncodeParams(JSONObject params) {
        // Example: {"a":1,"tags":["x","y z"],"n":null} gives "a=1&tags=x&tags=y+z". A nested
        // object is sent as its encoded JSON text.
        final StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Iterator<String> it = params.keys(); it.hasNext(); ) {
            final String key = it.next();
            final Object value = params.opt(key);
            if (value instanceof JSONArray) {
                final JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    appendParam(sb, key, array.opt(i));
                }
            } else {
                appendParam(sb, key, value);
            }
        }
        return sb.toString();
    }

    private static void appendParam(StringBuilder sb, String key, Object value) {
        if (value == null || value == JSONObject.NULL) {
            return;
        }
        // The separator is added only once a parameter has already been written, so skipped nulls
        // leave no stray '&'.
        if (sb.length() > 0) sb.append('&');
        sb.append(urlEncode(key)).append('=').append(urlEncode(value.toString()));
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            throw new IllegalStateException(e);
        }
    }

    static Object toJSONValue(Object value) {
        if (value == null) {
            return null;
        }
        // The wrapper checks come before the IReadableMap check, so an ObjectMap or ArrayList_
        // gives its own backing JSON, shared rather than copied.
        if (value instanceof ObjectMap) {
            return ((ObjectMap) value).object;
        }
        if (value instanceof ArrayList_) {
            return ((ArrayList_) value).array;
        }
        if (value instanceof IReadableMap) {
            // Bundle-backed and string-backed maps are copied into a new JSONObject.
            return unwrapMap((IReadableMap) value);
        }
        if (value instanceof Map) {
            final JSONObject result = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Map keys of any type become text through String.valueOf, and values are
                // converted recursively.
                putQuietly(result, String.valueOf(e.getKey()), toJSONValue(e.getValue()));
            }
            return result;
        }
        if (value instanceof Collection) {
            return toArray((Collection<?>) value);
        }
        // Arrays are read by reflection, so primitive arrays work too: new int[]{1, 2} gives
        // [1,2].
        if (value.getClass().isArray()) {
            final JSONArray result = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                result.put(toJSONValue(Array.get(value, i)));
            }
            return result;
        }
        // Text types such as StringBuilder become String. Numbers, booleans, strings, org.json
        // values and JSONObject.NULL are returned unchanged.
        if (value instanceof CharSequence && !(value instanceof String)) {
            return value.toString();
        }
        return value;
    }

    private static Object fromJSONValue(Object value) {
        // JSON null becomes Java null, objects become maps and arrays become lists, recursing into
        // nested values.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            final JSONArray array = (JSONArray) value;
            final List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJSONValue(array.opt(i)));
            }
            return list;
        }
        return value;
    }

    /**
     * Turns the checked JSONException into an unchecked exception naming the key and value, so
     * obj, put and the other builders need no throws clause.
     */
    private static void putQuietly(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // only NaN and infinite numbers are refused
            throw new IllegalArgumentException("Not a JSON value for " + key + ": " + value, e);
        }
    }

    private static Double toDouble(Object value) {
        // Any Number is accepted, as is numeric text after trimming (" 3.5 " gives 3.5). Booleans,
        // JSON values and other text give null, which the getters turn into their default.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    private static IReadableList toList(Object value) {
        if (value instanceof JSONArray) {
            return new ArrayList_((JSONArray) value);
        }
        if (value instanceof String) {
            final String s = ((String) value).trim();
            // A list stored as text, as StringMap does, reads back as a list: "[1,2]" gives a
            // two-item list. Text that does not parse gives null.
            if (s.startsWith("[")) {
                try {
                    return new ArrayList_(new JSONArray(s));
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }

    //endregion

    //region IReadableMap defaults shared by both maps

    @Override
    public String getString(String key) {
        final Object value = get(key);
        // A BundleMap list or object comes back as its JSON text.
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String key) {
        return getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Goes through a double, so "7.9" and 7.9 both give 7, and a boolean gives the default.
        final Double d = toDouble(get(key));
        return d == null ? defaultValue : d.intValue();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        final Object value = get(key);
        // Whole numbers and integer text are read directly, without passing through a double, to
        // keep precision: 9007199254740993 would become 9007199254740992 as a double. Only text
        // such as "12.5" falls through to the double path and gives 12.
        if (value instanceof Long || value instanceof Integer) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        final Double d = toDouble(value);
        return d == null ? defaultValue : d.longValue();
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        final Double d = toDouble(get(key));
        return d == null ? defaultValue : d;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        final Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Only booleans and the text "true" or "false" in any case are accepted; 1 and 0 give
            // the default.
            if ("true".equalsIgnoreCase((String) value)) return true;
            if ("false".equalsIgnoreCase((String) value)) return false;
        }
        return defaultValue;
    }

    @Override
    public IReadableList getList(String key) {
        return toList(get(key));
    }

    //endregion

    private static final class ObjectMap extends JSON {
        /**
         * The JSONObject passed to wrap is shared, not copied.
         */
        final JSONObject object;

        ObjectMap(JSONObject object) {
            this.object = object;
        }

        @Override
        public boolean has(String key) {
            // Unlike JSONObject.has, a key holding JSON null counts as absent here.
            return object.has(key) && !object.isNull(key);
        }

        @Override
        public Object get(String key) {
            final Object value = object.opt(key);
            // JSON null is exposed as Java null, so the typed getters fall back to their defaults.
            return value == JSONObject.NULL ? null : value;
        }

        @Override
        public int getSize() {
            return object.length();
        }

        @Override
        public Set<String> keySet() {
            // The keys are collected into a HashSet, so key order is not kept in this set.
            final Set<String> keys = new HashSet<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            return keys;
        }

        @Override
        public void put(String key, Object value) {
            // A null value makes JSONObject.put remove the key; wrappers and collections are
            // stored in their JSON form.
            putQuietly(object, key, toJSONValue(value));
        }

        @Override
        public void remove(String... keys) {
            for (String key : keys) {
                object.remove(key);
            }
        }
    }

    /**
     * JSON array or object text kept in a Bundle, which cannot hold JSON itself.
     */
    private static final class JsonText implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        final String text;

        JsonText(String text) {
            this.text = text;
        }

        Object parse() {
            try {
                // The text always comes from a JSONArray or JSONObject, so its first character
                // decides the type. Text that will not parse is returned as a plain string.
                return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            } catch (JSONException e) {
                return text;
            }
        }
    }

    /**
     * Bundle-backed map. Lists and objects are stored as JsonText and come back as JSONArray /
     * JSONObject.
     */
    private static final class BundleMap extends JSON {
        final Bundle bundle;

        BundleMap(Bundle bundle) {
            this.bundle = bundle;
        }

        void putAll(JSONObject object) {
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                final String key = it.next();
                // A JSON null value removes the key instead of storing it.
                put(key, object.opt(key));
            }
        }

        @Override
        public boolean has(String key) {
            // A key that is present but holds null counts as absent.
            return bundle.containsKey(key) && bundle.get(key) != null;
        }

        @Override
        public Object get(String key) {
            final Object value = bundle.get(key);
            // JsonText is parsed on every read, so each call returns a new JSONArray or
            // JSONObject. Edits to that result do not reach the bundle until it is put back.
            return value instanceof JsonText ? ((JsonText) value).parse() : value;
        }

        @Override
        public int getSize() {
            return bundle.size();
        }

        @Override
        public Set<String> keySet() {
            return new HashSet<>(bundle.keySet());
        }

        @Override
        public void put(String key, Object value) {
            // Each supported box type is stored with its typed Bundle method, so it reads back
            // with the same type. Short, Byte and other values fall through to the last branch.
            if (value == null || value == JSONObject.NULL) {
                bundle.remove(key);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else {
                final Object json = toJSONValue(value);
                if (json instanceof JSONArray || json instanceof JSONObject) {
                    // Bundles hold JSON only as text, so arrays and objects are wrapped in
                    // JsonText; get parses them back.
                    bundle.putSerializable(key, new JsonText(json.toString()));
                } else {
                    // Other values are stored as their text: a Short 5 is stored as "5" and read
                    // back as a string.
                    bundle.putString(key, json.toString());
                }
            }
        }

        @Override
        public void remove(String... keys) {
            for (String key : keys) {
                bundle.remove(key);
            }
        }
    }

    private static final class StringMap extends JSON {
        final Map<String, String> map;

        StringMap(Map<String, String> map) {
            this.map = map;
        }

        @Override
        public boolean has(String key) {
            // A key mapped to null counts as absent.
            return map.get(key) != null;
        }

        @Override
        public Object get(String key) {
            return map.get(key);
        }

        @Override
        public int getSize() {
            return map.size();
        }

        @Override
        public Set<String> keySet() {
            // HashSet does not keep the LinkedHashMap order, so unwrapMap and toString may list
            // the keys in another order.
            return new HashSet<>(map.keySet());
        }

        @Override
        public void put(String key, Object value) {
            // Every value is stored as text: 3 becomes "3", which getInt parses back, and a list
            // of 1 and 2 becomes "[1,2]", which getList parses back. Null removes the key.
            final Object json = toJSONValue(value);
            if (json == null || json == JSONObject.NULL) {
                map.remove(key);
            } else {
                map.put(key, json.toString());
            }
        }

        @Override
        public void remove(String... keys) {
            for (String key : keys) {
                map.remove(key);
            }
        }
    }

    private static final class ArrayList_ implements IList {
        /**
         * The JSONArray passed to wrap is shared, so add appends to the caller's array.
         */
        final JSONArray array;

        ArrayList_(JSONArray array) {
            this.array = array;
        }

        @Override
        public void add(Object value) {
            array.put(toJSONValue(value));
        }

        @Override
        public int getSize() {
            return array.length();
        }

        @Override
        public Object get(int index) {
            final Object value = array.opt(index);
            // JSON null is exposed as null, matching the map wrappers.
            return value == JSONObject.NULL ? null : value;
        }

        @Override
        public String getString(int index) {
            final Object value = get(index);
            return value == null ? null : value.toString();
        }

        @Override
        public int getInt(int index) {
            final Double d = toDouble(get(index));
            // Goes through a double, so 7.5 and "7.5" give 7; anything that is not a number gives
            // 0.
            return d == null ? 0 : d.intValue();
        }

        @Override
        public boolean getBoolean(int index) {
            final Object value = get(index);
            if (value instanceof Boolean) return (Boolean) value;
            // Only true or "true" in any case gives true; everything else, including a missing
            // index, gives false.
            return value instanceof String && "true".equalsIgnoreCase((String) value);
        }

        @Override
        public Iterator<Integer> intIterator() {
            // Items are read lazily by index. hasNext checks the current length, so items appended
            // during iteration are also visited.
            return new IndexIterator<Integer>() {
                @Override
                Integer item(int i) {
                    return getInt(i);
                }
            };
        }

        @Override
        public Iterator<IReadableMap> mapIterator() {
            return new IndexIterator<IReadableMap>() {
                @Override
                IReadableMap item(int i) {
                    final JSONObject object = array.optJSONObject(i);
                    // The item is wrapped as an ObjectMap over the array's own object, so writes
                    // through it change the array.
                    return object == null ? null : wrap(object);
                }
            };
        }

        @Override
        public String toString() {
            return array.toString();
        }

        private abstract class IndexIterator<T> implements Iterator<T> {
            /**
             * Index of the item the next call to next() returns.
             */
            private int next = 0;

            abstract T item(int i);

            @Override
            public boolean hasNext() {
                return next < array.length();
            }

            @Override
            public T next() {
                // Past the end this throws NoSuchElementException, as the Iterator contract
                // requires.
                if (!hasNext()) throw new NoSuchElementException();
                return item(next++);
            }
        }
    }

    @Override
    public String toString() {
        // An ObjectMap prints its own object; Bundle and string maps print a JSON copy of their
        // values.
        return unwrapMap(this).toString();
    }
}
