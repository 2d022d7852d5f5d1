package ng.jiji.app.views.fields.weekdays;

public interface IDaysOfWeekListener {

	/**
	 * @param day 0 (Monday) to 6
	 */
	void dayOfWeekChosen(int day, boolean checked);
}
