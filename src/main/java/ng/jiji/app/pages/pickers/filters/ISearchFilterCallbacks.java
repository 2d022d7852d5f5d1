/*
 * Lets a page open the filter picker and receive the search request parsed from its result.
 */
package ng.jiji.app.pages.pickers.filters;

import ng.jiji.app.pages.pickers.filters.view.IFilteredView;
import ng.jiji.bl_entities.search.SearchRequest;

public interface ISearchFilterCallbacks extends IFilteredView {

    void openFiltersForPage();

    void applyFiltersToPage(SearchRequest request);

}
