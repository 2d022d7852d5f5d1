/*
 * Checks that form field values parse from their several JSON shapes and are marked popular. It
 * also checks that the validators built for the app's own forms accept and reject as expected.
 * FieldValuesConverter reads a values array together with a popular list. CustomAttributesProvider
 * creates required, length and string-field rules. ValidatorNew also reads and writes its JSON
 * form.
 */
package ng.jiji.bl_entities.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import ng.jiji.app.fields.CustomAttributesProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The possible values of form fields and the rules the app-built forms validate with. */
@RunWith(RobolectricTestRunner.class)
public class FieldValuesAndValidatorsTest {

    @Test
    public void valuesTakePositionIdsAndPopularMarks() throws Exception {
        // A value is an object with value and an optional id, count and title, or an array
        // starting with id and name; the bare string is skipped, which leaves three.
        JSONArray values = new JSONArray("[{\"value\":\"Toyota\",\"count\":4},{\"id\":9,\"value\":\"Honda\",\"title\":\"Honda cars\"},[15,\"Kia\",2],\"junk\"]");
        JSONArray popular = new JSONArray("[{\"value\":\"Honda\"}]");

        List<FieldValue> parsed = new FieldValuesConverter().parse(values, popular);

        assertEquals(3, parsed.size());
        // The first value has no id and gets 1 from its first position.
        assertEquals(1, parsed.get(0).getId());
        assertEquals(4, parsed.get(0).getCount());
        assertFalse(parsed.get(0).isPopular());
        assertEquals(9, parsed.get(1).getId());
        assertEquals("Honda cars", parsed.get(1).getTitle());
        // Popularity is matched by value, and Honda is in the popular array.
        assertTrue(parsed.get(1).isPopular());
        assertEquals(15, parsed.get(2).getId());
        assertEquals("Kia", parsed.get(2).getName());

        // Writing to JSON and reading back keeps ids and titles.
        List<FieldValue> back = new FieldValuesConverter().parse(new FieldValuesConverter().toJSONArray(parsed));
        assertEquals(parsed.get(1).getId(), back.get(1).getId());
        assertEquals("Honda cars", back.get(1).getTitle());
        // With no values array, the values come from the popular list, and the first one is
        // popular.
        assertTrue(new FieldValuesConverter().parse(null, popular).get(0).isPopular());
    }

    @Test
    public void requiredAndLengthRules() {
        ValidatorNew required = CustomAttributesProvider.createRequiredValidator();
        // The required rule fails on both null and empty text.
        assertFalse(required.validate(null));
        assertFalse(required.validate(""));
        assertTrue(required.validate("x"));

        // Length bounds are inclusive: a minimum of 6 accepts six characters and a maximum of 3
        // accepts three.
        ValidatorNew min = CustomAttributesProvider.createMinLengthValidator(6);
        assertFalse(min.validate("12345"));
        assertTrue(min.validate("123456"));
        ValidatorNew max = CustomAttributesProvider.createMaxLengthValidator(3);
        assertFalse(max.validate("abcd"));
        assertTrue(max.validate("abc"));

        // strField builds a field of input type "input" that carries the rules it was given, two
        // here.
        AttributeFieldParams password = CustomAttributesProvider.strField("pwd", "Password",
                CustomAttributesProvider.createRequiredValidator(), CustomAttributesProvider.createMinLengthValidator(6));
        assertEquals("pwd", password.getName());
        assertEquals("input", password.getInputType());
        assertEquals(2, password.getValidationList().size());
    }

    @Test
    public void anyPatternRuleSurvivesJsonRoundTrip() throws Exception {
        // The AnyRegexp value is a JSON array of patterns stored as a string, and a text passes
        // when it wholly matches any one of them: "abc" matches [a-z]+, while "A1" matches neither
        // as a whole.
        JSONObject json = new JSONObject().put("type", "AnyRegexp").put("error_message", "Bad")
                .put("value", new JSONArray().put("[0-9]+").put("[a-z]+").toString());
        // The rule is parsed, written back and parsed again before it is used.
        ValidatorNew back = ValidatorNew.parse(ValidatorNew.parse(json).toJSON());
        assertTrue(back.validate("abc"));
        assertFalse(back.validate("A1"));
    }
}
