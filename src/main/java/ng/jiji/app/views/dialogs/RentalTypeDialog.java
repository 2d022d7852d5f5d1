/*
 * Holds the context and current category id until show is called. show builds a SingleSelectDialog
 * that lists every PropertyRentalType in enum order, with localised titles and no counts, and
 * checks the type whose category id matches. When a type is picked, its category id goes to the
 * listener. withListener returns the same object, so it chains before show; without a listener, a
 * pick is dropped.
 */
package ng.jiji.app.views.dialogs;

import android.app.Dialog;
import android.content.Context;

import java.util.Arrays;

import ng.jiji.app.R;
import ng.jiji.app.fields.delegates.ICategoryIdChangedListener;
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory;
import ng.jiji.bl_entities.filters.PropertyRentalType;

/**
 * Picker of the rental property category: the current one is checked, and the chosen type's
 * category id goes to the listener.
 */
public class RentalTypeDialog {

    private final Context context;
    private final Integer currentCategoryId;
    private ICategoryIdChangedListener listener;

    public RentalTypeDialog(Context context, Integer currentCategoryId) {
        this.context = context;
        this.currentCategoryId = currentCategoryId;
    }

    public RentalTypeDialog withListener(ICategoryIdChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Dialog show() {
        PropertyRentalType current = null;
        for (PropertyRentalType type : PropertyRentalType.values()) {
            // With a null id or no match, current stays null; the loop doesn't stop early, so the
            // last matching type wins.
            if (currentCategoryId != null && type.getCategoryId() == currentCategoryId) {
                current = type;
            }
        }
        return new SingleSelectDialog<PropertyRentalType>(context)
                .withTitle(context.getString(R.string.rental_type_title))
                .withItemViewFactory(new LightListItemViewFactory<PropertyRentalType>(context) {
                    @Override
                    public String getTitle(PropertyRentalType item) {
                        return context.getString(titleOf(item));
                    }

                    @Override
                    public boolean displayCounts() {
                        return false;
                    }
                })
                .withValues(Arrays.asList(PropertyRentalType.values()), current)
                .withListener(type -> {
                    // The field is read when a type is picked, so whichever listener is set at
                    // that moment is the one told.
                    if (listener != null) {
                        listener.onCategoryIdChanged(type.getCategoryId());
                    }
                })
                .show();
    }

    private static int titleOf(PropertyRentalType type) {
        switch (type) {
            case HOUSES_APARTMENTS_FOR_RENT:
                return R.string.rental_type_houses_apartments;
            case LAND_PLOTS_FOR_RENT:
                return R.string.rental_type_land_plots;
            case COMMERCIAL_PROPERTY_FOR_RENT:
                return R.string.rental_type_commercial;
            // Short let and any type not named above share this title.
            default:
                return R.string.rental_type_short_let;
        }
    }
}
