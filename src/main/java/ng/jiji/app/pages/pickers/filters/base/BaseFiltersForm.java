/*
 * Holds the dynamic filter fields that the factory builds from filter params, along with a
 * separately built sort order field. The filter list stays null until createDynamicFilters first
 * runs, and every lookup and copy treats null as empty. Fields are found by attribute id, by
 * parent id or by type, and their values are copied to and from a snapshot stream. getAllFields
 * and the lookups cover only the dynamic filters, never the sort order field.
 */
package ng.jiji.app.pages.pickers.filters.base;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.fields.CustomFiltersProvider;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.fields.SortOrderField;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.fields.delegates.IParentFormField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.regions.entities.Region;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;

public class BaseFiltersForm {

    protected final IFormFieldFactory fieldFactory;

    private List<BaseFormField> filters;
    protected SortOrderField sortOrderField;

    public BaseFiltersForm(IFormFieldFactory fieldFactory) {
        this.fieldFactory = fieldFactory;
    }

    public List<BaseFormField> getFilterFields() {
        return filters;
    }

    /**
     * Rebuilds the dynamic filter fields from the given params.
     *
     * @param newFiltersParams               - list of filter params
     * @param selectedTopLevelFilterFields   - top selection filters; not used here
     */
    protected void createDynamicFilters(
            List<? extends IFieldParams> newFiltersParams,
            List<? extends TopSelectionFilter> selectedTopLevelFilterFields) {

        // Replaces the whole list, so earlier field objects and their values are discarded;
        // callers read values back with loadValuesFromRequest.
        filters = fieldFactory.createFieldsList(newFiltersParams);
    }

    void createSortOrderField(
            final AdsListingSortParams sortParams,
            final OnItemSelectedListener<SortOrder> sortOrderPickedCallback
    ) {
        // The sort field uses the factory's picker delegate, so it opens pickers through the same
        // presenter as the other fields.
        sortOrderField = new SortOrderField(
                CustomFiltersProvider.sortOrderFilterParams(sortParams.getSortParamName()),
                sortParams.getSortOrders(),
                sortOrderPickedCallback,
                fieldFactory.getFieldPickerDelegate()
        );
    }

    public SortOrderField getSortOrderField() {
        return sortOrderField;
    }

    // region values loading / saving

    public void saveValuesToRequest(SearchRequestSnapshotStream requestData) {
        if (filters != null) {
            requestData.writeList(filters);
        }
    }

    public void loadValuesFromRequest(SearchRequestSnapshotStream requestData) {
        if (filters != null) {
            requestData.readList(filters);
        }
    }

    // endregion

    // region fields search

    public Optional<BaseFormField> findFieldWithAttributeId(int attributeId) {
        // Returns the first field with that attribute id, or an empty Optional when there is none
        // or the filters are not built yet.
        return getAllDynamicFilters()
                .filter(field -> field.getAttribute().getId() == attributeId)
                .findFirst();
    }

    /**
     * Walks up parent links starting from parentId itself: if attribute 3 has parent 2 and 2 has
     * parent 0, passing 3 yields [attr3, attr2]. A parent id with no matching field ends the walk.
     */
    List<IFieldParams> getAttributeDependencyTree(int parentId) {
        final List<IFieldParams> dependencyTree = new ArrayList<>();
        while (parentId > 0) {
            final int attributeId = parentId;
            final IFieldParams attribute = getAllDynamicFilters()
                    .filter(field -> field.getAttribute().getId() == attributeId)
                    .map(BaseFormField::getAttribute)
                    .findFirst()
                    .orElse(null);
            if (attribute != null) {
                dependencyTree.add(attribute);
                parentId = attribute.getParentId();
            } else {
                parentId = -1;
            }
        }
        return dependencyTree;
    }

    /**
     * Only the first CategoryField is updated; when there is none, nothing happens.
     */
    public void setFixedParentCategoryId(int fixedParentCategoryId) {
        getAllDynamicFilters()
                .filter(field -> field instanceof CategoryField)
                .map(field -> (CategoryField) field)
                .findFirst()
                .executeIfPresent(field -> field.setFixedParentCategoryId(fixedParentCategoryId));
    }

    public void onRegionChosen(final Region region) {
        getAllDynamicFilters()
                .filter(field -> field instanceof RegionField)
                .map(field -> (RegionField) field)
                .findFirst()
                .executeIfPresent(field -> field.updateRegion(region));
    }

    public void onCategoryChosen(final Category category) {
        getAllDynamicFilters()
                .filter(field -> field instanceof CategoryField)
                .map(field -> (CategoryField) field)
                .findFirst()
                .executeIfPresent(field -> field.updateCategory(category));
    }


    @SuppressWarnings("rawtypes")
    List<? extends BaseSelectionField<?>> getChildFields(IFieldParams attr) {
        return getAllDynamicFilters()
                .filter(field -> field.getAttribute().getParentId() == attr.getId()
                        && field instanceof BaseSelectionField)
                .map(field -> ((BaseSelectionField<?>) field))
                .toList();
    }

    @SuppressWarnings("unchecked")
    IFieldValue findParentFieldValue(int attrId) {
        final IParentFormField parentField = getAllDynamicFilters()
                .filter(field -> field.getAttribute().getId() == attrId
                        && field instanceof IParentFormField)
                .map(field -> (IParentFormField) field)
                .findFirst()
                .orElse(null);

        if (parentField != null) {
            return parentField.getValue();
        }

        return null;
    }

    // endregion

    // region lists

    protected Stream<BaseFormField> getAllDynamicFilters() {
        return filters == null ? Stream.empty() : Stream.of(filters);
    }

    /**
     * Returns a new list, so changes to it leave the form's list alone; the field objects
     * themselves are shared.
     */
    public List<BaseFormField> getAllFields() {
        final List<BaseFormField> resultingList = new ArrayList<>();
        if (filters != null) {
            resultingList.addAll(filters);
        }
        return resultingList;
    }

    // endregion
}
