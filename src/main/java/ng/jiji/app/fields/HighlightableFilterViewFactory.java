/*
 * Filter factory that builds unified views: selection-like types become a UniversalSelectView,
 * slider and price range become RangePickerViews, and other types go through the parent chain and
 * then receive the appearance settings given to the constructor.
 */
package ng.jiji.app.fields;

import android.content.Context;

import ng.jiji.app.JijiApp;
import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.universal.RangePickerView;
import ng.jiji.views.fields.universal.UniversalSelectView;

public class HighlightableFilterViewFactory extends DefaultFilterViewFactory {

    private final AppearanceSettings appearanceSettings;

    public HighlightableFilterViewFactory(Context context, AppearanceSettings appearanceSettings) {
        super(context);
        this.appearanceSettings = appearanceSettings;
    }

    @Override
    protected IFieldView createFieldView(String type, String name) {
        IFieldView view;

        switch (type) {
            case "category":
            case "region":
            case "select":
            case "rental_type":
            case "multi_select":
            case "single_select":
            // These branches replace the parent's select and rental type mappings, and the view
            // they build leaves through the final return without appearanceSettings.
            case "radio": {
                view = new UniversalSelectView(context);
            } break;

            case "slider": {
                RangePickerView rangePicker = new RangePickerView(context);
                // Plain sliders get no unit, while the price range branch below takes the currency
                // symbol from the app preferences.
                rangePicker.setUnit(null);
                return rangePicker;
            }

            case "price_range": {
                RangePickerView rangePicker = new RangePickerView(context);
                rangePicker.setUnit(JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol());
                return rangePicker;
            }

            default: {
                view = super.createFieldView(type, name);
                // A null result from the parent is returned as is, with no settings applied.
                if (view != null) {
                    view.setAppearanceSettings(appearanceSettings);
                }
            } break;
        }

        return view;
    }
}
