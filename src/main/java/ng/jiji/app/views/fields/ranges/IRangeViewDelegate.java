package ng.jiji.app.views.fields.ranges;

public interface IRangeViewDelegate {

	/**
	 * @param from true for the start of the range, false for its end
	 */
	void openPicker(boolean from);

	void tillNowChecked(boolean checked);
}
