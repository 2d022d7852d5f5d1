/*
 * Month-and-year range field. openPicker records which end is being picked, and onDateSet then
 * writes the chosen year and month into start or end, so it relies on openPicker having run first.
 * tempEnd keeps a copy of the last real end date, so the "till now" toggle can overwrite end with
 * -2 and later restore it.
 */
package ng.jiji.fields.fields;

import androidx.core.util.Pair;

import com.annimon.stream.Optional;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.MonthYear;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.dialogs.monthyear.OnDateSetListener;
import ng.jiji.app.views.fields.ranges.IDateRangeFieldView;
import ng.jiji.app.views.fields.ranges.IRangeViewDelegate;

public class DateRangeField extends BaseFormField<IDateRangeFieldView>
        implements IValueHolder<Pair<MonthYear, MonthYear>>, IRangeViewDelegate, OnDateSetListener {

    private IFormFieldPickerDelegate delegate;
    private boolean pickFrom;
    /**
     * start and end are changed in place, and getValue hands out these same objects inside a new
     * Pair.
     */
    private MonthYear start, end, tempEnd;

    DateRangeField(IFieldParams attribute, final IFormFieldPickerDelegate delegate) {
        super(attribute);
        this.delegate = delegate;
        this.start = new MonthYear();
        this.end = new MonthYear();
        // Seeds tempEnd so that unticking "till now" works even before any end date was picked.
        saveEndDate();
    }

    @Override
    protected void setupView(IDateRangeFieldView fieldView) {
        super.setupView(fieldView);
        fieldView.setDelegate(this);
    }

    @Override
    public String findFirstValidationError() {
        // The Required error is returned if either end of the range is undefined.
        if (this.start.isUndefined() || this.end.isUndefined()) {
            final Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent())
                return required.get().getError();
        }
        return null;
    }

    @Override
    public void showValue() {
        withView(view ->
                view.showValue(start.getYear(), start.month, end.year, end.month));
    }

    @Override
    public Pair<MonthYear, MonthYear> getValue() {
        return new Pair<>(start, end);
    }

    @Override
    public void setValue(final Pair<MonthYear, MonthYear> value) {
        // Neither redraws nor updates tempEnd.
        this.start = value.first;
        this.end = value.second;
    }

    @Override
    public void clearValue() {
        start = new MonthYear();
        end = new MonthYear();
        // Re-seeds tempEnd from the fresh end value so a later restore does not bring back the old
        // date.
        saveEndDate();
        withView(IDateRangeFieldView::clearValue);
    }

    @Override
    public String userReadableValue() {
        return String.format(Locale.US, "%s - %s", start.toString(), end.toString());
    }

    @Override
    public void openPicker(final boolean isPickingFrom) {
        this.pickFrom = isPickingFrom;
        showFieldError(null);
        if (delegate != null)
            delegate.openFieldValuePicker(this);
    }

    @Override
    public void tillNowChecked(boolean checked) {
        if (checked) {
            saveEndDate(); // save the current value
            end.month = end.year = -2; // -2 marks the end as "till now"
        } else
            restoreEndDate(); // restore the saved value
    }

    @Override
    public void onDateSet(int year, int monthIndex) {
        if (pickFrom) {
            start.year = year;
            start.month = monthIndex;
        } else {
            end.year = year;
            end.month = monthIndex;
            // Each picked end date is saved, so unticking "till now" returns to the latest pick.
            saveEndDate();
        }
        showValue();
    }

    public boolean isPickFrom() {
        return pickFrom;
    }

    /**
     * When picking the start, each of year and month falls back separately to the end's value if
     * the start's is -1. Any -1 or -2 left over becomes the current year or zero-based Calendar
     * month. For example, an empty start with a "till now" end yields the current year and month.
     */
    public Pair<Integer, Integer> getPickerInitialValues(boolean isPickFrom) {
        int year, month;
        if (isPickFrom) {
            year = (this.start.getYear() != -1 ? this.start : this.end).getYear();
            month = (this.start.getMonth() != -1 ? this.start : this.end).getMonth();
        } else {
            year = this.end.getYear();
            month = this.end.getMonth();
        }
        if (year == -1 || year == -2)
            year = GregorianCalendar.getInstance().get(Calendar.YEAR);
        if (month == -1 || month == -2)
            month = GregorianCalendar.getInstance().get(Calendar.MONTH);
        return new Pair<>(year, month);
    }

    private void saveEndDate() {
        this.tempEnd = new MonthYear(this.end.getMonth(), this.end.getYear());
    }

    private void restoreEndDate() {
        this.end.year = this.tempEnd.getYear();
        this.end.month = this.tempEnd.getMonth();
    }

    @Override
    public FieldType getType() {
        return FieldType.DATE_RANGE;
    }
}
