/*
 * Picks the field of the filter-only input types and hands every other type to the base factory.
 * Since super runs only in the default branch, the singleton constructor never sees "select",
 * "rental_type" or "slider" params.
 */
package ng.jiji.app.fields;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseFormFieldFactory;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.filters.FilterParams;

/**
 * The field factory of the search filters: besides the form inputs it builds the filter inputs
 * ("select", "rental_type", "slider").
 */
public class DefaultFilterFieldsFactory extends DefaultFormFieldFactory {

    @Override
    public BaseFormField<? extends IFieldView> createFormField(IFieldParams params) {
        // A null input type becomes empty and falls to the default branch.
        String inputType = params.getInputType() == null ? "" : params.getInputType();
        switch (inputType) {
            // Like "single_select" in the base: fixed values without a values provider, otherwise
            // values loaded through it.
            case "select":
                if (attributeValuesProvider == null) {
                    return createSelectFieldWithStaticValues(params, params.getValueList(), pickerDelegate);
                }
                return createDynamicSelectField(params, params.getValueList(), attributeValuesProvider, pickerDelegate, parentAttrValueChangedListener);
            case "rental_type":
                return BaseFormFieldFactory.createRentalType(params, pickerDelegate, categoryProvider);
            case "slider":
                // Only FilterParams carry bounds; priceRangeFilterParams, for example, returns
                // FilterParams, while other params get a range with null bounds.
                if (params instanceof FilterParams) {
                    FilterParams filter = (FilterParams) params;
                    return new NumbersRangeField(params, filter.getMin(), filter.getMax(), pickerDelegate);
                }
                return new NumbersRangeField(params, null, null, pickerDelegate);
            default:
                return super.createFormField(params);
        }
    }
}
