/*
 * Adds one selected value to a selection field and keeps it in step with the list of possible
 * values. An id known before the list loads is held as an UnknownFieldValue. That placeholder is
 * swapped for the listed value once setValue or setPossibleValues sees a loaded list. Value
 * changes reach a parent listener and the form through notifyValueChanged.
 */
package ng.jiji.app.fields.fields;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.fields.delegates.IParentFormField;
import ng.jiji.app.views.fields.select.ILoadableFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.bl_entities.fields.ValidatorNew;

public abstract class BaseSingleSelectionField<T extends ILoadableFieldView>
		extends BaseSelectionField<T>
		implements IParentFormField, IValueHolder<IFieldValue> {

	protected IFieldValue value = null;

	private IParentFieldValueChangedListener valueChangedListener;

	BaseSingleSelectionField(IFieldParams attribute) {
		super(attribute);
	}

	public int getValueId() {
		// -1 means there is no value.
		return value == null ? -1 : value.getId();
	}

	@Override
	public final void setValue(@Nullable IFieldValue value) {
		if (value instanceof UnknownFieldValue) {
			if (getPossibleValues() == null) {
				this.value = value;
			} else {
				// With a loaded list this returns either the listed match or the same placeholder,
				// never null.
				this.value = revealRealAttrValue(value);
			}

		} else {
			this.value = value;
		}
	}

	@Override
	public void setPossibleValues(@Nullable List<? extends IFieldValue> possibleValues) {
		// The parent runs first, so a pending callback is answered before the placeholder is
		// resolved. With an empty list and a placeholder value, the list is stored as null,
		// revealRealAttrValue then returns null, and the value is cleared.
		super.setPossibleValues(possibleValues);
		if (possibleValues != null && value instanceof UnknownFieldValue) {
			value = revealRealAttrValue(value);
			if (value == null) {
				clearValue();
			}
		}
	}

	protected void setValueId(int id) {
		if (id > 0) {
			if (getPossibleValues() == null) {
				setValue(new UnknownFieldValue(id));
			} else {
				// Once the list is loaded, an id missing from it, say 7, gives a null value rather
				// than a placeholder.
				setValue(findAttrValue(id));
			}
		} else {
			setValue(null);
		}
	}

	public void notifyValueChanged() {
		showFieldError(null);
		if (valueChangedListener != null) {
			valueChangedListener.onParentFieldValueChanged(getAttribute(), value);
		}
		notifyFieldValueChanged();
	}

	@Override
	public CharSequence findFirstValidationError() {
		// Only the Required validator is consulted, so without it an empty value passes.
		if (value != null && value.getId() > 0) {
			return null;
		} else {
			return (CharSequence)findValidator(ValidatorNew.Required.class)
					.map(ValidatorNew::getError)
					.orElse(null);
		}
	}

	@Override
	public boolean isValueEmpty() {
		return value == null || value.getId() <= 0;
	}

	@Override
	public void updatePossibleValuesSavingState() {
		// Unlike the parent, this does not clear the value first. A value kept through isEqual is
		// shown but not announced, while a default from isCheckedByDefault is shown and announced.
		// With neither, the value is cleared. A successful result must be non-null.
		withPossibleValues(response -> {
			if (!response.isSuccess()) {
				clearValue();

			} else {
				IFieldValue oldValue = getValue();
				if (oldValue != null) {
					IFieldValue valueTicket = Stream.of(response.getResult())
							.filter(oldValue::isEqual)
							.findFirst()
							.orElse(null);
					if (valueTicket != null) {
						setValue(valueTicket);
						showValue();
						return;
					}
				}
				Stream.of(response.getResult())
						.filter(IFieldValue::isCheckedByDefault)
						.findFirst()
						.executeIfAbsent(this::clearValue)
						.executeIfPresent(defValue -> {
							setValue(defValue);
							showValue();
							notifyValueChanged();
						});
			}
		});
	}

	@Override
	public IFieldValue getValue() {
		return value;
	}

	@Override
	public void setOnValueChangedListener(@Nullable IParentFieldValueChangedListener parentFieldValueChangedListener) {
		this.valueChangedListener = parentFieldValueChangedListener;
	}
}
