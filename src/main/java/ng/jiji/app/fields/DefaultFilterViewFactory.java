/*
 * Maps filter field type strings to filter views: rental type, select and slider views come from
 * FormFieldBuilder, sort order and time period get popup select views, and any other type falls
 * through to the inherited factory, which subclasses reach through their own super call.
 */
package ng.jiji.app.fields;

import android.content.Context;

import ng.jiji.app.pages.search.views.SortOrderPopupSelectView;
import ng.jiji.app.pages.search.views.TimePeriodPopupSelectView;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.factory.FormFieldBuilder;

abstract class DefaultFilterViewFactory extends DefaultFieldViewFactory {

    DefaultFilterViewFactory(Context context) {
        super(context);
    }

    @Override
    protected IFieldView createFieldView(String type, String name) {
        switch (type) {
            case "rental_type": return FormFieldBuilder.rentalType(context);
            case "select": return FormFieldBuilder.select(context);
            case "slider": return FormFieldBuilder.slider(context);
            case "sort_order": return new SortOrderPopupSelectView(context);
            case "time_period": return new TimePeriodPopupSelectView(context);
            default: return super.createFieldView(type, name);
        }
    }

}
