/*
 * Shortens numbers with a K, M or B suffix and formats min/max ranges for display. withValue picks
 * the rank from the magnitude and moves up a rank at half of each scale. format divides by that
 * scale and prints at most two fraction digits, and formatRange combines both for each bound.
 */
package ng.jiji.utils.numbers;

import java.text.DecimalFormat;
import java.util.Locale;

public enum NumberRankFormat {
    DIGITS(1, "%s"),
    K(1000, "%sK"),
    M(1000 * 1000, "%sM"),
    B(1000 * 1000 * 1000, "%sB");

    /**
     * Allows up to two fraction digits and no grouping; for example, 1234567 under M becomes
     * 1.234567 and prints as 1.23.
     */
    private static final DecimalFormat valueFormat = new DecimalFormat("####.##");

    private final String format;
    private final long scale;

    NumberRankFormat(long scale, String format) {
        this.scale = scale;
        this.format = format;
    }

    public String format(double number) {
        return String.format(Locale.US, format, valueFormat.format(number/scale));
    }

    public String formatDigits(double number) {
        return valueFormat.format(number/scale);
    }

    /**
     * Null or zero bounds count as absent, and bounds under 10000 print in full. When both bounds
     * share a rank, the minimum loses its suffix: 20000 and 50000 give "20 - 50K", while 15000 and
     * 2000000 give "15K - 2M". A minimum alone gives "> 15K", a maximum alone gives "< 50K", and
     * neither gives null.
     */
    public static String formatRange(Number minimum, Number maximum) {
        final long min = minimum == null ? 0 : minimum.longValue();
        final long max = maximum == null ? 0 : maximum.longValue();

        String maxStr = null;
        NumberRankFormat maxFmt = null;
        if (max != 0) {
            if (max < 10000) {
                maxStr = String.valueOf(max);
            } else {
                maxFmt = withValue(max);
                maxStr = maxFmt.format(max);
            }
        }

        String minStr = null;
        if (min != 0) {
            if (min < 10000) {
                minStr = String.valueOf(min);
            } else {
                NumberRankFormat minFmt = withValue(min);
                if (maxFmt != null && maxFmt == minFmt)
                    minStr = minFmt.formatDigits(min);
                else
                    minStr = minFmt.format(min);
            }
        }

        if (minStr == null && maxStr == null)
            return null;

        if (maxStr == null)
            return "> " + minStr;

        if (minStr == null)
            return "< " + maxStr;

        if (min == max)
            return maxStr;

        return minStr + " - " + maxStr;
    }

    public static String formatLong(long value) {
        return withValue(value).format(value);
    }

    public static String formatDouble(double value) {
        return withValue(value).format(value);
    }

    /**
     * The thresholds sit at half of each scale, so 2500 picks K and formats as "2.5K". Negative
     * values fall through to DIGITS.
     */
    public static NumberRankFormat withValue(double value) {
        if (value >= 500000000) {
            return NumberRankFormat.B;
        } else if (value >= 500000) {
            return NumberRankFormat.M;
        } else if (value >= 500) {
            return NumberRankFormat.K;
        } else {
            return NumberRankFormat.DIGITS;
        }
    }

    /**
     * Uses the same thresholds as the double overload but compares the long directly.
     */
    public static NumberRankFormat withValue(long value) {
        if (value >= 500000000) {
            return NumberRankFormat.B;
        } else if (value >= 500000) {
            return NumberRankFormat.M;
        } else if (value >= 500) {
            return NumberRankFormat.K;
        } else {
            return NumberRankFormat.DIGITS;
        }
    }
}
