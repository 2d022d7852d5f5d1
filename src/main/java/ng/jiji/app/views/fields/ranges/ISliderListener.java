package ng.jiji.app.views.fields.ranges;

/**
 * Told when the low or high end of a range changes, typed or moved with the slider.
 */
public interface ISliderListener {

	void onLowValueChanged(Long value, boolean withSlider);

	void onHighValueChanged(Long value, boolean withSlider);
}
