package ng.jiji.fields.delegates;

import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * Receives the value picked for a single-choice field (null for "nothing").
 */
public interface ISelectPickerListener {

    void onSelectValuePicked(int attrId, IFieldValue chosenValue);
}
