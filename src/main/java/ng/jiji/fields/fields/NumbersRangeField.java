/*
 * Holds a numeric from–to range for a form field, bounded by optional min and max limits. Values
 * come in through setValue, through the view's slider via onValuesChanged, or through copy. Each
 * of these paths runs ignoreRangeValues, which turns a zero end, or an end equal to its limit,
 * into null, so null always means an open end. showValue passes both ends to the view, and taps on
 * the field are forwarded to an optional picker delegate.
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.views.fields.inputs.INumbersRangeView;
import ng.jiji.views.fields.ranges.ISliderListener;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

/** Класс вывода поля для ввода границ диапазона, один из видов числового поля.
 */
public class NumbersRangeField extends BaseFormField<INumbersRangeView> implements IValueHolder<Pair<Number, Number>>, ISliderListener, IFieldViewPickerDelegate {

	/**
	 * Range limits; either may be null, and only the max limit can be changed after construction.
	 */
	private IFilterRange min;
	private IFilterRange max;
	/** Делегат, обрабатывающий нажатие на само поле формы.
	 */
	private final IFormFieldPickerDelegate pickerDelegate;

	/**
	 * Current range ends; null means that end is open.
	 */
	private Number from;
	private Number to;

	public NumbersRangeField(@NonNull final IFieldParams params,
							 @Nullable final IFilterRange min,
							 @Nullable final IFilterRange max) {
		super(params);
		this.min = min;
		this.max = max;
		this.pickerDelegate = null;
	}

	public NumbersRangeField(@NonNull final IFieldParams params,
							 @Nullable final IFilterRange min,
							 @Nullable final IFilterRange max,
							 @Nullable final IFormFieldPickerDelegate pickerDelegate) {
		super(params);
		this.min = min;
		this.max = max;
		this.pickerDelegate = pickerDelegate;
	}

	// region Init

	private NumbersRangeField(@NonNull final NumbersRangeField form) {
		// The copy shares the limits and the delegate and normalizes the copied ends again.
		super(form);
		max = form.max;
		min = form.min;
		from = form.from;
		to = form.to;
		pickerDelegate = form.pickerDelegate;
		ignoreRangeValues();
	}

	public NumbersRangeField copy() {
		return new NumbersRangeField(this);
	}

	@Override
	protected void setupView(@NonNull final INumbersRangeView view) {
		super.setupView(view);
		view.setListener(this);

		// The picker delegate is wired only when the view is also a select picker view.
		if (view instanceof ISelectPickerFieldView) {
			((ISelectPickerFieldView) view).setDelegate(this);
		}

		// the slider is shown only for a small, non-empty range
		boolean sliderVisible = min != null && max != null && max.getValue() - min.getValue() < 1000 && max.getValue() - min.getValue() > 0;
		// For example min 10 and max 500 give a span of 490, so the slider shows with limits 10 to
		// 500; a span of 0 or of 1000 and more hides it.
		view.setSliderVisible(sliderVisible);
		if (sliderVisible) {
			view.setSliderLimits(min == null ? 0 : min.getValue(), max == null ? 0 : max.getValue());
		}
	}

	//endregion Init

	// region IFormField

	/** Whether the value is in the floating point format.
	 */
	private boolean isFloatingPointValue() {
		// The data types "float", "double" and "real" count as floating point; any other type
		// string counts as integer.
		switch (getAttribute().getDataType()) {
			case "float":
			case "double":
			case "real":
				return true;
			default:
				return  false;
		}
	}

	@Override
	public String userReadableValue() {
		if (from == null && to == null) {
			return "";
		} else {
			// An open end shows as empty text, e.g. from 100 and no to gives "100-"; with both
			// ends open the text is empty.
			return (from == null ? "" : Numbers.toString(from)) + "-" + (to == null ? "" : Numbers.toString(to));
		}
	}

	@Override
	public void showValue() {
		withView(view -> view.showValues(from, to));
	}

	@Override
	public void clearValue() {
		from = null;
		to = null;
		// Both ends are cleared without notifying listeners.
		withView(IFieldView::clearValue);
	}

	// endregion IFormField

	// region ValuesHolders

	@Override
	public FieldType getType() {
		return FieldType.NUMBER_RANGE;
	}

	@Override
	public void setValue(Pair<Number, Number> value) {
		// The pair itself must not be null, though either end may be.
		from = value.first;
		to = value.second;
		ignoreRangeValues();
	}

	// Drop zero values, 'from' equal to 'min' and 'to' equal to 'max'
	private void ignoreRangeValues() {
		if (from != null) {
			// Comparisons use longValue, so a from of 0.5 counts as zero and is cleared; with min
			// 10, a from of 10 is cleared too.
			if (from.longValue() == 0) {
				from = null;
			} else if (min != null && min.getValue() == from.longValue()) {
				from = null;
			}
		}
		if (to != null) {
			if (to.longValue() == 0) {
				to = null;
			} else if (max != null && max.getValue() == to.longValue()) {
				to = null;
			}
		}
	}

	@Override
	public Pair<Number, Number> getValue() {
		// A new pair is built on each call, with null for open ends.
		return new Pair<>(from, to);
	}

	public Pair<IFilterRange, IFilterRange> getRangeParams() {
		return new Pair<>(min, max);
	}

	// endregion ValuesHolders

	@Override
	public void onValuesChanged(int from, int to) {
		// Slider ints are stored as boxed Integers and normalized before listeners hear of them,
		// so an end dragged to its limit reaches them as null.
		this.from = from;
		this.to = to;
		ignoreRangeValues();
		notifyFieldValueChanged();
	}

	@Override
	public void openPicker() {
		// Without a delegate a tap on the field does nothing.
		if (pickerDelegate != null) pickerDelegate.openFieldValuePicker(this);
	}

	@Override
	public String findFirstValidationError() {
		// The range has no validation of its own.
		return null;
	}
}
