package ng.jiji.app.views.fields.weekdays;

import ng.jiji.app.views.fields.IFieldView;

public interface IDaysOfWeekFieldView extends IFieldView {

	void setListener(IDaysOfWeekListener listener);

	/**
	 * @param days seven flags, Monday first
	 */
	void showValue(boolean[] days);
}
