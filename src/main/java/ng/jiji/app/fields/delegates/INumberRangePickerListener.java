package ng.jiji.app.fields.delegates;

/**
 * Receives the range picked for the range field with this attribute id.
 */
public interface INumberRangePickerListener {

    void onNumberRangePicked(int attrId, int min, int max);
}
