package ng.jiji.views.fields.ranges;

/**
 * Opens the picker of the low or the high end of a range field.
 */
public interface IFieldRangePickerDelegate {

    void openMinValuePicker();

    void openMaxValuePicker();
}
