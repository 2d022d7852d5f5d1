/*
 * Stores a month and a year, with sentinels: -1 marks an undefined value and -2 marks an ongoing
 * period. parse and formatDate convert between this form and text through a caller-supplied
 * DateFormat, and they write the ongoing case as "now". toString gives a short display form
 * instead, and shows the ongoing case as "present".
 */
package ng.jiji.bl_entities.fields;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MonthYear {

    private static final String NOW = "now";

    /**
     * month is zero-based as in Calendar, so 0 is January.
     */
    public int month, year;

    public MonthYear(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public MonthYear(){
        this(-1, -1);
    }

    @Override
    public String toString() {
        // The undefined check comes first. Month 0 with year 2020 formats as "Jan-20".
        if (year == -1 || month == -1)
            return "";
        if (year == -2)
            return "present";
        Calendar cal = new GregorianCalendar();
        cal.set(year, month, 1);
        return new SimpleDateFormat("MMM-yy", Locale.US).format(new Date(cal.getTimeInMillis()));

    }

    public String formatDate(DateFormat dateFormat) {
        if (isUndefined())
            return null;
        else if (year == -2)
            return NOW;
        else {
            Calendar cal = new GregorianCalendar();
            cal.set(year, month, 1);
            return dateFormat.format(new Date(cal.getTimeInMillis()));
        }
    }

    public static MonthYear parse(DateFormat dateFormat, String js){
        try {
            if (js != null) {
                // A null or unparsable string gives an undefined MonthYear instead of throwing.
                if (js.equals(NOW)) {
                    return new MonthYear(-2, -2);
                } else {
                    Calendar cal = GregorianCalendar.getInstance(Locale.US);
                    cal.setTime(dateFormat.parse(js));
                    return new MonthYear(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new MonthYear();
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isUndefined() {
        return month == -1 || year == -1;
    }
}
