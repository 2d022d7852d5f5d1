/*
 * Holds a time range as two HoursMinutes values, start and end, and lets the view open an
 * hour-and-minute picker for each one. The field registers itself as the view's range picker
 * delegate, so the view's picker calls come back to openMinValuePicker or openMaxValuePicker. Each
 * picked time replaces the matching end and redraws the view. Validation only reports the Required
 * validator's error when either end is undefined. userReadableValue formats each defined end as
 * 12-hour US time and joins the two with " - ".
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.annimon.stream.Optional;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.HoursMinutes;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.ranges.IFieldRangePickerDelegate;
import ng.jiji.views.fields.ranges.IHoursRangeFieldView;

@SuppressWarnings("unused")
public class HoursRangeField
        extends BaseFormField<IHoursRangeFieldView>
        implements IValueHolder<Pair<HoursMinutes, HoursMinutes>>,
                   IFieldRangePickerDelegate {

    /**
     * The hh:mm aa pattern gives a 12-hour clock with an AM/PM marker, and Locale.US fixes the
     * marker text, so 18:05 becomes "06:05 PM".
     */
    private static final DateFormat USER_DATE_FORMAT = new SimpleDateFormat("hh:mm aa", Locale.US);

    /**
     * Both ends start as fresh HoursMinutes instances, and clearValue resets them the same way.
     */
    @NonNull
    private HoursMinutes start = new HoursMinutes();
    @NonNull
    private HoursMinutes end = new HoursMinutes();


    public HoursRangeField(IFieldParams attribute) {
        super(attribute);
    }


    @Override
    protected void setupView(IHoursRangeFieldView view) {
        super.setupView(view);
        // Registering this field as the delegate is what routes the view's picker requests to
        // openMinValuePicker and openMaxValuePicker.
        view.setDelegate(this);
    }


    @Override
    public String findFirstValidationError() {
        // An error is possible only when an end is undefined and the attribute carries a Required
        // validator; in every other case the result is null, which means valid.
        if (start.isUndefined() || end.isUndefined()) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }
        return null;
    }


    @Override
    public void showValue() {
        withView(view -> view.showValue(start.hours, start.minutes, end.hours, end.minutes));
    }


    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Pair<HoursMinutes, HoursMinutes> getValue() {
        return new Pair<>(start, end);
    }


    @Override
    public void setValue(Pair<HoursMinutes, HoursMinutes> hoursMinutesHoursMinutesPair) {
        // This does not redraw the view, so showValue must be called to display the new range; a
        // null pair throws NullPointerException here.
        this.start = hoursMinutesHoursMinutesPair.first;
        this.end = hoursMinutesHoursMinutesPair.second;
    }


    @Override
    public void clearValue() {
        start = new HoursMinutes();
        end = new HoursMinutes();
        withView(IFieldView::clearValue);
    }


    @Override
    public String userReadableValue() {
        String startDate = "";
        if (!start.isUndefined()) {
            // A new calendar holds the current date and time, and only the hour and minute are
            // replaced; the date part never shows because the pattern prints only the time, so
            // 9:30 gives "09:30 AM".
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, start.hours);
            calendar.set(Calendar.MINUTE, start.minutes);
            startDate = USER_DATE_FORMAT.format(calendar.getTime());
        }

        String endDate = "";
        if (!end.isUndefined()) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, end.hours);
            calendar.set(Calendar.MINUTE, end.minutes);
            endDate = USER_DATE_FORMAT.format(calendar.getTime());
        }

        // When only one end is defined, the other side stays empty, so a start of 09:00 alone
        // gives "09:00 AM - ".
        if (startDate.isEmpty() && endDate.isEmpty())
            return "";
        else
            return String.format(Locale.US, "%s - %s", startDate, endDate);
    }


    @Override
    public void openMinValuePicker() {
        // Any shown error is cleared before picking so it does not linger while the user chooses a
        // time.
        showFieldError(null);
        // An hours or minutes value of -1 makes the picker open at 09:00 for the start; the end
        // picker uses 18:00 instead.
        int hours = start.hours == -1 ? 9 : start.hours;
        int minutes = start.minutes == -1 ? 0 : start.minutes;

        // The callback replaces start with a new instance and redraws; no validation runs here, so
        // errors only show on a later validation.
        withView(v -> v.openHoursPicker(hours, minutes, (h, m) -> {
            start = new HoursMinutes(h, m);
            showValue();
        }));
    }


    @Override
    public void openMaxValuePicker() {
        showFieldError(null);
        int hours = end.hours == -1 ? 18 : end.hours;
        int minutes = end.minutes == -1 ? 0 : end.minutes;

        withView(v -> v.openHoursPicker(hours, minutes, (h, m) -> {
            end = new HoursMinutes(h, m);
            showValue();
        }));
    }


    @NonNull
    @Override
    public FieldType getType() {
        return FieldType.HOURS_RANGE;
    }

}
