package ng.jiji.app.fields.delegates;

import ng.jiji.bl_entities.fields.IFieldValue;

/**
 * A field other fields depend on.
 */
public interface IParentFormField {

    boolean isValueEmpty();

    /** The chosen value, which the dependent fields' values depend on; null when none. */
    IFieldValue getValue();

    /** Reloads the possible values, keeping the chosen one when it is still offered. */
    void updatePossibleValuesSavingState();

    void setOnValueChangedListener(IParentFieldValueChangedListener listener);
}
