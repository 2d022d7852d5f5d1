/*
 * Lets the user pick a category as the rental type through an outside picker delegate, and exposes
 * the category's id as the field's integer value. setValue loads the category from the
 * ICategoryProvider and getValue returns its id, or 0 when there is none. Category-id change
 * events go through setValue and then showValue. When a fixed parent category id is set, that
 * category is displayed as if nothing were chosen.
 */
package ng.jiji.fields.fields;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.fields.delegates.ICategoryIdChangedListener;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.rentaltype.IRentalTypeFieldView;

public class RentalTypeField extends BaseFormField<IRentalTypeFieldView>
    implements IValueHolder<Integer>, IFieldViewPickerDelegate, ICategoryIdChangedListener {

    private ICategoryProvider provider;
    private IFormFieldPickerDelegate pickerDelegate;
    /**
     * -1 means no fixed parent; only values above 0 take effect in showValue.
     */
    private int fixedParentCategoryId = -1;

    private Category category;

    RentalTypeField(IFieldParams attribute) {
        super(attribute);
    }

    public void setProvider(ICategoryProvider provider) {
        this.provider = provider;
    }

    public void setPickerDelegate(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    protected CharSequence getPlaceHolder() {
        final String placeholder = getAttribute().getPlaceholder();
        // With no placeholder set, the title is used. For example, the title "Rental type" gives
        // "Choose Rental type".
        return placeholder == null ? String.format("Choose %s", getAttribute().getTitle())
                : placeholder;
    }

    public void setFixedParentCategoryId(int fixedParentCategoryId) {
        this.fixedParentCategoryId = fixedParentCategoryId;
    }

    @Override
    protected void setupView(IRentalTypeFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public String userReadableValue() {
        return category == null ? "" : category.name;
    }

    @Override
    public boolean readValidationError(Map<String, String> errors) {
        // An error keyed "parent_" plus the field name takes priority over the field's own errors
        // and stops the base lookup.
        final String parentCategoryErrorMessage = errors.get("parent_" + getName());
        if (parentCategoryErrorMessage != null) {
            showFieldError(parentCategoryErrorMessage);
            return true;
        }
        return super.readValidationError(errors);
    }

    @Override
    public void showValue() {
        withView(view -> {
            // the fixed parent category itself is not a valid choice
            if (category == null || fixedParentCategoryId > 0 && category.id == fixedParentCategoryId) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(category.name);
                view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        // Clearing does not notify listeners.
        setCategory(null);
        withView(view -> {
            view.clearValue();
            view.showFieldState(ValueState.UNKNOWN);
        });
    }

    @Override
    public void openPicker() {
        showFieldError(null);
        // Throws if setPickerDelegate has not been called, since the delegate is used without a
        // check.
        pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public String findFirstValidationError() {
        String firstError = null;
        // Only a missing category can produce an error, and only when a Required validator is
        // attached; its message is returned.
        if (category == null) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                firstError = required.get().getError();
            }
        }
        return firstError;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public void setValue(Integer value) {
        // Null, 0 and negative ids clear the category without asking the provider.
        if (value != null && value > 0) {
            try {
                setCategory(provider.getCategory(value));
            } catch (Exception e) {
                e.printStackTrace();
                setCategory(null);
            }
        } else {
            setCategory(null);
        }
    }

    @Override
    public Integer getValue() {
        // 0 stands for no category, the same id that setValue treats as empty.
        return category == null ? 0 : category.id;
    }

    @Override
    public FieldType getType() {
        return FieldType.CATEGORY;
    }

    @Override
    public void onCategoryIdChanged(int newCategoryId) {
        // Stores the new category and redraws without notifying listeners.
        setValue(newCategoryId);
        showValue();
    }

}
