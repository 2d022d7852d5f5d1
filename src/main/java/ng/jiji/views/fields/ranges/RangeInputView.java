/*
 * Month/year range on the shared range layout. A tap on the start calls the delegate's
 * openPicker(true) and on the end openPicker(false), the latter only while "till now" is
 * unchecked; toggling "till now" enables or disables the end text and reports the new state to the
 * delegate. showValue reads an end year of -2 as an open end, checking the box and emptying the
 * end text, while any other negative year shows as empty. Months are zero-based.
 */
package ng.jiji.views.fields.ranges;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.ranges.IDateRangeFieldView;
import ng.jiji.app.views.fields.ranges.IRangeViewDelegate;

/**
 * Month/year range: taps on the start or end open the delegate's picker for that end, and "till
 * now" stands for an open end (-2), which then can't be picked.
 */
public class RangeInputView extends SimpleInputView implements IDateRangeFieldView {

    private TextView labelView;
    private TextView fromView;
    private TextView toView;
    private CheckBox tillNow;
    private IRangeViewDelegate delegate;

    public RangeInputView(Context context) {
        super(context);
    }

    public RangeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeInputView(Context context, AttributeSet attrs, int defStyle) {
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
        tillNow = findViewById(R.id.till_now);
        fromView.setOnClickListener(v -> {
            if (isEnabled() && delegate != null) delegate.openPicker(true);
        });
        toView.setOnClickListener(v -> {
            // Besides the end view being disabled, the picker is refused while the range is
            // open-ended.
            if (isEnabled() && delegate != null && !tillNow.isChecked()) delegate.openPicker(false);
        });
        tillNow.setOnClickListener(v -> {
            // The end text's enabled state follows the box before the delegate hears of the
            // change.
            toView.setEnabled(!tillNow.isChecked());
            if (delegate != null) delegate.tillNowChecked(tillNow.isChecked());
        });
    }

    @Override
    public void setDelegate(IRangeViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void showValue(int startYear, int startMonth, int endYear, int endMonth) {
        fromView.setText(format(startYear, startMonth));
        // For example, (2018, 0, -2, -1) shows "Jan 2018" at the start, checks the box and leaves
        // the end empty and disabled.
        boolean openEnd = endYear == -2;
        // setChecked doesn't fire the box's click listener, so showing a value never calls
        // tillNowChecked back.
        tillNow.setChecked(openEnd);
        toView.setEnabled(!openEnd);
        toView.setText(openEnd ? null : format(endYear, endMonth));
    }

    /**
     * "Mar 2019" for month 2 (zero-based) of 2019; the year alone without a month; nothing when
     * unset.
     */
    static String format(int year, int month) {
        // Negative years, such as the -1 from clearValue, give null, which shows as empty.
        if (year < 0) {
            return null;
        }
        // A month outside 0..11, for example -1, leaves just the year: (2019, -1) gives "2019".
        if (month < 0 || month > 11) {
            return String.valueOf(year);
        }
        // Locale.US gives English abbreviations: index 2 is "Mar", so (2019, 2) gives "Mar 2019".
        return new DateFormatSymbols(Locale.US).getShortMonths()[month] + " " + year;
    }

    @Override
    public void showLabel(CharSequence label) {
        labelView.setText(label);
    }

    @Override
    public void showFieldState(ValueState state) {
        fromView.setActivated(state == ValueState.INVALID);
        toView.setActivated(state == ValueState.INVALID);
    }

    @Override
    public void clearValue() {
        // Since -1 isn't -2, clearing also unchecks "till now" and re-enables the end text.
        showValue(-1, -1, -1, -1);
    }
}
