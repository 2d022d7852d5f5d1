/*
 * Keeps seven day flags, indexed from Monday at 0 to Sunday at 6 as the labels show. The flags are
 * toggled from the view and formatted as a readable list.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.views.fields.weekdays.IDaysOfWeekFieldView;
import ng.jiji.app.views.fields.weekdays.IDaysOfWeekListener;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;

public class DaysOfWeekField extends BaseFormField<IDaysOfWeekFieldView> implements IValueHolder<boolean[]>, IDaysOfWeekListener {

	/**
	 * The array is never replaced and getValue returns it, so writes by a caller change the field.
	 */
	private final boolean[] days = new boolean[]{false, false, false, false, false, false, false};

	public DaysOfWeekField(IFieldParams attribute) {
		super(attribute);
	}

	@Override
	protected void setupView(IDaysOfWeekFieldView view) {
		super.setupView(view);
		view.setListener(this);
	}

	@Override
	public CharSequence findFirstValidationError() {
		return null;
	}

	@Override
	public void clearValue() {
		for (int i = days.length - 1; i >= 0; --i) {
			days[i] = false;
		}
		showValue();
	}

	@Override
	public String userReadableValue() {
		String[] wk = { "Mon", "Tue", "Wed", "Th", "Fri", "Sat", "Sun" };

		StringBuilder str = new StringBuilder();
		boolean everyDay = true;
		boolean nullDays = true;

		for (int i = 0; i < days.length; ++i) {
			if (days[i]) {
				if (str.length() > 0) {
					str.append(", ");
				}
				str.append(wk[i]);
				nullDays = false;
			} else {
				everyDay = false;
			}
		}
		// All seven set gives "Every day" and none gives "None"; for example, flags 0 and 4 give
		// "Mon, Fri".
		return everyDay
				? "Every day"
				: (nullDays ? "None" : str.toString());
	}

	@Override
	public void showValue() {
		withView(view -> view.showValue(days));
	}

	@Override
	public void dayOfWeekChosen(int day, boolean checked) {
		// day must be 0 to 6.
		days[day] = checked;
		notifyFieldValueChanged();
	}

	@Override
	public boolean[] getValue() {
		return days;
	}

	@Override
	public void setValue(boolean[] value) {
		// Only the overlapping length is copied, so a three-element array sets Monday to Wednesday
		// and leaves the rest. Unlike clearValue, this does not redraw the view.
		for (int i = Math.min(value.length, days.length) - 1; i >= 0; --i) {
			days[i] = value[i];
		}
	}

	@Override
	public FieldType getType() {
		return FieldType.DAYS_OF_WEEK;
	}
}
