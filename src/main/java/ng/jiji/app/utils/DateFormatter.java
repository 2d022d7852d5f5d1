package ng.jiji.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Chat dates and times in the country's time zone (the device's when the config names none).
 */
public class DateFormatter {

    private static final String[] ISO_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"
    };

    private final TimeZone timeZone;

    public DateFormatter(String timeZoneId) {
        this.timeZone = timeZoneId == null || timeZoneId.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
    }

    private SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format;
    }

    /**
     * "14:05".
     */
    public SimpleDateFormat hhmm() {
        return format("HH:mm");
    }

    /**
     * A conversation's date (ISO 8601, without a zone read as UTC): the time for today, the day
     * and month for this year, else the full date; the text as it is when it does not parse.
     */
    public String formatConversationDateOrTime(String isoDate) {
        if (isoDate == null || isoDate.isEmpty()) return "";
        Date date = parse(isoDate);
        if (date == null) return isoDate;
        Calendar now = Calendar.getInstance(timeZone);
        Calendar then = Calendar.getInstance(timeZone);
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
                return hhmm().format(date);
            }
            return format("d MMM").format(date);
        }
        return format("d MMM yyyy").format(date);
    }

    private static Date parse(String isoDate) {
        for (String pattern : ISO_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(isoDate);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
