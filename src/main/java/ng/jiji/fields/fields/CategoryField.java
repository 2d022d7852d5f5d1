/*
 * Form field whose value is a Category, exposed to the form as an integer id. setValue turns an id
 * into a Category through the ICategoryProvider, while updateCategory takes a Category directly
 * and redraws. A positive fixed parent category id counts as nothing chosen: a category equal to
 * it is drawn as an empty field. Server errors are read from a "parent_" key before the field's
 * own handling.
 */
package ng.jiji.fields.fields;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

public class CategoryField extends BaseFormField<ISelectPickerFieldView> implements IValueHolder<Integer>,
        IFieldViewPickerDelegate {

    /**
     * Marks that no fixed parent category is set; only values above zero are compared in
     * showValue.
     */
    private static final int PARENT_CATEGORY_ID_NONE = -1;

    private Category category;
    private IFormFieldPickerDelegate pickerDelegate;
    private ICategoryProvider provider;
    private int fixedParentCategoryId = PARENT_CATEGORY_ID_NONE;

    CategoryField(final IFieldParams attribute) {
        super(attribute);
    }

    public void setProvider(final ICategoryProvider provider) {
        this.provider = provider;
    }

    public void setPickerDelegate(final IFormFieldPickerDelegate delegate) {
        this.pickerDelegate = delegate;
    }

    @Override
    protected CharSequence getPlaceHolder() {
        final String placeholder = getAttribute().getPlaceholder();
        // Falls back to "Choose " followed by the title when the attribute has no placeholder.
        return placeholder != null ? placeholder : String.format("Choose %s", getAttribute().getTitle());
    }

    @Override
    protected void setupView(final ISelectPickerFieldView selectPickerFieldView) {
        super.setupView(selectPickerFieldView);
        selectPickerFieldView.setDelegate(this);
    }

    @Override
    public String userReadableValue() {
        return category == null ? "" : category.name;
    }

    @Override
    public boolean readValidationError(final Map<String, String> errors) {
        // An error stored under "parent_" plus the field name is shown and reported as handled,
        // and the base class's error reading is then skipped.
        final String categoryError = errors.get("parent_" + getName());
        if (categoryError != null) {
            showFieldError(categoryError);
            return true;
        } else
            return super.readValidationError(errors);
    }

    @Override
    public void showValue() {
        withView(view -> {
            // The && binds tighter than ||. For example, with fixed parent 12, a category with id
            // 12 is drawn empty with the UNKNOWN state, just like a null category, while id 15
            // shows its name with the OK state.
            if (category == null || fixedParentCategoryId > 0 && category.id == fixedParentCategoryId) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(category.name);
                view.showFieldState(ValueState.OK);
            }
        });
    }

    public void updateCategory(final Category category) {
        setCategory(category);
        showValue();
    }

    @Override
    public void clearValue() {
        setCategory(null);
        withView(view -> {
            view.clearValue();
            view.showFieldState(ValueState.UNKNOWN);
        });
    }

    @Override
    public void openPicker() {
        // Clears any shown error before the picker opens.
        showFieldError(null);
        pickerDelegate.openFieldValuePicker(this);
    }

    public int getFixedParentCategoryId() {
        return fixedParentCategoryId;
    }

    public void setLoadingState(final boolean isLoading) {
        withView(view -> view.showLoadingState(isLoading));
    }

    public void setFixedParentCategoryId(final int fixedParentCategoryId) {
        this.fixedParentCategoryId = fixedParentCategoryId;
    }

    @Override
    public String findFirstValidationError() {
        // Only a missing category fails validation, and only when a Required validator is
        // attached.
        if (category == null) {
            final Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent())
                return required.get().getError();
        }
        return null;
    }

    public void setCategory(final Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public void setValue(final Integer value) {
        // Null or ids of zero and below clear the category. An exception from the provider is
        // printed and also leaves no category.
        if (value == null || value <= 0)
            setCategory(null);
        else
            try {
                setCategory(provider.getCategory(value));
            } catch (Exception e) {
                e.printStackTrace();
                setCategory(null);
            }
    }

    @Override
    public Integer getValue() {
        // Reports 0, not -1, when nothing is chosen.
        return category == null ? 0 : category.id;
    }

    @Override
    public FieldType getType() {
        return FieldType.CATEGORY;
    }
}
