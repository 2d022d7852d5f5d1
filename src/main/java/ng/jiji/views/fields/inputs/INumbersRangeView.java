package ng.jiji.views.fields.inputs;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.ranges.ISliderListener;

/**
 * Field view for a from-to number range, with an optional slider between limits.
 */
public interface INumbersRangeView extends IFieldView {

    void showValues(Number from, Number to);

    void setListener(ISliderListener listener);

    void setSliderVisible(boolean visible);

    void setSliderLimits(int low, int high);
}
