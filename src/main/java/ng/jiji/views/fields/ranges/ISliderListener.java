package ng.jiji.views.fields.ranges;

/**
 * Told both ends of a number range whenever the user changes either.
 */
public interface ISliderListener {

    void onValuesChanged(int from, int to);
}
