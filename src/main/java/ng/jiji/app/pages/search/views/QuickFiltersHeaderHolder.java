/*
 * Moves caller-built filter views into two containers and switches a progress view and a retry
 * button around loading. Each container hides itself when it ends up with no children.
 * showLoadingState(true) hides retry, showLoadingError hides progress and shows retry, and
 * displayFilterViews hides retry, so whichever of these runs last decides what is visible.
 */
package ng.jiji.app.pages.search.views;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

/**
 * The quick filters above the results: the static filters (always there) and the category's
 * dynamic filters, with the loading state and a retry button while the filters fail to load.
 */
class QuickFiltersHeaderHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.block_search_quick_filters;

    private final ViewGroup staticFilters;
    private final ViewGroup dynamicFilters;
    private final View progress;
    private final View retry;

    QuickFiltersHeaderHolder(View itemView, int layout) {
        super(itemView, layout);
        staticFilters = itemView.findViewById(R.id.static_filters);
        dynamicFilters = itemView.findViewById(R.id.dynamic_filters);
        progress = itemView.findViewById(R.id.filters_progress);
        retry = itemView.findViewById(R.id.filters_retry);
    }

    /**
     * Turning loading off leaves retry as it was, so an error shown just before stays visible.
     */
    void showLoadingState(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            retry.setVisibility(View.GONE);
        }
    }

    void showLoadingError(View.OnClickListener onRetry) {
        progress.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        retry.setOnClickListener(onRetry);
    }

    void displayFilterViews(List<? extends View> views) {
        retry.setVisibility(View.GONE);
        showIn(dynamicFilters, views);
    }

    void displayStaticFiltersViews(List<? extends View> views) {
        showIn(staticFilters, views);
    }

    private static void showIn(ViewGroup container, List<? extends View> views) {
        container.removeAllViews();
        if (views != null) {
            for (View v : views) {
                // Each view is detached from any former parent first, since addView throws for a
                // child that already has one; this lets the same view objects be shown again on a
                // later call.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                container.addView(v);
            }
        }
        // A null or empty list leaves the container cleared and hidden.
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
