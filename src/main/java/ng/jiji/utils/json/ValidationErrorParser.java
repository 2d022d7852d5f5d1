package ng.jiji.utils.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the value of one field of a server "errors" object into the message shown for the field.
 */
public final class ValidationErrorParser {

    private ValidationErrorParser() {
    }

    /**
     * A string stays as it is, a list gives its items one per line, an object gives its first
     * value (parsed the same way), anything else its text. Null and JSON null give null.
     */
    public static String parse(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            final JSONArray array = (JSONArray) value;
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                final String item = parse(array.opt(i));
                if (item == null) continue;
                if (sb.length() > 0) sb.append('\n');
                sb.append(item);
            }
            return sb.toString();
        }
        if (value instanceof JSONObject) {
            final JSONObject object = (JSONObject) value;
            final java.util.Iterator<String> keys = object.keys();
            return keys.hasNext() ? parse(object.opt(keys.next())) : null;
        }
        return value.toString();
    }
}
