/*
 * Single select field that relies on BaseSingleSelectionField for its stored value, possible
 * values and id lookups. Picks arrive through onSelectValuePicked, are stored and shown, and
 * listeners are notified with notifyValueChanged. An everEdited flag is set once a non-null value
 * is shown and reset by clearValue. While the flag is set, an empty required field is shown as
 * INVALID rather than UNKNOWN. A value without a name gets its title from the possible values
 * through withPossibleValues.
 */
package ng.jiji.fields.fields;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.fields.delegates.ISelectPickerListener;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

public class SelectField extends BaseSingleSelectionField<ISelectPickerFieldView>
    implements IFieldViewPickerDelegate, ISelectPickerListener {

    /**
     * Set only by showValue when a non-null value is shown, and reset only by clearValue.
     */
    private boolean everEdited = false;

    SelectField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    protected CharSequence getPlaceHolder() {
        final String placeholder = getAttribute().getPlaceholder();
        return placeholder == null ? String.format("Choose %s", getAttribute().getTitle())
                : placeholder;
    }

    @Override
    protected void setupView(ISelectPickerFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    private boolean isEmptyValueEqualsInvalid() {
        // Empty is an error only for a required field that once held a value, so an untouched
        // field is not marked INVALID.
        return everEdited && isRequired();
    }

    @Override
    public void showValue() {
        if (value == null) {
            withView(view -> {
                view.clearValue();
                view.showFieldState(isEmptyValueEqualsInvalid() ? ValueState.INVALID
                        : ValueState.UNKNOWN);
            });
        } else {
            everEdited = true;
            if (value.getName() == null || value.getName().isEmpty()) {
                // the value has no title yet, look it up among the possible values
                final int valueId = value.getId();
                withPossibleValues(response -> {
                    // A failed response leaves the view unchanged.
                    if (!response.isSuccess()) {
                        return;
                    }

                    final String title = findAttrValueTitle(valueId);
                    withView(view -> {
                        // An id that is not in the possible values is shown as empty.
                        if (title != null) {
                            view.showValue(title);
                            view.showFieldState(ValueState.OK);
                        } else {
                            view.clearValue();
                            view.showFieldState(isEmptyValueEqualsInvalid() ?
                                    ValueState.INVALID : ValueState.UNKNOWN);
                        }
                    });
                });
            } else {
                withView(view -> {
                    view.showValue(value.getName());
                    view.showFieldState(ValueState.OK);
                });
            }
        }
    }

    @Override
    public void clearValue() {
        // The flag is reset before the view update, so clearing always ends in UNKNOWN, never
        // INVALID.
        everEdited = false;
        // Listeners are notified only when a value was actually removed.
        if (value != null) {
            value = null;
            notifyValueChanged();
        }
        withView(view -> {
            view.clearValue();
            view.showFieldState(isEmptyValueEqualsInvalid() ? ValueState.INVALID : ValueState.UNKNOWN);
        });
    }

    @Override
    public String userReadableValue() {
        String result = null;
        // Ids of 0 or below count as empty, and so does a list of possible values that is not
        // loaded.
        if (getValueId() > 0 && getPossibleValues() != null) {
            result = findAttrValueTitle(getValueId());
        }
        return result == null ? "" : result;
    }

    @Override
    public void onSelectValuePicked(int fieldId, IFieldValue newValue) {
        if (value == null && newValue == null) {
            return;
        }

        // An equal pick replaces the stored object without redrawing or notifying.
        if (value != null && value.isEqual(newValue)) {
            value = newValue;
            return;
        }

        // Ids of 0 or below clear the field. A null pick while a value is stored takes the else
        // branch, stores null and shows the empty state.
        if (newValue != null && newValue.getId() <= 0) {
            clearValue();
        } else {
            value = newValue;
            if (validateValue()) {
                withView(view -> {
                    view.showError(null);
                    view.showFieldState(newValue != null ? ValueState.OK :
                            (isEmptyValueEqualsInvalid() ? ValueState.INVALID : ValueState.UNKNOWN));
                });
            }
            // showValue also sets everEdited when the new value is non-null.
            showValue();
            notifyValueChanged();
        }
    }

    public IFieldValue getChosenAttrValue() {
        // Looks the stored id up among the possible values instead of returning the stored object.
        return findAttrValue(getValueId());
    }

    @Override
    public FieldType getType() {
        return FieldType.SELECT;
    }

}
