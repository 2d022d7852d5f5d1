/*
 * Quick-filter chip that shows a plain string value chosen through a delegate's picker. It serves
 * both as a single-select field and as a rental-type field. The background highlight is driven
 * only by showFieldState and clearValue, not by showValue. Placeholder, error and appearance calls
 * change nothing.
 */
package ng.jiji.views.fields.universal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.views.R;
import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.rentaltype.IRentalTypeFieldView;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

public class UniversalSelectView extends SimpleInputView implements ISelectPickerFieldView, IRentalTypeFieldView {

	protected TextView textView;

	public UniversalSelectView(Context context) {
		super(context);
	}

	public UniversalSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UniversalSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes() {
		// Shares the quick-filter layout with RangePickerView, so the text view is found by the
		// same id.
		return R.layout.view_quick_filter;
	}

	@Override
	public void showPlaceholder(CharSequence placeholder) {
	}

	@Override
	public void showLabel(CharSequence label) {
		textView.setHint(label);
	}

	@Override
	public void setDelegate(IFieldViewPickerDelegate delegate) {
		// Each call replaces the previous click listener. Taps while disabled or with a null
		// delegate do nothing.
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
		// Unlike RangePickerView, setting text here leaves the background alone. Callers must call
		// showFieldState to highlight.
		textView.setText(value);
	}

	@Override
	public void showLoadingState(boolean loading) {
		// Disables only the inner text view, so the outer view's enabled flag is untouched while
		// loading.
		textView.setEnabled(!loading);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	@Override
	public void clearValue() {
		textView.setText(null);
		// Resets to the plain background, matching what showFieldState uses for non-OK states.
		textView.setBackgroundResource(R.drawable.grey_rounded_select_bg);
	}

	@Override
	public void showError(CharSequence error) {

	}

	@Override
	public void showFieldState(ValueState state) {
		switch (state) {
			case OK:
				// OK always highlights here, because this view has no highlightable setting.
				textView.setBackgroundResource(R.drawable.grey_rounded_select_highlighted_bg);
				break;

			default:
				textView.setBackgroundResource(R.drawable.grey_rounded_select_bg);
		}
	}

	@Override
	public void setAppearanceSettings(AppearanceSettings appearanceSettings) {

	}
}
