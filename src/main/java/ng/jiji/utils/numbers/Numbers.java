package ng.jiji.utils.numbers;

public final class Numbers {

    private Numbers() {
    }

    /**
     * A Long for integral text ("1500"), a Double otherwise ("2.5"); null when the text is not a
     * number.
     */
    public static Number parse(String s) {
        if (s == null) {
            return null;
        }
        final String t = s.trim();
        if (t.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException ignored) {
        }
        try {
            final double d = Double.parseDouble(t);
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return null;
            }
            return d;
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    /**
     * The number made of the digits in s, so formatted prices parse: "₦ 1,500" gives 1500. A
     * leading minus is kept. Text without digits, or too long for a long, gives 0.
     */
    public static long parseLong(String s) {
        final String digits = extractDigits(s);
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            final long value = Long.parseLong(digits);
            return s.trim().startsWith("-") ? -value : value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only the digits of s: "1,234 views" gives "1234"; null gives "".
     */
    public static String extractDigits(String s) {
        if (s == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Integral values print without a fraction (2.0 gives "2"), others as the shortest decimal.
     */
    public static String toString(Number n) {
        if (n == null) {
            return null;
        }
        if (n instanceof Double || n instanceof Float) {
            final double d = n.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return String.valueOf(d);
        }
        return String.valueOf(n.longValue());
    }

    /**
     * Equal by value whatever the boxed type (2 and 2.0 are the same); two nulls are the same.
     */
    public static boolean areSame(Number a, Number b) {
        if (a == null || b == null) {
            return a == null && b == null;
        }
        return Double.compare(a.doubleValue(), b.doubleValue()) == 0;
    }
}
