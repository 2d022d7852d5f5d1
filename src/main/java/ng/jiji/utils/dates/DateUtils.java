package ng.jiji.utils.dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date parsing and the short date texts of lists and chats. Texts are in English (Locale.US), in
 * the device time zone.
 */
public final class DateUtils {

    private static final String[] SERVER_DATE_FORMATS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    private DateUtils() {
    }

    public static long timeStampSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * "2020-03-05 14:30:00" as "yyyy-MM-dd HH:mm:ss".
     */
    public static String yyyymmdd_hhmmss(Calendar calendar) {
        return format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Parses "Mar 05, 2020"; throws IllegalArgumentException for other text.
     */
    public static Calendar MMMddyyyy(String date) {
        try {
            final Calendar c = GregorianCalendar.getInstance();
            c.setTime(new SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(date));
            return c;
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("Not a MMM dd, yyyy date: " + date, e);
        }
    }

    /**
     * The day as the number yyyyMMdd (Mar 5, 2020 gives 20200305), so days compare with < and <=.
     */
    public static int dayNumber(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int dayNumber(String date) {
        return dayNumber(MMMddyyyy(date));
    }

    /**
     * Milliseconds of a server date such as "2020-03-05 14:30:00" (also the ISO "T" form and
     * date-only text); 0 when the text is empty or not a date.
     */
    public static long conversationDate(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        for (String pattern : SERVER_DATE_FORMATS) {
            try {
                final SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setLenient(false);
                return f.parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * Relative time: "just now" under a minute, "5 min ago" under an hour, "3 hours ago" earlier
     * today, "Yesterday, 14:30", then "05 Mar" (with the year when it is not this year).
     */
    public static String niceTime(long millis) {
        final long now = System.currentTimeMillis();
        final long diff = now - millis;
        if (diff >= 0 && diff < TimeUnit.MINUTES.toMillis(1)) {
            return "just now";
        }
        if (diff >= 0 && diff < TimeUnit.HOURS.toMillis(1)) {
            return TimeUnit.MILLISECONDS.toMinutes(diff) + " min ago";
        }
        final int days = daysAgo(millis, now);
        if (days == 0 && diff >= 0) {
            final long hours = TimeUnit.MILLISECONDS.toHours(diff);
            return hours == 1 ? "1 hour ago" : hours + " hours ago";
        }
        if (days == 1) {
            return "Yesterday, " + format(millis, "HH:mm");
        }
        return dayMonth(millis, now);
    }

    /**
     * "14:30" for today, "Yesterday", then "05 Mar" (with the year when it is not this year).
     */
    public static String niceDayOrTime(long millis) {
        final long now = System.currentTimeMillis();
        final int days = daysAgo(millis, now);
        if (days == 0) {
            return format(millis, "HH:mm");
        }
        if (days == 1) {
            return "Yesterday";
        }
        return dayMonth(millis, now);
    }

    /**
     * "Today", "Yesterday", otherwise "05 Mar 2020".
     */
    public static String niceDayOrDate(long millis) {
        final int days = daysAgo(millis, System.currentTimeMillis());
        if (days == 0) {
            return "Today";
        }
        if (days == 1) {
            return "Yesterday";
        }
        return format(millis, "dd MMM yyyy");
    }

    /**
     * "Today, 14:30", "Yesterday, 14:30", otherwise "05 Mar 2020".
     */
    public static String niceTimeOrDay(long millis) {
        final int days = daysAgo(millis, System.currentTimeMillis());
        if (days == 0) {
            return "Today, " + format(millis, "HH:mm");
        }
        if (days == 1) {
            return "Yesterday, " + format(millis, "HH:mm");
        }
        return format(millis, "dd MMM yyyy");
    }

    private static String dayMonth(long millis, long now) {
        final Calendar a = GregorianCalendar.getInstance();
        a.setTimeInMillis(millis);
        final Calendar b = GregorianCalendar.getInstance();
        b.setTimeInMillis(now);
        return format(millis, a.get(Calendar.YEAR) == b.get(Calendar.YEAR) ? "dd MMM" : "dd MMM yyyy");
    }

    /**
     * Calendar days from the day of millis to the day of now (0 the same day, 1 the day before,
     * negative for later days).
     */
    private static int daysAgo(long millis, long now) {
        // Rounded, so days of 23 or 25 hours (daylight saving) still count as one.
        return (int) Math.round((startOfDay(now) - startOfDay(millis)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(long millis) {
        final Calendar c = GregorianCalendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
