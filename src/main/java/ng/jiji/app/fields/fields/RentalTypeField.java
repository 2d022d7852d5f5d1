/*
 * Form field holding one category as an integer id, chosen through a picker delegate and resolved
 * to a Category through the injected provider. setValue and onCategoryIdChanged turn an id into
 * the stored category, showValue pushes its name and state to the view, and getValue reports the
 * id back, with 0 when none is set. The provider, picker delegate and optional fixed parent id are
 * set from outside after construction, so openPicker and any positive setValue need them in place
 * first.
 */
package ng.jiji.app.fields.fields;

import android.content.res.Resources;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.fields.delegates.ICategoryIdChangedListener;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.rentaltype.IRentalTypeFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoryProvider;

public class RentalTypeField extends BaseFormField<IRentalTypeFieldView> implements
        IValueHolder<Integer>, IFieldViewPickerDelegate, ICategoryIdChangedListener {

    private ICategoryProvider provider;

    private Category category;
    /**
     * -1, or any value not above 0, turns off the fixed-parent rule in showValue.
     */
    private int fixedParentCategoryId = -1;
    private IFormFieldPickerDelegate pickerDelegate;

    RentalTypeField(final IFieldParams attribute) {
        super(attribute);
    }

    @Override
    protected CharSequence getPlaceHolder() {
        final String placeholder = getAttribute().getPlaceholder();
        // The default placeholder needs the view's resources, so with no attribute placeholder and
        // no view this returns null.
        if (placeholder == null && this.view.get() != null) {
            final Resources r = this.view.get().getRootView().getResources();
            // Formats the choose string followed by the attribute title, separated by one space.
            return String.format("%s %s", r.getString(R.string.choose), getAttribute().getTitle());
        }
        return placeholder;
    }

    @Override
    protected void setupView(IRentalTypeFieldView view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public FieldType getType() {
        return FieldType.CATEGORY;
    }

    @Override
    public String userReadableValue() {
        return this.category == null ? "" : this.category.name;
    }

    @Override
    public boolean readValidationError(Map<String, ? extends CharSequence> errors) {
        // A server error keyed by the parent name takes precedence over the field's own key; for a
        // field named rental_type that key is parent_rental_type.
        CharSequence error = errors.get("parent_" + this.getName());
        if (error != null) {
            showFieldError(error);
            return true;
        }
        return super.readValidationError(errors);
    }

    @Override
    public void showValue() {
        withView(v -> {
            // A category equal to the fixed parent counts as no choice: with fixed id 5 and
            // category id 5 the view is cleared, though getValue still returns 5.
            if (this.category == null
                    || (this.fixedParentCategoryId > 0 && this.category.id == this.fixedParentCategoryId)) {

                v.clearValue();
                v.showFieldState(ValueState.UNKNOWN);

            } else {
                v.showValue(this.category.name);
                v.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        setCategory(null);
        withView(v -> {
            v.clearValue();
            v.showFieldState(ValueState.UNKNOWN);
        });
    }

    @Override
    public void openPicker() {
        // Clears any shown error before the picker opens.
        showFieldError(null);
        this.pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public CharSequence findFirstValidationError() {
        // Only a missing category can fail here, and only when a Required validator is attached;
        // other validators are not consulted.
        if (this.category == null) {
            final Optional<ValidatorNew.Required> rq = findValidator(ValidatorNew.Required.class);
            if (rq.isPresent()) {
                return rq.get().getError();
            }
        }
        return null;
    }

    @Override
    public void setValue(Integer categoryId) {
        // Null, zero and negative ids all mean no category.
        if (categoryId == null || categoryId <= 0) {
            setCategory(null);
            return;
        }

        try {
            final Category category = this.provider.getCategory(categoryId);
            setCategory(category);
        } catch (Exception e) {
            e.printStackTrace();
            setCategory(null);
        }
    }

    @Override
    public Integer getValue() {
        // 0 stands for no category, matching what setValue treats as empty.
        return this.category == null ? 0 : this.category.id;
    }

    @Override
    public void onCategoryIdChanged(final int categoryId) {
        setValue(categoryId);
        showValue();
    }

    public Category getCategory() {
        return this.category;
    }

    public void setCategory(final Category c) {
        this.category = c;
    }

    public void setFixedParentCategoryId(final int fixedParentCategoryId) {
        this.fixedParentCategoryId = fixedParentCategoryId;
    }

    public void setPickerDelegate(final IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
    }

    public void setProvider(final ICategoryProvider provider) {
        this.provider = provider;
    }

}
