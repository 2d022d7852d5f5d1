/*
 * Form filter factory that keeps every inherited mapping and adds one fallback that turns a price
 * range type into a FormFieldBuilder slider.
 */
package ng.jiji.app.fields;

import android.content.Context;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.factory.FormFieldBuilder;

public class FormFiltersViewFactory extends DefaultFilterViewFactory {

    public FormFiltersViewFactory(Context context) {
        super(context);
    }

    @Override
    protected IFieldView createFieldView(String type, String name) {
        IFieldView field = super.createFieldView(type, name);
        // The fallback runs only when the parent chain returns null, so any parent mapping for
        // this type would win.
        if (field == null) {
            if ("price_range".equals(type)) {
                return FormFieldBuilder.slider(context);
            }
        }
        return field;
    }

}
