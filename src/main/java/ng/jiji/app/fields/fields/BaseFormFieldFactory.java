/*
 * Shared state is the protected collaborators, set by subclasses (DefaultFormFieldFactory sets
 * them in its chain) and read on each createFormField call, so they must be set before fields are
 * made. createFormField first offers the params to the singleton constructor, then switches on the
 * input type and hands each case to a constructor or one of the static builders. Each static
 * builder makes one field kind and wires in only the collaborators it is given, which may be null;
 * DefaultFilterFieldsFactory calls them too.
 */
package ng.jiji.app.fields.fields;

import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.regions.providers.IRegionProvider;

/**
 * Builds the form field of each field params by its input type. A "singleton" constructor may
 * claim any params first; types this factory does not know go to the unknown-field handler, or
 * get no field.
 */
public abstract class BaseFormFieldFactory implements IFormFieldFactory {

    /**
     * Each collaborator starts null and stays null unless a subclass sets it.
     */
    protected ICategoryProvider categoryProvider;
    protected IRegionProvider regionProvider;
    protected IAttributeValuesProvider attributeValuesProvider;
    protected IFormFieldPickerDelegate pickerDelegate;
    protected IParentFieldValueChangedListener parentAttrValueChangedListener;
    protected IFormFieldFactory singletonFieldConstructor;
    protected IFormFieldFactory unknownFieldHandler;

    /** The value a new field starts with, or null. */
    @Nullable
    protected abstract String getDefaultValue(IFieldParams attr);

    @Override
    public BaseFormField<? extends IFieldView> createFormField(IFieldParams attr) {
        // A null result falls through to the input types, so the singleton constructor can claim
        // only some params.
        if (singletonFieldConstructor != null) {
            BaseFormField<? extends IFieldView> field = singletonFieldConstructor.createFormField(attr);
            if (field != null) {
                return field;
            }
        }
        // A null input type becomes empty, which no case matches, so it goes to the unknown-field
        // handler.
        String inputType = attr.getInputType() == null ? "" : attr.getInputType();
        switch (inputType) {
            case "single_select":
                // Without a values provider the select keeps its given value list; with one it
                // loads values and reports changes to the parent listener.
                if (attributeValuesProvider == null) {
                    return createSelectFieldWithStaticValues(attr, attr.getValueList(), pickerDelegate);
                } else {
                    return createDynamicSelectField(attr, attr.getValueList(), attributeValuesProvider, pickerDelegate, parentAttrValueChangedListener);
                }
            case "multi_select":
                // A multi-select is always built as the dynamic kind, with whatever provider is
                // set, null included.
                return createDynamicMultiSelectField(attr, attr.getValueList(), attributeValuesProvider, pickerDelegate);
            case "radio":
                // Radio groups get only the given values: no picker delegate and no provider.
                return createRadioFieldWithStaticValues(attr, attr.getValueList());
            case "input":
                // An input whose data type is "bool" or "boolean" becomes a check box; any other
                // data type is a text input starting at the default value.
                if ("bool".equals(attr.getDataType()) || "boolean".equals(attr.getDataType())) {
                    // Only "true" checks the box.
                    return new CheckBoxField(attr, "true".equals(getDefaultValue(attr)));
                }
                return new InputStringField<>(attr, getDefaultValue(attr));
            case "title":
            case "description":
            case "textarea":
                return new InputStringField<>(attr, getDefaultValue(attr));
            case "date_range":
                // Gets the picker delegate but no default value.
                return new DateRangeField(attr, pickerDelegate);
            case "category":
                return createCategoryField(attr, categoryProvider, pickerDelegate);
            case "region":
                return createRegionField(attr, regionProvider, pickerDelegate);
            case "file": {
                // The braces scope this local to the case.
                AttachedFileField field = new AttachedFileField(attr);
                field.setPickerDelegate(pickerDelegate);
                return field;
            }
            default:
                // With no handler, unknown types get null, meaning no field for these params.
                return unknownFieldHandler != null ? unknownFieldHandler.createFormField(attr) : null;
        }
    }

    /**
     * Both collaborators are passed on as given, even when null.
     */
    public static CategoryField createCategoryField(IFieldParams attr, ICategoryProvider categoryProvider, IFormFieldPickerDelegate pickerDelegate) {
        CategoryField field = new CategoryField(attr);
        field.setProvider(categoryProvider);
        field.setPickerDelegate(pickerDelegate);
        return field;
    }

    public static RegionField createRegionField(IFieldParams attr, IRegionProvider regionProvider, IFormFieldPickerDelegate pickerDelegate) {
        RegionField field = new RegionField(attr);
        field.setProvider(regionProvider);
        field.setPickerDelegate(pickerDelegate);
        return field;
    }

    /**
     * Takes the category provider, like createCategoryField, though the argument order differs.
     */
    public static RentalTypeField createRentalType(IFieldParams attr, IFormFieldPickerDelegate pickerDelegate, ICategoryProvider categoryProvider) {
        RentalTypeField field = new RentalTypeField(attr);
        field.setPickerDelegate(pickerDelegate);
        field.setProvider(categoryProvider);
        return field;
    }

    public static MultiSelectField createDynamicMultiSelectField(IFieldParams attr, List<? extends IFieldValue> defaultValues, IAttributeValuesProvider attributeValuesProvider, IFormFieldPickerDelegate pickerDelegate) {
        MultiSelectField field = new MultiSelectField(attr);
        field.setPickerDelegate(pickerDelegate);
        field.setValuesProvider(attributeValuesProvider);
        // The given values are set as the starting possible values after the provider is attached.
        field.setPossibleValues(defaultValues);
        return field;
    }

    public static SelectField createDynamicSelectField(IFieldParams attr, List<? extends IFieldValue> defaultValues, IAttributeValuesProvider attributeValuesProvider, IFormFieldPickerDelegate pickerDelegate, IParentFieldValueChangedListener fieldValueChangedListener) {
        SelectField field = new SelectField(attr);
        field.setPossibleValues(defaultValues);
        field.setValuesProvider(attributeValuesProvider);
        field.setPickerDelegate(pickerDelegate);
        // Without a listener the field's own value-changed listener is left untouched.
        if (fieldValueChangedListener != null) {
            field.setOnValueChangedListener(fieldValueChangedListener);
        }
        return field;
    }

    /**
     * A radio group of fixed values, with no values provider and no parent change listener.
     */
    public static BaseRadioGroupField createRadioFieldWithStaticValues(IFieldParams attr, List<? extends IFieldValue> defaultValues) {
        BaseRadioGroupField field = new BaseRadioGroupField(attr);
        field.setPossibleValues(defaultValues);
        return field;
    }

    public static StaticSelectField<? extends ISelectPickerFieldView> createSelectFieldWithStaticValues(IFieldParams attr, List<? extends IFieldValue> defaultValues, IFormFieldPickerDelegate pickerDelegate) {
        // Unlike the dynamic select, this one gets no values provider and no parent listener.
        StaticSelectField<? extends ISelectPickerFieldView> field = new StaticSelectField<>(attr);
        field.setPossibleValues(defaultValues);
        field.setPickerDelegate(pickerDelegate);
        return field;
    }

    @Override
    public IFormFieldPickerDelegate getFieldPickerDelegate() {
        // Whatever delegate was set, or null when none was.
        return pickerDelegate;
    }
}
