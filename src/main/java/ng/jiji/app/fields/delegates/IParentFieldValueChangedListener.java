package ng.jiji.app.fields.delegates;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * Hears that a field other fields depend on got a new value (e.g. the make of a car, for the
 * model field).
 */
public interface IParentFieldValueChangedListener {

    void onParentFieldValueChanged(IFieldParams attribute, IFieldValue value);
}
