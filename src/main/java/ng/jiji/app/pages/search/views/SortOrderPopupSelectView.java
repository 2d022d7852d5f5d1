package ng.jiji.app.pages.search.views;

import android.content.Context;

import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.views.fields.select.popupselect.PopupSelectView;

/**
 * Popup select for the sort order of an advert list, in the base popup select's layout. An order
 * is shown by its title (SortOrder's toString).
 */
public class SortOrderPopupSelectView extends PopupSelectView<SortOrder> {

    public SortOrderPopupSelectView(Context context) {
        super(context);
    }
}
