package ng.jiji.app.views.fields.ranges;

import ng.jiji.app.views.fields.IFieldView;

/**
 * Field view for a month/year range. A year or month of -1 is unset, -2 on the end means "till now".
 */
public interface IDateRangeFieldView extends IFieldView {

	void setDelegate(IRangeViewDelegate delegate);

	void showValue(int startYear, int startMonth, int endYear, int endMonth);
}
