/*
 * Wraps a boolean field whose value is never stored as null, because a null passed to setValue
 * becomes the default. setValue reports a real change of state to the optional listener. View
 * taps, clearValue and the constructors all go through it.
 */
package ng.jiji.app.fields.fields;

import androidx.annotation.Nullable;

import ng.jiji.app.views.fields.checkboxes.ICheckboxFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;

public class CheckBoxField extends BaseSingleValueField<ICheckboxFieldView, Boolean> {

	private boolean defaultValue = false;
	private @Nullable ICheckBoxFieldListener listener;

	public interface ICheckBoxFieldListener {
		void onCheckboxCheckedChanged(CheckBoxField field, boolean checked);
	}

	public CheckBoxField(IFieldParams attribute, boolean defaultValue) {
		super(attribute);
		this.defaultValue = defaultValue;
		setValue(defaultValue);
	}

	public CheckBoxField(IFieldParams attribute) {
		super(attribute);
		setValue(false);
	}

	public CheckBoxField (IFieldParams attribute,
						  @Nullable ICheckBoxFieldListener listener) {
		super(attribute);
		this.listener = listener;
		setValue(false);
	}

	@Override
	protected CharSequence getLabel() {
		String label = getAttribute().getPlaceholder();
		// The placeholder is used as the label, so the field shows no separate placeholder.
		return label == null ? getAttribute().getTitle() : label;
	}

	@Override
	protected CharSequence getPlaceHolder() {
		return null;
	}

	@Override
	protected void setupView(ICheckboxFieldView view) {
		super.setupView(view);
		// User toggles go through setValue, so the listener sees them.
		view.setListener(this::setValue);
	}

	@Override
	public String userReadableValue() {
		return getValue() ? getAttribute().getTitle() : "";
	}

	@Override
	public void showValue() {
		withView(view -> view.showValue(getValue()));
	}

	public void updateValue(boolean checked) {
		setValue(checked);
		showFieldError(null);
	}

	@Override
	public void setValue(Boolean value) {
		// A prior null counts as false, so the constructors' setValue(false) never fires the
		// listener.
		final boolean oldValue = getValue() == null ? false : getValue();
		final boolean newValue = value == null ? defaultValue : value;

		super.setValue(newValue);

		if (listener != null && newValue != oldValue) {
			listener.onCheckboxCheckedChanged(this, newValue);
		}
	}

	@Override
	public void clearValue() {
		// Resetting from false to a true default fires the listener like any other change.
		setValue(defaultValue);
		withView(ICheckboxFieldView::clearValue);
	}

	@Override
	public FieldType getType() {
		return FieldType.CHECKBOX;
	}

	@Override
	public CharSequence findFirstValidationError() {
		return null;
	}

	public void setDefaultValue(boolean defaultValue) {
		// Only later null values and clears use the new default; the current value is not touched.
		this.defaultValue = defaultValue;
	}

	public void setListener(@Nullable ICheckBoxFieldListener listener) {
		this.listener = listener;
	}
}
