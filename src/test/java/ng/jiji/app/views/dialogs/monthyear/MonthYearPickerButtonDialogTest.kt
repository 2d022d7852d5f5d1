/*
 * Opens the month-year dialog at a given year and month with a callback that records each pick,
 * then reads the shown year from the title and each month from the grid, where child m is Calendar
 * month m, 0 being January.
 */
package ng.jiji.app.views.dialogs.monthyear

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import ng.jiji.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The month picker keeps to its bounds: no year before MIN_YEAR, no month after the current one. */
@RunWith(RobolectricTestRunner::class)
class MonthYearPickerButtonDialogTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * show() is called here so the dialog's views exist for findViewById.
     */
    private fun open(year: Int, month: Int, picked: MutableList<Pair<Int, Int>>) =
        MonthYearPickerButtonDialog(context, R.style.CompactDialogTheme, year, month) { y, m ->
            picked.add(y to m)
        }.also { it.show() }

    /**
     * The title holds the year as plain digits, so it parses as an Int.
     */
    private fun MonthYearPickerButtonDialog.year() =
        findViewById<TextView>(R.id.month_year_title).text.toString().toInt()

    private fun MonthYearPickerButtonDialog.month(m: Int): View =
        findViewById<GridLayout>(R.id.month_year_grid).getChildAt(m)

    @Test
    fun yearsAndMonthsStayWithinBoundsAndAPickIsReported() {
        val now = Calendar.getInstance()
        val picked = mutableListOf<Pair<Int, Int>>()

        // a year before the first one opens at the first one, which can't be stepped back from
        val old = open(1900, 0, picked)
        assertEquals(MonthYearPickerButtonDialog.MIN_YEAR, old.year())
        assertFalse(old.findViewById<View>(R.id.month_year_prev).isEnabled)
        old.findViewById<View>(R.id.month_year_next).performClick()
        assertEquals(MonthYearPickerButtonDialog.MIN_YEAR + 1, old.year())
        old.month(11).performClick()
        assertEquals(listOf((MonthYearPickerButtonDialog.MIN_YEAR + 1) to 11), picked)
        assertFalse(old.isShowing)

        // a future year opens at the current one, where later months are closed
        val future = open(now.get(Calendar.YEAR) + 5, 3, picked)
        assertEquals(now.get(Calendar.YEAR), future.year())
        assertFalse(future.findViewById<View>(R.id.month_year_next).isEnabled)
        assertTrue(future.month(now.get(Calendar.MONTH)).isEnabled)
        if (now.get(Calendar.MONTH) < 11) {
            assertFalse(future.month(now.get(Calendar.MONTH) + 1).isEnabled)
        }
    }

    @Test
    fun theOpeningMonthIsChosenOnlyInTheOpeningYear() {
        // Month 3 is marked only while 2020 is shown; stepping back to 2019 clears the mark.
        val dialog = open(2020, 3, mutableListOf())
        assertTrue(dialog.month(3).isSelected)
        dialog.findViewById<View>(R.id.month_year_prev).performClick()
        assertFalse(dialog.month(3).isSelected)
    }
}
