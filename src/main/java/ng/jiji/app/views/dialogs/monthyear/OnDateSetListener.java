package ng.jiji.app.views.dialogs.monthyear;

public interface OnDateSetListener {

	/**
	 * @param month zero-based, as in Calendar
	 */
	void onDateSet(int year, int month);
}
