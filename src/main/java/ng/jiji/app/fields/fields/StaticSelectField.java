package ng.jiji.app.fields.fields;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.app.fields.delegates.ISelectPickerListener;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

/**
 * Single select field that keeps its own value; ids of 0 or less mean no value.
 */
public class StaticSelectField<T extends ISelectPickerFieldView>
        extends BaseSelectionField
        <T>
        implements IValueHolder<IFieldValue>, IFieldViewPickerDelegate, ISelectPickerListener {

    private IFieldValue value;

    StaticSelectField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    protected void setupView(T view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public final void setValue(IFieldValue value) {
        // An UnknownFieldValue with a positive id is swapped for the matching possible value once
        // those are loaded. Otherwise it is stored as given.
        if (value instanceof UnknownFieldValue) {
            if (value.getId() > 0 && getPossibleValues() != null) {
                setValue(findAttrValue(value.getId()));
            } else {
                this.value = value;
            }
        } else {
            this.value = value;
        }
    }

    public void updateValue(IFieldValue value) {
        setValue(value);
        showValue();
    }
    
    @Override
    public void showValue() {
        withView(view -> {
            if (value == null) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(value.getTitle());
                view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        value = null;
        withView(view -> {
            view.clearValue();
            view.showFieldState(ValueState.UNKNOWN);
        });
    }

    @Override
    public String userReadableValue() {
        return value == null ? "" : value.getName();
    }

    @Override
    public void openPicker() {
        showFieldError(null);
        super.openPicker();
    }

    @Override
    public boolean isValueEmpty() {
        return getValueId() <= 0;
    }

    public int getValueId() {
        // 0 stands for no value.
        return value == null ? 0 : value.getId();
    }

    @Override
    public void onSelectValuePicked(int fieldId, IFieldValue newValue) {
        if (value == null && newValue == null) {
            return;
        }

        if (value != null && value.isEqual(newValue)) {
            return;
        }

        showFieldError(null);

        // A null or non-positive pick clears the value and redraws the field.
        if (newValue == null || newValue.getId() <= 0) {
            updateValue(null);
        } else if (newValue.getName() != null && !newValue.getName().isEmpty()) {
            setValue(newValue);
            if (validateValue()) {
                withView(view -> {
                    view.showError(null);
                    view.showFieldState(newValue.getId() > 0 ?
                            ValueState.OK : ValueState.UNKNOWN);
                    view.showValue(value.getTitle());
                });
            }
        }
        // the form hears of the pick (a choice may bring other fields)
        notifyFieldValueChanged();
    }

    @Override
    public IFieldValue getValue() {
        // The value is looked up by id among the possible values; the stored instance is not
        // returned.
        return findAttrValue(getValueId());
    }

    @Override
    public FieldType getType() {
        return FieldType.SELECT;
    }

    @Override
    public CharSequence findFirstValidationError() {
        // Always null: this field reports no validation error of its own.
        return null;
    }

}
