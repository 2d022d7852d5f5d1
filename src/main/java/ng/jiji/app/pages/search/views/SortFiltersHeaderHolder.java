package ng.jiji.app.pages.search.views;

import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.app.views.fields.select.popupselect.FilterPopupSelectView;
import ng.jiji.bl_entities.filters.SortOrder;

/**
 * The sort order chip of the results, and the period chip for the searches that offer one.
 */
class SortFiltersHeaderHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.block_search_sort_filters;

    private final ViewGroup container;
    private final FilterPopupSelectView<SortOrder> sortView;
    private FilterPopupSelectView<?> timePeriodView;

    @SuppressWarnings("unchecked")
    SortFiltersHeaderHolder(View itemView) {
        super(itemView, LAYOUT);
        container = itemView.findViewById(R.id.sort_filters);
        sortView = itemView.findViewById(R.id.sort_order);
    }

    FilterPopupSelectView<SortOrder> getSortView() {
        return sortView;
    }

    /** The period chip, null while there is none. */
    FilterPopupSelectView<?> getTimePeriodView() {
        return timePeriodView;
    }

    /** Puts a new period chip after the sort chip (in place of the former one) and hands it out. */
    FilterPopupSelectView<?> addTimePeriodView() {
        removeTimePeriod();
        timePeriodView = new FilterPopupSelectView<>(itemView.getContext());
        container.addView(timePeriodView);
        return timePeriodView;
    }

    void removeTimePeriod() {
        if (timePeriodView != null) {
            container.removeView(timePeriodView);
            timePeriodView = null;
        }
    }
}
