/*
 * Holds a month-year range whose two ends are edited through one picker. openPicker records which
 * end is being picked and onDateSet writes the date to that end, so openPicker must come first.
 * The end may be marked as "till now". The last picked end is kept aside so that unchecking
 * restores it.
 */
package ng.jiji.app.fields.fields;

import androidx.core.util.Pair;

import com.annimon.stream.Optional;

import java.util.GregorianCalendar;
import java.util.Locale;

import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.dialogs.monthyear.OnDateSetListener;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.ranges.IDateRangeFieldView;
import ng.jiji.app.views.fields.ranges.IRangeViewDelegate;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.MonthYear;
import ng.jiji.bl_entities.fields.ValidatorNew;

public class DateRangeField extends BaseFormField<IDateRangeFieldView>
		implements IValueHolder<Pair<MonthYear, MonthYear>>,
					IRangeViewDelegate, OnDateSetListener {

	private MonthYear start;
	private MonthYear end;
	/**
	 * Copy of the last end date, restored when "till now" is unchecked. The constructor fills it,
	 * so it is never null.
	 */
	private MonthYear tempEnd;

	private boolean pickFrom;
	private IFormFieldPickerDelegate delegate;

	DateRangeField(IFieldParams attribute, IFormFieldPickerDelegate pickerDelegate) {
		super(attribute);
		this.delegate = pickerDelegate;
		start = new MonthYear();
		end = new MonthYear();
		saveEndDate();
	}

	@Override
	protected void setupView(IDateRangeFieldView view) {
		super.setupView(view);
		view.setDelegate(this);
	}

	@Override
	public CharSequence findFirstValidationError() {
		if (start.isUndefined() || end.isUndefined()) {
			Optional<ValidatorNew.Required> requiredValidator = findValidator(ValidatorNew.Required.class);
			if (requiredValidator.isPresent()) {
				return requiredValidator.get().getError();
			}
		}
		return null;
	}

	@Override
	public void showValue() {
		withView(view -> view.showValue(start.getYear(), start.month, end.year, end.month));
	}

	@Override
	public Pair<MonthYear, MonthYear> getValue() {
		// The pair holds the field's own objects, so changes made to them change the field.
		return new Pair<>(start, end);
	}

	@Override
	public void setValue(Pair<MonthYear, MonthYear> monthYears) {
		start = monthYears.first;
		end = monthYears.second;
	}

	@Override
	public void clearValue() {
		start = new MonthYear();
		end = new MonthYear();
		// The new end is saved so that a later uncheck restores the cleared end.
		saveEndDate();
		withView(IFieldView::clearValue);
	}

	@Override
	public String userReadableValue() {
		return String.format(Locale.US,"%s - %s", start.toString(), end.toString());
	}

	@Override
	public void openPicker(boolean from) {
		this.pickFrom = from;
		showFieldError(null);
		if (delegate != null) {
			delegate.openFieldValuePicker(this);
		}
	}

	@Override
	public void tillNowChecked(boolean checked) {
		if (checked) {
			// -2 marks the end as "till now"; the picked end date is kept for unchecking
			saveEndDate();
			end.year = -2;
			end.month = -2;
		} else {
			restoreEndDate();
		}
	}

	@Override
	public void onDateSet(int year, int month) {
		if (pickFrom) {
			start.year = year;
			start.month = month;

		} else {
			end.year = year;
			end.month = month;
			// Saving here keeps the latest pick as the date to restore.
			saveEndDate();
		}
		showValue();
	}

	public boolean isPickFrom() {
		return pickFrom;
	}

	public Pair<Integer, Integer> getPickerInitialValues(boolean forStartPeriod) {

		final int year;
		final int month;

		if (forStartPeriod) {
			// The start picker falls back to the end when the start year is -1, and the month is
			// chosen the same way.
			year = start.getYear() != -1
					? start.getYear()
					: end.getYear();

			month = start.getMonth() != -1
					? start.getMonth()
					: end.getMonth();


		} else {
			year = end.getYear();
			month = end.getMonth();
		}

		// A -1 or -2 becomes the current year or month, so for example an unset start with a "till
		// now" end opens on today. The month comes from Calendar.MONTH, which counts from 0.
		return new Pair<>(
				year == -1 || year == -2 ? GregorianCalendar.getInstance().get(GregorianCalendar.YEAR) : year,
				month == -1 || month == -2 ? GregorianCalendar.getInstance().get(GregorianCalendar.MONTH) : month
		);
	}

	private void saveEndDate() {
		tempEnd = new MonthYear(end.getMonth(), end.getYear());
	}

	private void restoreEndDate() {
		end.year = tempEnd.getYear();
		end.month = tempEnd.getMonth();
	}

	@Override
	public FieldType getType() {
		return FieldType.DATE_RANGE;
	}
}
