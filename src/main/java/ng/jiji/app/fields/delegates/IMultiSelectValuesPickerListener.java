package ng.jiji.app.fields.delegates;

import java.util.Set;

/**
 * Receives the value ids picked for the multiple-choice field with this attribute id.
 */
public interface IMultiSelectValuesPickerListener {

    void onMultiSelectValuesPicked(int attrId, Set<Integer> chosenValueIds);
}
