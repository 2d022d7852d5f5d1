package ng.jiji.views.fields.ranges;

import ng.jiji.app.views.fields.IFieldView;

/**
 * Field view of a time-of-day range (e.g. opening hours); -1 hours is unset.
 */
public interface IHoursRangeFieldView extends IFieldView {

    interface OnHoursPickedListener {
        void onHoursPicked(int hours, int minutes);
    }

    void setDelegate(IFieldRangePickerDelegate delegate);

    void showValue(int startHours, int startMinutes, int endHours, int endMinutes);

    /**
     * Lets the user pick a time, starting at hours:minutes.
     */
    void openHoursPicker(int hours, int minutes, OnHoursPickedListener listener);
}
