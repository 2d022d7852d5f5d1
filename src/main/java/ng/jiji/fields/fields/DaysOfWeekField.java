/*
 * Weekday field holding seven flags, ordered from Monday at index 0 to Sunday at index 6 as the
 * labels show. The view reports each toggle through dayOfWeekChosen, which changes the array in
 * place without redrawing. getValue returns the live array, so callers see later changes.
 */
package ng.jiji.fields.fields;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.views.fields.weekdays.IDaysOfWeekFieldView;
import ng.jiji.app.views.fields.weekdays.IDaysOfWeekListener;

public class DaysOfWeekField extends BaseFormField<IDaysOfWeekFieldView>
        implements IValueHolder<boolean[]>, IDaysOfWeekListener {

    /**
     * The array is never replaced, so setValue and clearValue copy into it instead.
     */
    private final boolean[] days;

    public DaysOfWeekField(IFieldParams attribute) {
        super(attribute);
        days = new boolean[]{false, false, false, false, false, false, false};
    }

    @Override
    protected void setupView(final IDaysOfWeekFieldView view) {
        super.setupView(view);
        view.setListener(this);
    }

    @Override
    public String findFirstValidationError() {
        return null;
    }

    @Override
    public void clearValue() {
        for (int i = days.length - 1; i >= 0; i--)
            days[i] = false;
        showValue();
    }

    @Override
    public String userReadableValue() {
        // For example, Monday and Wednesday checked gives "Mon, Wed"; all seven give "Every day"
        // and none give "None".
        final String[] daysText = new String[]{
                "Mon", "Tue", "Wed", "Th", "Fri", "Sat", "Sun"
        };
        final StringBuilder allChecked = new StringBuilder();
        boolean all = true, none = true;
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                if (allChecked.length() > 0)
                    allChecked.append(", ");
                allChecked.append(daysText[i]);
                none = false;
            } else {
                all = false;
            }
        }
        if (all) return "Every day";
        if (none) return "None";
        return allChecked.toString();
    }

    @Override
    public void showValue() {
        withView(view -> view.showValue(days));
    }

    @Override
    public void dayOfWeekChosen(final int index, final boolean state) {
        days[index] = state;
    }

    @Override
    public boolean[] getValue() {
        return this.days;
    }

    @Override
    public void setValue(final boolean[] value) {
        // Copies only as many flags as both arrays hold: extra input flags are ignored, and with
        // shorter input the remaining days keep their old state.
        for (int i = Math.min(value.length, days.length) - 1; i >= 0; i--) {
            days[i] = value[i];
        }
    }

    @Override
    public FieldType getType() {
        return FieldType.DAYS_OF_WEEK;
    }
}
