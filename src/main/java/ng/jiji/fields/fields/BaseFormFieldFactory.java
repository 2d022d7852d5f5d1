/*
 * Builds the concrete form field for a parameter set by switching on its input type and, for
 * input, on its data type. An optional singletonFieldConstructor gets the first chance to build
 * any field. Unknown input types try it again, then unknownFieldHandler, and finally fall back to
 * UnknownFormField. The protected providers, picker delegate and parent-change listener are set
 * before createFormField is used, and the static helpers wire them into each new field. Subclasses
 * supply default values, the child params of groups and the country geo data.
 */
package ng.jiji.fields.fields;

import androidx.annotation.Nullable;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.fields.delegates.IAttributeValuesProvider;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.regions.providers.IRegionProvider;
import ng.jiji.utils.location.CountryGeoData;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

@SuppressWarnings("unused")
public abstract class BaseFormFieldFactory implements IFormFieldFactory {

    /**
     * These dependencies start null; a field built while one is still unset receives null from its
     * setter.
     */
    protected ICategoryProvider categoryProvider;
    protected IRegionProvider regionProvider;
    protected IAttributeValuesProvider attributeValuesProvider;
    protected IFormFieldPickerDelegate pickerDelegate;
    protected IParentFieldValueChangedListener parentAttrValueChangedListener;
    /**
     * Tried before the switch; a non-null result skips the switch entirely.
     */
    protected IFormFieldFactory singletonFieldConstructor;
    protected IFormFieldFactory unknownFieldHandler;

    @Nullable
    protected abstract CountryGeoData getCountryGeoData();

    @Nullable
    protected abstract String getDefaultValue(IFieldParams attr);

    @Nullable
    protected abstract List<? extends IFieldParams> getChildAttributes(IFieldParams attr);


    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public BaseFormField<? extends IFieldView> createFormField(IFieldParams attr) {
        if (singletonFieldConstructor != null) {
            BaseFormField field = singletonFieldConstructor.createFormField(attr);
            if (field != null) {
                return field;
            }
        }

        switch (attr.getInputType()) {
            case "single_select":
                // Without a values provider the select uses only the attribute's own value list;
                // with one, it also gets the parent-change listener.
                if (attributeValuesProvider == null) {
                    return createSelectFieldWithStaticValues(attr, attr.getValueList(), pickerDelegate);
                } else {
                    return createDynamicSelectField(attr, attr.getValueList(), attributeValuesProvider, pickerDelegate, parentAttrValueChangedListener);
                }
            case "multi_select":
                return createDynamicMultiSelectField(attr, attr.getValueList(), attributeValuesProvider, pickerDelegate);
            case "radio":
                return createRadioGroupField(attr, attr.getValueList(), attributeValuesProvider, parentAttrValueChangedListener);
            // Text-like input types all become string fields, seeded with the subclass's default.
            case "title":
            case "description":
            case "textarea":
                return new InputStringField<>(attr, getDefaultValue(attr));
            case "input":
                switch (attr.getDataType()) {
                    case "integer":
                    case "int":
                    case "float":
                    case "real":
                    case "double": {
                        String val = getDefaultValue(attr);
                        Number defaultValue = null;
                        if (val != null) {
                            try {
                                // Defaults are parsed with US formatting, so 1,250.5 becomes
                                // 1250.5; a parse failure is printed and leaves the default null.
                                defaultValue = NumberFormat.getInstance(Locale.US).parse(val);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return new InputNumberField(attr, defaultValue);
                    }
                    case "bool":
                    case "boolean": {
                        // Only the exact string true checks the box; null, TRUE or 1 all give
                        // false.
                        boolean defaultValue = "true".equals(getDefaultValue(attr));
                        return new CheckBoxField(attr, defaultValue);
                    }
                    // The named string subtypes and any other data type produce the same string
                    // field.
                    case "str":
                    case "str_email":
                    case "str_phone":
                        return new InputStringField<>(attr, getDefaultValue(attr));
                    default:
                        return new InputStringField<>(attr, getDefaultValue(attr));
                }
            case "date_range":
                return new DateRangeField(attr, pickerDelegate);
            case "address":
                return new AddressField(attr, getCountryGeoData());
            case "group":
                final List<? extends IFieldParams> childAttrs = getChildAttributes(attr);
                // A group without child params yields null instead of a field, so callers of
                // createFormField must handle a null result.
                if (childAttrs != null) {
                    return new MultiGroupField(attr, childAttrs, this, pickerDelegate);
                } else {
                    return null;
                }
            case "category":
                return createCategoryField(attr, categoryProvider, pickerDelegate);
            case "region":
                return createRegionField(attr, regionProvider, pickerDelegate);
            case "file": {
                AttachedFileField field = new AttachedFileField(attr);
                field.setPickerDelegate(pickerDelegate);
                return field;
            }
            default:
                // Unknown input types try singletonFieldConstructor again, then
                // unknownFieldHandler, whose result is returned even when null.
                if (singletonFieldConstructor != null) {
                    BaseFormField field = singletonFieldConstructor.createFormField(attr);
                    if (field != null) {
                        return field;
                    }
                }
                if (unknownFieldHandler != null) {
                    return unknownFieldHandler.createFormField(attr);
                } else {
                    return new UnknownFormField(attr);
                }
        }
    }

    /**
     * The static helpers construct and wire fields with explicit dependencies, so they can be used
     * without a factory instance.
     */
    @SuppressWarnings("WeakerAccess")
    public static CategoryField createCategoryField(IFieldParams attr, ICategoryProvider categoryProvider, IFormFieldPickerDelegate pickerDelegate) {
        CategoryField field = new CategoryField(attr);
        field.setProvider(categoryProvider);
        field.setPickerDelegate(pickerDelegate);
        return field;
    }

    @SuppressWarnings("WeakerAccess")
    public static RegionField createRegionField(IFieldParams attr, IRegionProvider regionProvider, IFormFieldPickerDelegate pickerDelegate) {
        RegionField field = new RegionField(attr);
        field.setProvider(regionProvider);
        field.setPickerDelegate(pickerDelegate);
        return field;
    }

    /**
     * Open to subclasses; createFormField itself never calls it.
     */
    @SuppressWarnings("WeakerAccess")
    protected static BaseFormField<? extends IFieldView> createRentalType(IFieldParams attr, IFormFieldPickerDelegate pickerDelegate, ICategoryProvider categoryProvider) {
        RentalTypeField field = new RentalTypeField(attr);
        field.setPickerDelegate(pickerDelegate);
        field.setProvider(categoryProvider);
        return field;
    }

    /**
     * The attribute's value list is set as the initial possible values; the provider is attached
     * as given, even when null.
     */
    @SuppressWarnings("WeakerAccess")
    protected static BaseFormField<? extends IFieldView> createDynamicMultiSelectField(IFieldParams attr, List<? extends IFieldValue> defaultValues, IAttributeValuesProvider attributeValuesProvider, IFormFieldPickerDelegate pickerDelegate) {
        MultiSelectField field = new MultiSelectField(attr);
        field.setPickerDelegate(pickerDelegate);
        field.setValuesProvider(attributeValuesProvider);
        field.setPossibleValues(defaultValues);
        return field;
    }

    /**
     * The listener is attached only when it is non-null; otherwise the field's listener is left
     * untouched.
     */
    public static SelectField createDynamicSelectField(IFieldParams attr, List<? extends IFieldValue> defaultValues, IAttributeValuesProvider attributeValuesProvider, IFormFieldPickerDelegate pickerDelegate, IParentFieldValueChangedListener fieldValueChangedListener) {
        SelectField field = new SelectField(attr);
        field.setPossibleValues(defaultValues);
        field.setValuesProvider(attributeValuesProvider);
        field.setPickerDelegate(pickerDelegate);
        if (fieldValueChangedListener != null) {
            field.setOnValueChangedListener(fieldValueChangedListener);
        }
        return field;
    }

    public static RadioGroupField createRadioGroupField(IFieldParams attr, List<? extends IFieldValue> defaultValues, IAttributeValuesProvider attributeValuesProvider, IParentFieldValueChangedListener fieldValueChangedListener) {
        RadioGroupField field = new RadioGroupField(attr);
        field.setPossibleValues(defaultValues);
        field.setValuesProvider(attributeValuesProvider);
        if (fieldValueChangedListener != null) {
            field.setOnValueChangedListener(fieldValueChangedListener);
        }
        return field;
    }

    /**
     * Static radio variant with no provider; the radio case of createFormField builds a
     * RadioGroupField instead.
     */
    public static BaseFormField<? extends IFieldView> createRadioFieldWithStaticValues(IFieldParams attr, List<? extends IFieldValue> defaultValues) {
        BaseRadioGroupField field = new BaseRadioGroupField(attr);
        field.setPossibleValues(defaultValues);
        return field;
    }

    /**
     * Used for single_select when no attributeValuesProvider is set, so the choices come only from
     * defaultValues.
     */
    public static StaticSelectField<? extends ISelectPickerFieldView> createSelectFieldWithStaticValues(IFieldParams attr, List<? extends IFieldValue> defaultValues, IFormFieldPickerDelegate pickerDelegate) {
        StaticSelectField<? extends ISelectPickerFieldView> field = new StaticSelectField<>(attr);
        field.setPossibleValues(defaultValues);
        field.setPickerDelegate(pickerDelegate);
        return field;
    }

    /**
     * Returns the shared delegate, which is null until it is set.
     */
    @Override
    public IFormFieldPickerDelegate getFieldPickerDelegate() {
        return pickerDelegate;
    }

}
