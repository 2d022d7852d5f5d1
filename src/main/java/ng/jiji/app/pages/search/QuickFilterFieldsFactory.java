/*
 * Builds form fields for quick filters: an input type of "slider" becomes a NumbersRangeField
 * bounded by the params' min and max, and any other input type is built by the parent factory.
 */
package ng.jiji.app.pages.search;

import ng.jiji.app.fields.DefaultFilterFieldsFactory;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.views.fields.IFieldView;

public class QuickFilterFieldsFactory extends DefaultFilterFieldsFactory {

    @Override
    public BaseFormField<? extends IFieldView> createFormField(final IFieldParams params) {
        BaseFormField field;
        final String inputType = params.getInputType();
        switch (inputType) {
            case "slider":
                // Both bounds stay null when params is not a FilterParams, so the range field is
                // then built without a min or max.
                IFilterRange filterMin = null;
                IFilterRange filterMax = null;
                if (params instanceof FilterParams) {
                    filterMin = ((FilterParams) params).getMin();
                    filterMax = ((FilterParams) params).getMax();
                }
                // pickerDelegate is inherited from the parent factory and passed through
                // unchanged.
                field = new NumbersRangeField(
                        params,
                        filterMin,
                        filterMax,
                        pickerDelegate
                );
                break;
            default:
                field = super.createFormField(params);
        }
        return field;
    }

}
