package ng.jiji.app.fields;

import android.content.Context;

import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.fields.IFieldView;

/**
 * Makes the same field views as DefaultFieldViewFactory, each shown with the given appearance
 * settings (e.g. a form on a coloured background).
 */
public class CustomAppearanceViewFactory extends DefaultFieldViewFactory {

    private final AppearanceSettings appearanceSettings;

    public CustomAppearanceViewFactory(Context context, AppearanceSettings appearanceSettings) {
        super(context);
        this.appearanceSettings = appearanceSettings;
    }

    @Override
    protected IFieldView createFieldView(String type, String name) {
        IFieldView view = super.createFieldView(type, name);
        if (view != null && appearanceSettings != null) {
            view.setAppearanceSettings(appearanceSettings);
        }
        return view;
    }
}
