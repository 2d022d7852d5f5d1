/*
 * Stores one typed value for a form field and validates it by running the validators in order,
 * returning the first failing one's error. It returns null when all pass or none are set.
 * clearValue sets the value to null.
 */
package ng.jiji.app.fields.fields;

import com.annimon.stream.Stream;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;

abstract class BaseSingleValueField<FieldView extends IFieldView, ValueType>
		extends BaseFormField<FieldView>
		implements IValueHolder<ValueType> {

	private ValueType value;

	BaseSingleValueField(IFieldParams attribute) {
		super(attribute);
	}

	@Override
	public CharSequence findFirstValidationError() {
		if (validators != null) {
			return Stream.of(validators)
					.filter(v -> !v.validate(value))
					.map(IValidator::getError)
					.findFirst()
					.orElse(null);

		} else {
			return null;
		}
	}

	@Override
	public void clearValue() {
		value = null;
	}

	@Override
	public final ValueType getValue() {
		return value;
	}

	@Override
	public void setValue(ValueType value) {
		this.value = value;
	}
}
