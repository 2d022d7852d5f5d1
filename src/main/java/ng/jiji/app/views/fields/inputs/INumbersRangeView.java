package ng.jiji.app.views.fields.inputs;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.ranges.ISliderListener;

/**
 * Field view for a from-to number range, with an optional slider between known limits.
 */
public interface INumbersRangeView extends IFieldView {

	void showValues(Number from, Number to);

	void setListener(ISliderListener listener);

	void setSliderVisible(boolean showSlider);

	void setSliderLimits(long min, long max, Number from, Number to);
}
