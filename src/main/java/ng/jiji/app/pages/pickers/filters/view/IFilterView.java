/*
 * Base filter view plus one call that takes a SearchRequest to apply.
 */
package ng.jiji.app.pages.pickers.filters.view;

import ng.jiji.app.pages.pickers.filters.base.IBaseFilterView;
import ng.jiji.bl_entities.search.SearchRequest;

public interface IFilterView extends IBaseFilterView {

    void applySearchFilters(SearchRequest request);

}
