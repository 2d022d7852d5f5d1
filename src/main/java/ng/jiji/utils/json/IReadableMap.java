package ng.jiji.utils.json;

import java.util.Set;

/**
 * Read side of a string-keyed value map (a JSONObject or a Bundle, see JSON.wrap). Typed getters
 * convert between numbers and their text and give the default when the key is missing or holds
 * something else.
 */
public interface IReadableMap {

    boolean has(String key);

    /** The raw value, or null when missing. */
    Object get(String key);

    /** The value as text (numbers and booleans too), or null when missing. */
    String getString(String key);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    double getDouble(String key, double defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    /** The list under the key, or null when missing or not a list. */
    IReadableList getList(String key);

    int getSize();

    Set<String> keySet();
}
