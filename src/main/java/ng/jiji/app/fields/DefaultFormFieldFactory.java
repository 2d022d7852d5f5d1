package ng.jiji.app.fields;

import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.fields.fields.BaseFormFieldFactory;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.regions.providers.IRegionProvider;

/**
 * The field factory of the server-built forms, set up in a chain:
 * new DefaultFormFieldFactory().withPickerFields(delegate).withSingletonFields(...).
 */
public class DefaultFormFieldFactory extends BaseFormFieldFactory {

    /** The "default" value of the params, when they carry one. */
    @Override
    protected String getDefaultValue(IFieldParams attr) {
        return attr instanceof AttributeFieldParams ? ((AttributeFieldParams) attr).defaultValue : null;
    }

    /** Fields with pickers (selects, dates, categories, regions) open them through the delegate. */
    public DefaultFormFieldFactory withPickerFields(IFormFieldPickerDelegate pickerDelegate) {
        this.pickerDelegate = pickerDelegate;
        return this;
    }

    public DefaultFormFieldFactory withCategoryField(ICategoryProvider categoryProvider) {
        this.categoryProvider = categoryProvider;
        return this;
    }

    public DefaultFormFieldFactory withRegionField(IRegionProvider regionProvider) {
        this.regionProvider = regionProvider;
        return this;
    }

    /** Selects load their values through the provider and tell the listener of new values. */
    public DefaultFormFieldFactory withDynamicSelectFields(IAttributeValuesProvider valuesProvider,
                                                           IParentFieldValueChangedListener listener) {
        this.attributeValuesProvider = valuesProvider;
        this.parentAttrValueChangedListener = listener;
        return this;
    }

    /** The constructor that may claim any params before the input types are looked at. */
    public DefaultFormFieldFactory withSingletonFields(IFormFieldFactory singletonFieldConstructor) {
        this.singletonFieldConstructor = singletonFieldConstructor;
        return this;
    }

    /** The constructor of the input types this factory does not know. */
    public DefaultFormFieldFactory withUnknownFields(IFormFieldFactory unknownFieldHandler) {
        this.unknownFieldHandler = unknownFieldHandler;
        return this;
    }
}
