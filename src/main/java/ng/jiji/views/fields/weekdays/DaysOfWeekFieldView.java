/*
 * A form field with a label and seven day toggles built in code. After the base class's
 * initSubviews, it finds the label and the row in the layout named by layoutRes, then adds one
 * CheckBox per day. showValue and clearValue write the checked states from a boolean array.
 * showFieldState marks the label as activated for an invalid value, and setEnabled passes the flag
 * on to the boxes. The days array is shared by the click handlers and these setters, so index i
 * means the same day in both directions.
 */
package ng.jiji.views.fields.weekdays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.weekdays.IDaysOfWeekFieldView;
import ng.jiji.app.views.fields.weekdays.IDaysOfWeekListener;

/**
 * Seven toggles, Monday first; each tap tells the listener the day (0 = Monday) and its state.
 */
public class DaysOfWeekFieldView extends SimpleInputView implements IDaysOfWeekFieldView {

    private TextView labelView;
    private final CheckBox[] days = new CheckBox[7];
    private IDaysOfWeekListener listener;

    public DaysOfWeekFieldView(Context context) {
        super(context);
    }

    public DaysOfWeekFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaysOfWeekFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_days_of_week;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        labelView = findViewById(R.id.label);
        LinearLayout row = findViewById(R.id.days);
        // Calendar's names start on Sunday (index 1); Monday comes first here
        String[] names = new DateFormatSymbols(Locale.US).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // A final copy of i, so each click handler keeps its own day index.
            final int day = i;
            CheckBox box = new CheckBox(context);
            // Worked example: i = 0 reads names[2], Monday; i = 6 reads names[1 + 0] = names[1],
            // Sunday.
            box.setText(names[1 + (i + 1) % 7]);
            box.setGravity(Gravity.CENTER);
            box.setOnClickListener(v -> {
                if (listener != null) {
                    // CheckBox toggles itself before it calls click listeners, so isChecked is the
                    // state after the tap.
                    listener.dayOfWeekChosen(day, days[day].isChecked());
                }
            });
            days[i] = box;
            // Width 0 with weight 1 gives every box an equal share of the row.
            row.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void setListener(IDaysOfWeekListener listener) {
        this.listener = listener;
    }

    @Override
    public void showValue(boolean[] checked) {
        for (int i = 0; i < 7; i++) {
            // A null or short array unchecks the days it does not cover; for example, a length of
            // 3 leaves Thursday to Sunday unchecked.
            days[i].setChecked(checked != null && i < checked.length && checked[i]);
        }
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showFieldState(ValueState state) {
        // Any state other than INVALID clears the activated flag again.
        labelView.setActivated(state == ValueState.INVALID);
    }

    @Override
    public void clearValue() {
        showValue(null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (CheckBox day : days) {
            // The array holds nulls until initSubviews has filled it.
            if (day != null) day.setEnabled(enabled);
        }
    }
}
