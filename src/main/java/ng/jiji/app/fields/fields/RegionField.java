/*
 * Form field whose value is a region, chosen through a picker delegate and looked up by id through
 * an IRegionProvider. setRegion enforces the parent rule: unless parent regions are allowed, a
 * region without a positive parentId is discarded and the field becomes empty. Setting a provider
 * fills an empty field with the user's default region. The view's clear action reaches
 * onViewValueCleared, which clears the field and notifies listeners. Validation checks only the
 * Required validator against an empty region, and errors keyed "parent_<name>" are shown on this
 * field as well.
 */
package ng.jiji.app.fields.fields;

import com.annimon.stream.Optional;

import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionProvider;

public class RegionField extends BaseFormField<ISelectPickerFieldView>
        implements IValueHolder<Integer>, IFieldViewPickerDelegate, IFieldViewClearbleDelegate {

    private IRegionProvider provider;
    /**
     * Null means no region is selected.
     */
    private Region region;
    private int categoryId;
    /**
     * Defaults to false, so regions without a positive parentId are rejected.
     */
    private boolean isParentAllowed = false;

    private IFormFieldPickerDelegate pickerDelegate;

    RegionField(IFieldParams attribute) {
        super(attribute);
    }

    public void setProvider(IRegionProvider provider) {
        this.provider = provider;
        // The default region passes through setRegion, so setParentAllowed must be called first
        // for a top-level default to be kept. A provider exception is printed and the region stays
        // empty.
        if (this.provider != null && this.region == null) {
            try {
                this.setRegion(provider.getUserDefaultRegion());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected CharSequence getPlaceHolder() {
        CharSequence text = getAttribute().getPlaceholder();
        // The "<choose> <title>" text is built only when a view is attached.
        if (text == null && view.get() != null) {
            text = String.format("%s %s",
                    view.get().getRootView().getResources()
                            .getString(R.string.choose),
                    getAttribute().getTitle());
        }

        return text;
    }

    @Override
    protected void setupView(ISelectPickerFieldView view) {
        super.setupView(view);

        view.setDelegate(this);
        view.setClearDelegate(this);
    }

    @Override
    public String userReadableValue() {
        return region == null ? "" : region.name;
    }

    @Override
    public boolean readValidationError(Map<String, ? extends CharSequence> error) {
        // The parent-level error key is checked before the base field's own error.
        if (error.containsKey("parent_" + this.getName())) {
            showFieldError(error.get("parent_" + this.getName()));
            return true;
        }
        return super.readValidationError(error);
    }

    @Override
    public void showValue() {
        withView(view -> {
            if (region == null) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                view.showValue(region.name);
                view.showError(null);
                view.showFieldState(ValueState.OK);
            }
        });
    }

    @Override
    public void clearValue() {
        setRegion(null);
        withView(view -> {
            view.showFieldState(ValueState.UNKNOWN);
            view.clearValue();
        });
    }

    @Override
    public void openPicker() {
        pickerDelegate.openFieldValuePicker(this);
    }

    @Override
    public CharSequence findFirstValidationError() {
        // An empty region fails only when a Required validator is configured; a present region
        // always passes.
        if (region == null) {
            Optional<ValidatorNew.Required> required = findValidator(ValidatorNew.Required.class);
            if (required.isPresent()) {
                return required.get().getError();
            }
        }
        return null;
    }

    @Override
    public void setValue(Integer id) {
        try {
            // Ids above 0 are looked up. Null, 0 or negative ids fall back to the user's default
            // region when a provider exists, so setValue(0) does not empty the field; without a
            // provider the field is cleared.
            if (id != null && id > 0 && provider != null) {
                setRegion(provider.getRegion(id));
            } else if (provider != null) {
                setRegion(provider.getUserDefaultRegion());
            } else {
                setRegion(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Integer getValue() {
        // Returns 0 for an empty field, matching the id <= 0 branch of setValue.
        return region == null ? 0 : region.id;
    }

    @Override
    public FieldType getType() {
        return FieldType.REGION;
    }

    public void updateRegion(Region region) {
        // Goes through setRegion's parent rule, so a rejected top-level region is shown as empty.
        setRegion(region);
        showValue();
    }

    public void setRegion(Region region) {
        // For example, parentId 0 with parents disallowed stores null instead of the region.
        if (isParentAllowed || region == null || region.parentId > 0) {
            this.region = region;
        } else {
            this.region = null;
        }
    }

    @Override
    public void onViewValueCleared() {
        // Clears the field first, then tells listeners that the user cleared it.
        clearValue();
        notifyValueCleared();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public Region getRegion() {
        return region;
    }

    public int getRequirements() {
        // 1 when parent regions are allowed, otherwise 0.
        return isParentAllowed
                ? 1
                : 0;
    }

    public boolean isParentAllowed() {
        return isParentAllowed;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setParentAllowed(boolean parentAllowed) {
        this.isParentAllowed = parentAllowed;
    }

    public void setPickerDelegate(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
    }
}
