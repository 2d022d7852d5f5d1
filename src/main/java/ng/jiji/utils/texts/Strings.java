/*
 * Null-tolerant string helpers: equality with optional case folding, joining an iterable or an
 * array with a separator, and splitting on a literal separator. Every method is static and the
 * class keeps no state.
 */
package ng.jiji.utils.texts;

import java.util.ArrayList;
import java.util.List;

public final class Strings {

    private Strings() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a string are not.
     */
    public static boolean compare(String a, String b) {
        return compare(a, b, false);
    }

    /**
     * With ignoreCase set, "Abc" and "aBC" compare equal through equalsIgnoreCase; a null on
     * either side gives true only when both sides are null.
     */
    public static boolean compare(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == null && b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * The separator goes only between items, so ["a", "b"] with ", " gives "a, b". A null or empty
     * iterable gives "", and a null item prints as "null" through StringBuilder.append.
     */
    public static String join(String separator, Iterable<?> items) {
        final StringBuilder sb = new StringBuilder();
        if (items != null) {
            boolean first = true;
            for (Object item : items) {
                if (!first) sb.append(separator);
                first = false;
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Varargs form that joins from index 0.
     */
    public static String join(String separator, Object... items) {
        return join(separator, 0, items);
    }

    /**
     * Joins the items from index start on: join(", ", 1, {"a", "b", "c"}) gives "b, c".
     */
    public static String join(String separator, int start, Object[] items) {
        final StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (int i = Math.max(start, 0); i < items.length; i++) {
                // For a start of 0 or more, the first joined item has no separator before it.
                if (i > start) sb.append(separator);
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Splits on the separator (taken literally), leaving out empty parts; null gives an empty list.
     */
    public static List<String> split(String s, String separator) {
        final List<String> result = new ArrayList<>();
        if (s == null || s.isEmpty()) {
            return result;
        }
        int from = 0;
        while (true) {
            // Worked case: "a,,b" split on "," finds commas at 1 and 2, giving "a", then an empty
            // part that is dropped, then "b" once indexOf returns -1.
            int i = s.indexOf(separator, from);
            String part = i < 0 ? s.substring(from) : s.substring(from, i);
            if (!part.isEmpty()) {
                result.add(part);
            }
            if (i < 0) break;
            // Moves past the whole separator, so a multi-character separator is never matched
            // again from its own middle.
            from = i + separator.length();
        }
        return result;
    }
}
