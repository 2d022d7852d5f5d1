/*
 * Declares the data calls the filter screen needs: loading category filters and filter values with
 * counts asynchronously through callbacks, saving a default user region, and reading listing sort
 * parameters.
 */
package ng.jiji.app.pages.pickers.filters.model;

import java.util.List;
import java.util.Map;

import ng.jiji.app.storage.attributes.FiltersResponse;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

public interface IFiltersModel {

    void getCategoryFilters(int categoryId, IBaseRequestCallback<FiltersResponse> callback);

    void getFilterValuesWithCounts(int regionId,
                                          String ad_type, Map<String, String> params,
                                          IBaseRequestCallback<List<? extends IFieldValue>> callback);

    void setDefaultUserRegion(Region region);

    AdsListingSortParams getSortParams();

}
