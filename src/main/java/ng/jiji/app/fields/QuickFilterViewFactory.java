/*
 * Quick filter factory that swaps slider views for RangePickerViews and gives every view it
 * returns a compact appearance.
 */
package ng.jiji.app.fields;

import android.content.Context;

import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.universal.RangePickerView;

public class QuickFilterViewFactory extends DefaultFilterViewFactory {

    public QuickFilterViewFactory(Context context) {
        super(context);
    }

    @Override
    protected IFieldView createFieldView(String type, String name) {
        IFieldView view;
        switch (type) {
            case "slider":
                // This replaces the parent's FormFieldBuilder slider for this type.
                view = new RangePickerView(context);
                break;

            default:
                view = super.createFieldView(type, name);
                break;
        }

        if (view != null) {
            // A new compact settings object is built for each view, including views from the
            // parent chain. A null view is returned without settings.
            view.setAppearanceSettings(new AppearanceSettings.Builder().compact().build());
        }

        return view;
    }

}
