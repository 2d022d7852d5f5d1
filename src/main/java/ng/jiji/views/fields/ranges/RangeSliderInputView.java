/*
 * Numeric range field with min and max text boxes and an optional slider between lowRange and
 * highRange. Typing in either box goes through an EditTextListener, which reformats with thousands
 * separators when needed and calls onValueEdited. That method reports both ends, reading the other
 * end from its box, and moves the matching slider thumb. User drags on the slider write the value
 * into the matching box instead. setSliderVisible(true) must come before setSliderLimits, because
 * only initSlider applies the limits, step and thumb listener, and it does so only while the
 * slider is meant to be visible.
 */
package ng.jiji.views.fields.ranges;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import ng.jiji.views.R;
import ng.jiji.app.views.fields.ranges.RangeSliderView;
import ng.jiji.app.views.edittext.MaterialEditText;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.inputs.INumbersRangeView;


public class RangeSliderInputView
		extends SimpleInputView
		implements RangeSliderView.OnThumbValueChangeListener,
		INumbersRangeView, ng.jiji.app.views.fields.inputs.INumbersRangeView {

	private RangeSliderView slider;
	private TextView labelView;
	private MaterialEditText min;
	private MaterialEditText max;

	private ISliderListener rangeListener;
	private CharSequence label;

	private int lowRange;
	private int highRange;

	private EditTextListener minTextListener;
	private EditTextListener maxTextListener;

	/**
	 * False by default, so the initSlider call made from initSubviews just hides the slider.
	 */
	private boolean showSliderView;

	public RangeSliderInputView(Context context) {
		super(context);
	}

	public RangeSliderInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangeSliderInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_range_slider;
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);
		labelView = findViewById(R.id.attr_title);
		slider = findViewById(R.id.attr_slider);
		min = findViewById(R.id.attr_min);
		// Index 0 marks the min box and index 1 the max box, matching the slider thumb indexes.
		minTextListener = new EditTextListener(0, this::onValueEdited, addComma());
		min.addTextChangedListener(minTextListener);
		max = findViewById(R.id.attr_max);
		maxTextListener = new EditTextListener(1, this::onValueEdited, addComma());
		max.addTextChangedListener(maxTextListener);
		initSlider();
	}

	@Override
	public void showLabel(CharSequence label) {
		this.label = label;
		updateLabel();
	}

	private void updateLabel() {
		if (labelView != null)
			labelView.setText(label);
	}

	@Override
	public void setListener(ISliderListener sliderListener) {
		this.rangeListener = sliderListener;
	}

	@Override
	public void setSliderLimits(int fromValue, int toValue) {
		lowRange = fromValue;
		highRange = toValue;
		initSlider();
		// The watchers were built with the old limits, so their comma setting is refreshed to
		// match the new highRange.
		if (minTextListener != null) minTextListener.setAddComma(addComma());
		if (maxTextListener != null) maxTextListener.setAddComma(addComma());
	}

	/**
	 * The current range fields' listener: told both ends whenever either changes.
	 */
	@Override
	public void setListener(ng.jiji.app.views.fields.ranges.ISliderListener listener) {
		setListener((from, to) -> {
			listener.onLowValueChanged((long) from, false);
			listener.onHighValueChanged((long) to, false);
		});
	}

	@Override
	public void setSliderLimits(long min, long max, Number from, Number to) {
		// Limits are narrowed to int, then showValues fills the boxes, using the limits for a null
		// end.
		setSliderLimits((int) min, (int) max);
		showValues(from, to);
	}

	@Override
	public void setSliderVisible(boolean visible) {
		showSliderView = visible;
		slider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void clear() {
		updateSliderMin(lowRange);
		updateSliderMax(highRange);
	}

	public void initSlider() {
		if (showSliderView) {
			slider.setVisibility(View.VISIBLE);
			slider.setMax(highRange, true, true);
			slider.setMin(lowRange, true, true);
			slider.setMax(highRange, true, true);
			// Step is one thousandth of the span, kept between 1 and 1000: 0..50,000 gives 50,
			// 0..500 gives 1, 0..5,000,000 gives 1000.
			slider.setStep(Math.max(1, Math.min(1000, (highRange - lowRange) / 1000)));
			slider.setOnThumbValueChangeListener(this);
		} else {
			slider.setVisibility(View.GONE);
		}
	}

	public void updateSliderMin(long minValue) {
		// An empty box stands for no lower bound: 0, or a value not above a positive lowRange,
		// clears the text. With lowRange 1000, a value of 1000 shows empty and 1500 shows its
		// formatted text.
		if (minValue != 0 && (lowRange <= 0 || minValue > lowRange)) {
			min.setText(formattedValue(minValue), false);
		} else {
			min.setText(null, false);
		}
		if (showSliderView) {
			slider.getThumb(0).setValue((int) minValue);
		}
	}

	public void updateSliderMax(long maxValue) {
		// Mirrors updateSliderMin: 0, or a value at or above a positive highRange, leaves the max
		// box empty.
		if (maxValue != 0 && (highRange <= 0 || maxValue < highRange)) {
			max.setText(formattedValue(maxValue), false);
		} else {
			max.setText(null, false);
		}
		if (showSliderView) {
			slider.getThumb(1).setValue((int) maxValue);
		}
	}

	boolean addComma() {
		// A highRange of 0 means no limits have been set yet, so commas are used then too.
		return highRange >= 10000 || highRange == 0;
	}

	private String formattedValue(long value) {
		// Locale.US fixes the separator as a comma, e.g. 25000 becomes 25,000; parseValue and the
		// watcher strip it again.
		return (addComma()) ? String.format(Locale.US, "%,d", value) : String.valueOf(value);
	}

	private long parseValue(CharSequence value, long defaultValue) {
		try {
			if (value != null && value.length() > 0) {
				// Commas and dots are both removed, so 1.500 parses as 1500; empty or unparsable
				// text falls back to defaultValue.
				String s = value.toString().trim().replace(",", "").replace(".", "");
				return Long.parseLong(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	@Override
	public void onValueChanged(RangeSliderView view, RangeSliderView.Thumb thumb, int thumbIdx, int value, boolean isUser) {
		// Only user drags are copied into a box; calls with isUser false change nothing here.
		if (!isUser) return;
		if (thumbIdx == 0) {
			min.setText(formattedValue(value), false);
		} else {
			max.setText(formattedValue(value), false);
		}
	}

	@Override
	public void showValues(Number minValue, Number maxValue) {
		// A null end falls back to its limit, which for a positive limit shows as an empty box.
		updateSliderMin((minValue == null) ? lowRange : minValue.longValue());
		updateSliderMax((maxValue == null) ? highRange : maxValue.longValue());
	}

	@Override
	public void clearValue() {
		clear();
	}

	@Override
	public void showFieldState(ValueState state) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		min.setEnabled(enabled);
		max.setEnabled(enabled);
		slider.setEnabled(enabled);
	}

	private void onValueEdited(int thumbIdx, long editValue) {
		if (rangeListener != null) {
			long value1, value2;
			if (thumbIdx == 0) {
				value1 = editValue;
				// The other end comes from its box; an empty or unparsable box falls back to the
				// limit.
				value2 = parseValue(max.getText(), highRange);
			} else {
				value1 = parseValue(min.getText(), lowRange);
				value2 = editValue;
			}
			rangeListener.onValuesChanged((int) value1, (int) value2);
		}
		if (showSliderView)
			slider.getThumb(thumbIdx).setValue(Math.max(lowRange, Math.min(highRange, (int) editValue)));
	}

	private static class EditTextListener implements TextWatcher {

		interface IRangeTextChanged {
			void onValueEdited(int idx, long value);
		}

		private final int thumbIdx;
		/**
		 * Last value reported; an equal value returns early, which also keeps the second
		 * afterTextChanged call that sb.replace triggers from reporting twice.
		 */
		private long prevValue;
		private final IRangeTextChanged listener;
		private boolean addComma;

		EditTextListener(int thumbIdx, IRangeTextChanged listener, boolean addComma) {
			this.thumbIdx = thumbIdx;
			this.listener = listener;
			this.addComma = addComma;
		}

		void setAddComma(boolean value) {
			this.addComma = value;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable sb) {
			try {
				String s = sb.toString();
				long value = 0;

				if (addComma) {
					String digits = s.trim().replace(",", "").replace(".", "");
					if (!digits.isEmpty())
						value = Long.parseLong(digits);
					if (prevValue == value)
						return;
					prevValue = value;

					// Clearing the digits after a non-zero value empties the box and reports 0.
					if (digits.isEmpty()) {
						sb.replace(0, sb.length(), "");
					} else {
						String formattedVolume = String.format(Locale.US, "%,d", value);
						// Reformatting happens only when the length changes by fewer than three
						// characters, as when typing 12345 turns into 12,345; larger jumps keep
						// the text as typed.
						if (Math.abs(formattedVolume.length() - s.length()) < 3)
							sb.replace(0, sb.length(), formattedVolume);
					}
				} else {
					s = s.trim();
					if (!s.isEmpty())
						value = Long.parseLong(s);
					if (prevValue == value)
						return;
					prevValue = value;
				}

				if (listener != null)
					listener.onValueEdited(thumbIdx, prevValue);
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
	}
}
