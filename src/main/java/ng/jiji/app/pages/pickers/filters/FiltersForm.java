/*
 * Extends the base filter form with a category field and a region field that permits parent
 * regions, both created through the field factory. It keeps them in sync with a search request
 * stream, and it routes category, region and fixed-parent choices to those fields.
 */
package ng.jiji.app.pages.pickers.filters;

import ng.jiji.app.fields.CustomFiltersProvider;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.pages.pickers.filters.base.BaseFiltersForm;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.regions.entities.Region;

public class FiltersForm extends BaseFiltersForm {
    private CategoryField categoryField;
    private RegionField regionField;

    FiltersForm(IFormFieldFactory fieldFactory) {
        super(fieldFactory);
        // The casts assume the factory returns a CategoryField and a RegionField for these
        // parameter sets; any other type throws ClassCastException here.
        categoryField = (CategoryField) fieldFactory.createFormField(CustomFiltersProvider.categoryFilterParams());
        regionField = (RegionField) fieldFactory.createFormField(CustomFiltersProvider.regionFilterParams());
        regionField.setParentAllowed(true);
    }

    CategoryField getCategoryField() {
        return categoryField;
    }

    RegionField getRegionField() {
        return regionField;
    }

    @Override
    public void saveValuesToRequest(SearchRequestSnapshotStream requestData) {
        // Writes use the same order as the reads in loadValuesFromRequest: base fields first, then
        // category, region and sort order.
        super.saveValuesToRequest(requestData);

        requestData.write(categoryField);
        requestData.write(regionField);
        requestData.write(sortOrderField);
    }

    @Override
    public void loadValuesFromRequest(SearchRequestSnapshotStream requestData) {
        super.loadValuesFromRequest(requestData);

        requestData.read(categoryField);
        requestData.read(regionField);
        requestData.read(sortOrderField);
    }

    @Override
    public void setFixedParentCategoryId(int fixedCatId) {
        // The field is null only if this runs before the constructor assigns it, for example from
        // the base constructor after super(). In that case the base handling applies. The same
        // holds for the two methods below.
        if (categoryField != null) {
            categoryField.setFixedParentCategoryId(fixedCatId);
        } else {
            super.setFixedParentCategoryId(fixedCatId);
        }
    }

    @Override
    public void onRegionChosen(Region region) {
        if (regionField != null) {
            regionField.updateRegion(region);
        } else {
            super.onRegionChosen(region);
        }
    }

    @Override
    public void onCategoryChosen(Category category) {
        if (categoryField != null) {
            categoryField.updateCategory(category);
        } else {
            super.onCategoryChosen(category);
        }
    }
}
