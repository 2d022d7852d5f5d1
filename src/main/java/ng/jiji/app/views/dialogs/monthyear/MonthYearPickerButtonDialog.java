package ng.jiji.app.views.dialogs.monthyear;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import ng.jiji.app.R;

/**
 * Picks a month of a year: the year is stepped with the arrows and a month is chosen with one of
 * twelve buttons. Dates run from January of MIN_YEAR to the current month; later months and years
 * can't be picked. Choosing a month reports it (zero-based, as in Calendar) and closes the dialog.
 */
public class MonthYearPickerButtonDialog extends Dialog {

    static final int MIN_YEAR = 1950;

    private final OnDateSetListener listener;
    private final int maxYear;
    private final int maxMonth;
    private int year;
    private final int openedYear;
    private final int month;

    private TextView title;
    private View prev, next;
    private GridLayout grid;

    public MonthYearPickerButtonDialog(Context context, @StyleRes int theme, int year, int month,
                                       OnDateSetListener listener) {
        super(context, theme);
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        maxYear = now.get(Calendar.YEAR);
        maxMonth = now.get(Calendar.MONTH);
        this.year = Math.max(MIN_YEAR, Math.min(maxYear, year));
        this.openedYear = this.year;
        this.month = month;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_month_year_picker);
        title = findViewById(R.id.month_year_title);
        prev = findViewById(R.id.month_year_prev);
        next = findViewById(R.id.month_year_next);
        grid = findViewById(R.id.month_year_grid);

        prev.setOnClickListener(v -> showYear(year - 1));
        next.setOnClickListener(v -> showYear(year + 1));

        String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortMonths();
        for (int m = 0; m < 12; m++) {
            Button button = new Button(getContext());
            button.setText(names[m]);
            button.setTag(m);
            final int picked = m;
            button.setOnClickListener(v -> {
                dismiss();
                listener.onDateSet(year, picked);
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(button, params);
        }
        showYear(year);
    }

    private void showYear(int newYear) {
        year = Math.max(MIN_YEAR, Math.min(maxYear, newYear));
        title.setText(String.valueOf(year));
        prev.setEnabled(year > MIN_YEAR);
        next.setEnabled(year < maxYear);
        for (int m = 0; m < grid.getChildCount(); m++) {
            View button = grid.getChildAt(m);
            button.setEnabled(year < maxYear || m <= maxMonth);
            // the month the dialog opened with is shown as chosen in its own year
            button.setSelected(year == openedYear && m == month);
        }
    }
}
