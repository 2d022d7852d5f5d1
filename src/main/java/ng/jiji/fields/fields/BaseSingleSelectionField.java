/*
 * Single-choice selection field that can be given its value before the allowed values are known.
 * Such a value is held as an UnknownFieldValue and is resolved to the real entry, either at once
 * when the list is already loaded or later when setPossibleValues receives it. A value change is
 * reported to an optional parent listener through notifyValueChanged, and validation accepts any
 * value with a positive id.
 */
package ng.jiji.fields.fields;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.fields.delegates.IParentFormField;
import ng.jiji.app.views.fields.select.ILoadableFieldView;

public abstract class BaseSingleSelectionField<T extends ILoadableFieldView> extends BaseSelectionField<T>
        implements IParentFormField, IValueHolder<IFieldValue> {

    private IParentFieldValueChangedListener valueChangedListener;
    /**
     * Null means nothing is selected, and getValueId then reports -1.
     */
    protected IFieldValue value = null;

    BaseSingleSelectionField(final IFieldParams attribute) {
        super(attribute);
    }

    public int getValueId() {
        return value == null ? -1 : value.getId();
    }

    @Override
    public IFieldValue getValue() {
        return value;
    }

    @Override
    public final void setValue(final IFieldValue value) {
        // An UnknownFieldValue is resolved against the loaded list and becomes null if nothing
        // matches; without a list it is kept as is until setPossibleValues resolves it.
        if (value instanceof UnknownFieldValue) {
            if (getPossibleValues() != null) {
                this.value = this.revealRealAttrValue(value);
            } else
                this.value = value;
        } else
            this.value = value;
    }

    @Override
    public void setPossibleValues(List<? extends IFieldValue> possibleValues) {
        super.setPossibleValues(possibleValues);
        // When the list arrives, a pending UnknownFieldValue is resolved, and clearValue runs if
        // no entry matches it.
        if (possibleValues != null && value instanceof UnknownFieldValue) {
            this.value = revealRealAttrValue(value);
            if (this.value == null)
                clearValue();
        }
    }

    /**
     * For example, setValueId(5) with the list loaded stores the entry with id 5, or null if there
     * is none; without the list it stores an UnknownFieldValue(5) that is resolved later; an id of
     * 0 or below clears the selection.
     */
    protected void setValueId(int valueId) {
        if (valueId > 0)
            if (getPossibleValues() != null)
                setValue(findAttrValue(valueId));
            else
                setValue(new UnknownFieldValue(valueId));
        else
            setValue(null);
    }

    @Override
    public void setOnValueChangedListener(final IParentFieldValueChangedListener listener) {
        this.valueChangedListener = listener;
    }

    public void notifyValueChanged() {
        // Any shown error is cleared before the listener hears of the new value.
        showFieldError(null);
        if (valueChangedListener != null)
            valueChangedListener.onParentFieldValueChanged(getAttribute(), value);
    }

    @Override
    public String findFirstValidationError() {
        // Any value with a positive id passes, including a still-unresolved UnknownFieldValue;
        // otherwise the Required error is returned, or null if the field is not required.
        if (value != null && value.getId() > 0) return null;
        return findValidator(ValidatorNew.Required.class)
                .map(ValidatorNew.Required::getError).orElse(null);
    }
}
