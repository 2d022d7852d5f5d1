/*
 * Checks the label of a price range with both bounds, an open upper or lower end, equal bounds and
 * a missing lower bound.
 */
package ng.jiji.utils.numbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The price range label of the filters (job 13). */
public class NumberRankFormatTest {
    @Test
    public void rangeSharesTheRankOfItsUpperBound() {
        assertEquals("15 - 25K", NumberRankFormat.formatRange(15000, 25000));
        assertEquals("5000 - 25K", NumberRankFormat.formatRange(5000, 25000));
        // 900000 is written against the upper bound's million rank as 0.9, and 2345678 is rounded
        // to two decimals, 2.35.
        assertEquals("0.9 - 2.35M", NumberRankFormat.formatRange(900000, 2345678));
    }

    @Test
    public void openRangesAndNoBounds() {
        assertEquals("> 15K", NumberRankFormat.formatRange(15000, null));
        // A zero lower bound reads as open, while a null lower bound gives null even with an upper
        // bound.
        assertEquals("< 300", NumberRankFormat.formatRange(0, 300));
        assertEquals("25K", NumberRankFormat.formatRange(25000, 25000));
        assertNull(NumberRankFormat.formatRange(null, 0));
    }
}
