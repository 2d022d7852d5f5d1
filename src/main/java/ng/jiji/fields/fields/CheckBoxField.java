/*
 * Boolean field backed by a checkbox view. Changes from the view go straight to setValue, which
 * maps null to the default value and calls an optional listener only when the checked state
 * actually flips. clearValue restores the default value, and the field never returns a validation
 * error.
 */
package ng.jiji.fields.fields;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.views.fields.checkboxes.ICheckboxFieldView;

public class CheckBoxField extends BaseSingleValueField<ICheckboxFieldView, Boolean> {

    private ICheckBoxFieldListener listener;
    /**
     * Used both for a null value and when the field is cleared.
     */
    private boolean defaultValue = false;

    public CheckBoxField(IFieldParams attribute, ICheckBoxFieldListener listener) {
        super(attribute);
        this.listener = listener;
        // The old value is null at this point and counts as false, so setting false here does not
        // call the listener.
        this.setValue(false);
    }

    public CheckBoxField(IFieldParams attribute, boolean value) {
        super(attribute);
        this.setValue(value);
    }

    @Override
    protected CharSequence getLabel() {
        final String placeholder = getAttribute().getPlaceholder();
        return placeholder != null ? placeholder : getAttribute().getTitle();
    }

    @Override
    protected void setupView(final ICheckboxFieldView checkboxFieldView) {
        super.setupView(checkboxFieldView);
        // Toggles from the view go through setValue, which notifies the listener but leaves the
        // field error as it is; updateValue also clears the error.
        checkboxFieldView.setListener(this::setValue);
    }

    public void setListener(ICheckBoxFieldListener listener) {
        this.listener = listener;
    }

    @Override
    public String userReadableValue() {
        // Shows the title when checked and an empty string otherwise.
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
    public void clearValue() {
        setValue(defaultValue);
        withView(ICheckboxFieldView::clearValue);
    }

    @Override
    public void setValue(Boolean isChecked) {
        if (isChecked == null)
            isChecked = defaultValue;
        // A null old value counts as unchecked. For example, going from false to true calls the
        // listener with true, while setting true again calls nothing.
        boolean oldValue = getValue() != null && getValue();
        super.setValue(isChecked);
        if (listener != null && isChecked != oldValue)
            listener.onCheckboxCheckedChanged(this, isChecked);
    }

    public void setDefaultValue(final boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public FieldType getType() {
        return FieldType.CHECKBOX;
    }

    @Override
    public String findFirstValidationError() {
        return null;
    }

    @Override
    protected CharSequence getPlaceHolder() {
        return null;
    }

    public interface ICheckBoxFieldListener {
        void onCheckboxCheckedChanged(CheckBoxField field, boolean isChecked);
    }
}
