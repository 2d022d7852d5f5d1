package ng.jiji.fields.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.fields.delegates.ISelectPickerListener;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

/**
 * Static select field where 0 is a valid value id; -1 stands for "no value".
 */
public class ZeroBasedStaticSelectField<T extends ISelectPickerFieldView>
        extends BaseSelectionField
        <T>
        implements IValueHolder<IFieldValue>, IFieldViewPickerDelegate, ISelectPickerListener {

    private IFieldValue value;

    public ZeroBasedStaticSelectField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    protected void setupView(T view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public final void setValue(IFieldValue value) {
        if (value instanceof UnknownFieldValue) {
            // Unlike StaticSelectField, id 0 is looked up too. Only a negative id keeps the
            // UnknownFieldValue as given.
            if (value.getId() >= 0 && getPossibleValues() != null) {
                setValue(findAttrValue(value.getId()));
            } else {
                this.value = value;
            }
        } else {
            this.value = value;
        }
    }

    @Override
    String findAttrValueTitle(int attributeValueId) {
        // A negative id means no value, so it has no title.
        if (attributeValueId < 0) {
            return null;
        }

        final Optional<IFieldValue> possibleValue = Stream.of(getPossibleValues())
                .filter(s -> s.getId() == attributeValueId)
                .findFirst();

        return possibleValue.isPresent() ? possibleValue.get().getName() : null;
    }

    @Override
    IFieldValue revealRealAttrValue(IFieldValue attributeValue) {
        // Any id of 0 or more is matched by id, even if a name is also set.
        if (attributeValue.getId() >= 0) {
            return findAttrValue(attributeValue.getId());
        }
        // without a valid id, match by name
        return Stream.of(getPossibleValues())
                .filter(s -> s.getName().equals(attributeValue.getName()))
                .findFirst().orElse(null);
    }

    @Override
    IFieldValue findAttrValue(int attributeValueId) {
        // Returns null for a negative id or while possible values are not loaded.
        if (attributeValueId < 0 || getPossibleValues() == null) {
            return null;
        } else {
            return Stream.of(getPossibleValues())
                    .filter(s -> s.getId() == attributeValueId)
                    .findFirst().orElse(null);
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
                view.showValue(value.getName());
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

    public int getValueId() {
        // -1 rather than 0, because 0 is a real id here. A picked value with id 0 returns 0.
        return value == null ? -1 : value.getId();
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

        // Only a negative id clears the field; a pick with id 0 is kept.
        if (newValue == null || newValue.getId() < 0) {
            updateValue(null);
        } else if (newValue.getName() != null && !newValue.getName().isEmpty()) {
            setValue(newValue);
            if (validateValue()) {
                withView(view -> {
                    view.showError(null);
                    view.showFieldState(newValue.getId() >= 0 ?
                            ValueState.OK : ValueState.UNKNOWN);
                    view.showValue(value.getName());
                });
            }
        }

        // Listeners are notified after every pick past the two early returns, including an ignored
        // unnamed one.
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
    public String findFirstValidationError() {
        return null;
    }

}
