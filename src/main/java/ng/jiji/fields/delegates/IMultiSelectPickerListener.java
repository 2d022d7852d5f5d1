package ng.jiji.fields.delegates;

import java.util.Set;

import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * Receives the value ids picked for a multiple-choice field.
 */
public interface IMultiSelectPickerListener {

    void onMultiSelectValuesPicked(IFieldParams attr, Set<Integer> chosenValueIds);
}
