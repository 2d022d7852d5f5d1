/*
 * Quick-filter chip that shows a single text value or a numeric min–max range as one label, with
 * an optional unit prefix. Range values are formatted into a string by showValues and then go
 * through showValue, which also sets the background: highlighted when a value is present and
 * highlighting is allowed, plain otherwise. Taps open the delegate's picker. The slider methods of
 * the range interface do nothing here, so the chip only displays ranges.
 */
package ng.jiji.views.fields.universal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ng.jiji.utils.numbers.NumberRankFormat;
import ng.jiji.views.R;
import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.inputs.INumbersRangeView;
import ng.jiji.views.fields.ranges.ISliderListener;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

public class RangePickerView extends SimpleInputView implements ISelectPickerFieldView, INumbersRangeView {

	/**
	 * Read by showFieldState when choosing the OK background. Stays true unless non-null settings
	 * turn it off.
	 */
	private boolean isHighlightable = true;

	protected TextView textView;
	/**
	 * Placed before the value, separated by a space: unit "kg" and value "10" show as "kg 10".
	 */
	private String unit;

	public RangePickerView(Context context) {
		super(context);
	}

	public RangePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_quick_filter;
	}

	@Override
	public void showPlaceholder(CharSequence placeholder) {
	}

	public void setUnit(String units) {
		unit = units;
	}

	@Override
	public void showLabel(CharSequence label) {
		textView.setHint(label);
	}

	@Override
	public void setDelegate(IFieldViewPickerDelegate delegate) {
		// Each call replaces the previous click listener. The delegate is captured by the lambda,
		// not stored in a field.
		textView.setOnClickListener(v -> {
			if (isEnabled() && delegate != null) {
				delegate.openPicker();
			}
		});
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);
		textView = (TextView) findViewById(R.id.text);
	}

	@Override
	public void showValue(String value) {
		// A null value sets UNKNOWN state, which picks the plain background, so clearValue resets
		// both text and highlight.
		if (value == null) {
			showFieldState(ValueState.UNKNOWN);
			textView.setText(null);
		} else {
			showFieldState(ValueState.OK);
			textView.setText(unit != null ? String.format("%s %s", unit, value) : value);
		}
	}

	@Override
	public void showLoadingState(boolean loading) {
		// Only the inner text view is disabled while loading, so isEnabled on this view stays
		// unchanged.
		textView.setEnabled(!loading);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	@Override
	public void clearValue() {
		showValue(null);
	}

	@Override
	public void showError(CharSequence error) {

	}

	@Override
	public void showFieldState(ValueState state) {
		switch (state) {
			case OK:
				// OK gets the highlighted background only when highlighting is allowed. Every
				// other state gets the plain one.
				textView.setBackgroundResource(isHighlightable ? R.drawable.grey_rounded_select_highlighted_bg : R.drawable.grey_rounded_select_bg);
				break;

			default:
				textView.setBackgroundResource(R.drawable.grey_rounded_select_bg);
		}
	}

	@Override
	public void setAppearanceSettings(AppearanceSettings appearanceSettings) {
		// Null settings are ignored and the current highlight and padding are kept.
		if (appearanceSettings != null) {
			isHighlightable = appearanceSettings.isStateHighlightable();
			if (!isHighlightable) {
				// Resets the background straight away in case an OK state already applied the
				// highlight.
				textView.setBackgroundResource(R.drawable.grey_rounded_select_bg);
			}
			if (appearanceSettings.isCompact()) {
				// Compact mode removes vertical padding and relies on the quick-filter minimum
				// height instead.
				textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), 0);
				textView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.quick_filter_height));
			}
		}
	}

	// region implementation of INumbersRangeView
	@Override
	public void showValues(@Nullable Number min, @Nullable Number max) {
		// Zero counts as no bound, like null. Values under 10000 print as plain digits, and larger
		// ones use NumberRankFormat.formatLong. For example, min 5000 gives "5000".
		String minAsString =
				min == null || min.longValue() == 0 ? null :
						min.longValue() < 10000 ? String.valueOf(min.longValue()) :
								NumberRankFormat.formatLong(min.longValue());
		String maxAsString =
				max == null || max.longValue() == 0 ? null :
						max.longValue() < 10000 ? String.valueOf(max.longValue()) :
								NumberRankFormat.formatLong(max.longValue());
		// Bounds map to labels like this: only min 500 shows "> 500", only max 300 shows "< 300",
		// both show "500 - 300" with no ordering check, and neither clears the field.
		if (minAsString == null && maxAsString == null) {
			showValue(null);
		} else if (maxAsString == null) {
			showValue("> " + minAsString);
		} else if (minAsString == null) {
			showValue("< " + maxAsString);
		} else {
			showValue(minAsString + " - " + maxAsString);
		}
	}

	@Override
	public void setListener(@Nullable ISliderListener listener) {

	}

	@Override
	public void setSliderLimits(int low, int high) {

	}

	@Override
	public void setSliderVisible(boolean visible) {

	}
	// endregion

}
