package ng.jiji.fields.delegates;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * Hears that a field other fields depend on got a new value.
 */
public interface IParentFieldValueChangedListener {

    void onParentFieldValueChanged(IFieldParams attribute, IFieldValue value);
}
