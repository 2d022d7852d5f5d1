/*
 * Implemented by views that report how many filters are applied.
 */
package ng.jiji.app.pages.pickers.filters.view;

public interface IFilteredView {

    int getAppliedFiltersCount();

}
