/*
 * Checks the JSON helpers: reading optional values, the IMap and IList views over JSON objects and
 * bundles, form-encoding request params, and turning a server's field errors into one message.
 */
package ng.jiji.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.annimon.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The JSON rules that form values, request params and server errors rest on. */
@RunWith(RobolectricTestRunner.class)
public class JSONTest {

    @Test
    public void optionalValuesTellMissingAndNullFromText() throws Exception {
        JSONObject o = new JSONObject("{\"a\":\"x\",\"n\":null,\"i\":5,\"s\":\"12\"}");
        assertEquals("x", JSON.optString(o, "a"));
        assertNull(JSON.optString(o, "missing"));
        // A JSON null counts as missing, so the default is returned instead of the text "null".
        assertEquals("def", JSON.optString(o, "n", "def"));
        // Numbers can be read as text and numeric strings as integers; text that is not a number
        // gives null, as does a null object.
        assertEquals("5", JSON.optString(o, "i"));
        assertEquals(Integer.valueOf(12), JSON.optInteger(o, "s"));
        assertNull(JSON.optInteger(o, "a"));
        assertNull(JSON.optString(null, "a"));
    }

    @Test
    public void formValuesSurviveJsonAndBundleMaps() throws Exception {
        JSONObject json = new JSONObject();
        // The map is a view that writes straight into json, which is why json.toString shows every
        // put.
        IMap map = JSON.wrap(json);
        IList ids = JSON.wrap(new JSONArray());
        ids.add(3);
        ids.add(7);
        map.put("ids", ids);
        map.put("price", "1500");
        map.put("gone", true);
        // remove takes several keys, and a key that is not present is passed over.
        map.remove("gone", "missing");
        assertEquals("{\"ids\":[3,7],\"price\":\"1500\"}", json.toString());
        // The price stored as the text "1500" still reads as the int 1500.
        assertEquals(1500, map.getInt("price", 0));
        assertEquals(Arrays.asList(3, 7), Stream.of(map.getList("ids").intIterator()).toList());

        Bundle bundle = new Bundle();
        // The same IMap calls work over a Bundle, so saved screen state keeps the list and the
        // long.
        IMap saved = JSON.wrap(bundle);
        saved.put("ids", ids);
        saved.put("price", 1500L);
        // Converting the bundle back gives a two-element ids array and the long price.
        JSONObject restored = JSON.bundleToJSON(bundle);
        assertEquals(2, restored.getJSONArray("ids").length());
        assertEquals(1500L, restored.getLong("price"));
        assertEquals(Arrays.asList(3, 7), Stream.of(JSON.wrap(bundle).getList("ids").intIterator()).toList());
        assertFalse(saved.has("missing"));
    }

    @Test
    public void paramsAreFormEncodedWithRepeatedArrayKeys() throws Exception {
        JSONObject params = new JSONObject().put("q", "red car & co").put("ids", new JSONArray().put(1).put(2))
                .put("none", JSONObject.NULL);
        // Spaces become '+', '&' becomes %26, each array element repeats its key, and a JSON null
        // param is left out.
        assertEquals("q=red+car+%26+co&ids=1&ids=2", JSON.urlEncodeParams(params));
        // obj takes alternating keys and values, writing a Java list as a JSON array.
        assertTrue(JSON.obj("a", 1, "b", Arrays.asList("x")).toString().contains("\"b\":[\"x\"]"));
    }

    @Test
    public void serverFieldErrorsBecomeOneMessage() throws Exception {
        // An array of messages is joined with newlines, an object gives its value, plain text
        // passes through, and JSON null gives null.
        assertEquals("Too short\nRequired", ValidationErrorParser.parse(new JSONArray().put("Too short").put("Required")));
        assertEquals("Bad", ValidationErrorParser.parse(new JSONObject().put("code", "Bad")));
        assertEquals("Invalid", ValidationErrorParser.parse("Invalid"));
        assertNull(ValidationErrorParser.parse(JSONObject.NULL));
    }
}
