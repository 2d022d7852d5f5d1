/*
 * Base for fields that store one value of a generic type, checked by running the attached
 * validators in order.
 */
package ng.jiji.fields.fields;

import com.annimon.stream.Stream;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.app.views.fields.IFieldView;

abstract class BaseSingleValueField<FieldView extends IFieldView, ValueType> extends BaseFormField<FieldView> implements IValueHolder<ValueType> {
    private ValueType value;

    BaseSingleValueField(final IFieldParams attribute) {
        super(attribute);
    }

    @Override
    public String findFirstValidationError() {
        // Returns the error of the first validator that rejects the value, or null when there are
        // no validators or all of them pass.
        return validators == null ? null :
                Stream.of(validators)
                        .filterNot(validator -> validator.validate(value))
                        .map(IValidator::getError)
                        .findFirst().orElse(null);
    }

    @Override
    public void clearValue() {
        value = null;
    }

    @Override
    public void setValue(final ValueType value) {
        this.value = value;
    }

    @Override
    public final ValueType getValue() {
        return value;
    }
}
