/*
 * Checks the string helpers (compare, join, split), name and phone clean-up, and how Numbers
 * parses prices and prints values.
 */
package ng.jiji.utils.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import ng.jiji.utils.numbers.Numbers;

/** Text and number rules behind prices, phone links and search filters. */
public class TextRulesTest {

    @Test
    public void stringsCompareJoinAndSplit() {
        assertTrue(Strings.compare(null, null));
        // Two nulls are equal, but null is not equal to an empty string; case is ignored only when
        // asked for.
        assertFalse(Strings.compare(null, ""));
        assertTrue(Strings.compare("Cars", "cars", true));
        assertFalse(Strings.compare("Cars", "cars"));
        // Joining starts at index 1, so "a" is skipped.
        assertEquals("b, c", Strings.join(", ", 1, new String[]{"a", "b", "c"}));
        assertEquals("a;b", Strings.join(";", Arrays.asList("a", "b")));
        // The empty piece between the two commas is dropped.
        assertEquals(Arrays.asList("x", "y"), Strings.split("x,,y", ","));
    }

    @Test
    public void namesAndPhonesAreNormalized() {
        assertEquals("John Doe", TextUtils.capitalizeWords("jOHN doe"));
        assertEquals("First_name", TextUtils.capitalizeString("first_name"));
        assertEquals("2348012", TextUtils.leaveOnlyDigits("+234 (80) 1-2"));
    }

    @Test
    public void numbersParseFromPricesAndPrintWithoutFraction() {
        // The currency sign, spaces and thousands separators are ignored, and text with no digits
        // gives 0.
        assertEquals(1500L, Numbers.parseLong("₦ 1,500"));
        assertEquals(0L, Numbers.parseLong("free"));
        assertEquals(2.5, Numbers.parse("2.5").doubleValue(), 0);
        // Surrounding spaces are trimmed, and a whole number parses as a Long rather than a
        // Double.
        assertEquals(Long.valueOf(7), Numbers.parse(" 7 "));
        assertNull(Numbers.parse("abc"));
        // A whole double prints without its fraction, and 2 and 2.0 count as the same number.
        assertEquals("2", Numbers.toString(2.0));
        assertTrue(Numbers.areSame(2, 2.0));
    }
}
