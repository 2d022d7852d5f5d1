/*
 * Checks how DateUtils turns server date strings into sortable day numbers and millisecond times,
 * formats a calendar back, and labels recent times as words.
 */
package ng.jiji.utils.dates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Dates of agent visits, chat rooms and list items. */
public class DateUtilsTest {

    @Test
    public void serverDatesParseAndDaysCompareAsNumbers() {
        // A day number is yyyymmdd as an int, so "Mar 05, 2020" gives 20200305 and the year end
        // compares correctly as a plain number.
        assertEquals(20200305, DateUtils.dayNumber("Mar 05, 2020"));
        assertTrue(DateUtils.dayNumber("Dec 31, 2019") < DateUtils.dayNumber("Jan 01, 2020"));

        // The calendar uses the default time zone, so the parsed strings are read in that zone
        // too.
        Calendar c = new GregorianCalendar(2020, Calendar.MARCH, 5, 14, 30, 0);
        assertEquals(c.getTimeInMillis(), DateUtils.conversationDate("2020-03-05 14:30:00"));
        // A 'T' separator parses the same as a space, and text that is not a date gives 0.
        assertEquals(c.getTimeInMillis(), DateUtils.conversationDate("2020-03-05T14:30:00"));
        assertEquals(0, DateUtils.conversationDate("yesterday"));
        assertEquals("2020-03-05 14:30:00", DateUtils.yyyymmdd_hhmmss(c));
    }

    @Test
    public void niceTextsNameTodayAndYesterday() {
        // These checks use the real clock, so the expected labels depend on when the test runs.
        long now = System.currentTimeMillis();
        assertEquals("Today", DateUtils.niceDayOrDate(now));
        Calendar yesterday = GregorianCalendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("Yesterday", DateUtils.niceDayOrDate(yesterday.getTimeInMillis()));
        assertEquals("just now", DateUtils.niceTime(now - 5000));
        // Five minutes and one second ago is shown as whole minutes, "5 min ago".
        assertEquals("5 min ago", DateUtils.niceTime(now - 5 * 60000 - 1000));
        // Twenty days back is past the named days, so the plain "dd MMM yyyy" date is used.
        assertEquals(DateUtils.format(now - 20L * 86400000, "dd MMM yyyy"), DateUtils.niceDayOrDate(now - 20L * 86400000));
    }
}
