/*
 * Time-of-day range on the shared range layout, with its "till now" box hidden. Taps on the start
 * or end text call the delegate's openMinValuePicker or openMaxValuePicker. openHoursPicker shows
 * a 24-hour TimePickerDialog and hands the chosen time to the given listener; the range only
 * changes on screen through showValue. Hours of -1 mark an unset end, which format turns into
 * empty text, and clearValue passes it for both ends.
 */
package ng.jiji.views.fields.ranges;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;

/**
 * Time-of-day range: taps on the start or end ask the delegate to open that end's picker, which
 * this view shows as a 24-hour time picker.
 */
public class HoursRangeInputView extends SimpleInputView implements IHoursRangeFieldView {

    private TextView labelView;
    private TextView fromView;
    private TextView toView;
    private IFieldRangePickerDelegate delegate;

    public HoursRangeInputView(Context context) {
        super(context);
    }

    public HoursRangeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoursRangeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_range;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        labelView = findViewById(R.id.label);
        fromView = findViewById(R.id.range_from);
        toView = findViewById(R.id.range_to);
        // An hours range has no open end, so the shared layout's "till now" box is hidden.
        findViewById(R.id.till_now).setVisibility(View.GONE);
        fromView.setOnClickListener(v -> {
            // Taps while disabled or before setDelegate do nothing.
            if (isEnabled() && delegate != null) delegate.openMinValuePicker();
        });
        toView.setOnClickListener(v -> {
            if (isEnabled() && delegate != null) delegate.openMaxValuePicker();
        });
    }

    @Override
    public void setDelegate(IFieldRangePickerDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void showValue(int startHours, int startMinutes, int endHours, int endMinutes) {
        fromView.setText(format(startHours, startMinutes));
        toView.setText(format(endHours, endMinutes));
    }

    /**
     * "09:30"; nothing while the hours are unset (-1).
     */
    static String format(int hours, int minutes) {
        // Any negative hours, such as the -1 from clearValue, give null, which setText shows as
        // empty.
        if (hours < 0) {
            return null;
        }
        // Locale.US keeps ASCII digits; negative minutes become 0, so (9, 30) gives "09:30" and
        // (9, -1) gives "09:00".
        return String.format(Locale.US, "%02d:%02d", hours, Math.max(0, minutes));
    }

    @Override
    public void openHoursPicker(int hours, int minutes, OnHoursPickedListener listener) {
        // The final true selects 24-hour mode; the listener must be non-null, since the time-set
        // callback calls it directly.
        new TimePickerDialog(getContext(), (picker, h, m) -> listener.onHoursPicked(h, m), hours, minutes, true)
                .show();
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showFieldState(ValueState state) {
        fromView.setActivated(state == ValueState.INVALID);
        // Both ends take the same INVALID mark.
        toView.setActivated(state == ValueState.INVALID);
    }

    @Override
    public void clearValue() {
        // Passing -1 for every part empties both ends through format.
        showValue(-1, -1, -1, -1);
    }
}
