package ng.jiji.fields.delegates;

/**
 * A field other fields depend on.
 */
public interface IParentFormField {

    boolean isValueEmpty();

    /** Reloads the possible values, keeping the chosen one when it is still offered. */
    void updatePossibleValuesSavingState();

    void setOnValueChangedListener(IParentFieldValueChangedListener listener);
}
