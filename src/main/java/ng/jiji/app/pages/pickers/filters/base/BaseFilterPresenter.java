/*
 * Drives a filter picker screen by keeping a SearchRequest and a SearchRequestSnapshotStream in
 * step with the filter form, and by asking the model for each category's filter definitions and
 * for value counts. The constructor builds the field factory, the form and its sort order field.
 * searchRequest and searchRequestData are not assigned here and must be set before present() runs,
 * because it dereferences them. present() fills the form from the snapshot and then loads the
 * category's filters. Picker, category, region and value-picked callbacks update the request or
 * snapshot and redraw through the view. Async callbacks check isFinishing() or the current
 * category id before they touch the view.
 */
package ng.jiji.app.pages.pickers.filters.base;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.fields.CustomFiltersProvider;
import ng.jiji.app.fields.DefaultFilterFieldsFactory;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.pages.pickers.category.ICategoryChosenListener;
import ng.jiji.app.pages.pickers.filters.model.IFiltersModel;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.FilterRange;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.fields.delegates.IAttributeValuesProvider;
import ng.jiji.app.fields.delegates.ICategoryIdChangedListener;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.IBaseRequestCallback;

public abstract class BaseFilterPresenter<
        IView extends IBaseFilterView,
        IModel extends IFiltersModel,
        IForm extends BaseFiltersForm>

        extends BaseFormPresenter<IView>
        implements IFormFieldPickerDelegate,
        IParentFieldValueChangedListener, IAttributeValuesProvider,
        ICategoryChosenListener, IRegionChosenListener,
        ICategoryIdChangedListener {

    /**
     * Turns searchRequest into the filter params sent with each value-count request in
     * getFieldValues.
     */
    protected final SearchRequestConverter requestConverter = new SearchRequestConverter();

    protected final IModel model;

    /**
     * Field values pass through this stream: the form reads from it after filters are rebuilt, and
     * each pick writes the changed field back to it.
     */
    protected SearchRequestSnapshotStream searchRequestData;
    protected SearchRequest searchRequest;

    /**
     * Field initializers run before the constructor body, so createFiltersFieldFactory is called
     * during construction; an override must not rely on subclass fields, which are still unset at
     * that point.
     */
    protected final IFormFieldFactory fieldFactory = createFiltersFieldFactory();
    protected final IForm filtersForm;

    /**
     * Used as the category id when the request has none or the chosen category is null; a value of
     * 0 or less means no fixed category, which also makes isPriceEnabled skip its first check.
     */
    protected int fixedTopCategoryId;

    protected final AdsListingSortParams sortParams;

    /**
     * Order matters here: sortParams must be read before createSortOrderField uses it, and the
     * abstract createFiltersForm receives the factory that the initializer has already built.
     */
    public BaseFilterPresenter(final IView view, final IModel model) {
        super(view);

        this.model = model;

        sortParams = model.getSortParams();

        filtersForm = createFiltersForm(fieldFactory);

        filtersForm.createSortOrderField(sortParams, this::setSortOrder);
    }

    /**
     * Picker fields and dynamic select fields get this presenter as their delegate and listener,
     * so value requests and parent-change notifications come back to openFieldValuePicker,
     * getFieldValues and onParentFieldValueChanged.
     */
    protected IFormFieldFactory createFiltersFieldFactory() {
        return new DefaultFilterFieldsFactory()
                .withPickerFields(this)
                .withCategoryField(JijiApp.app().getCategoriesProvider())
                .withRegionField(JijiApp.app().getRegionsProvider())
                .withDynamicSelectFields(this, this);
    }

    protected void present() {
        // A request with no category (0 or less) falls back to the fixed top category, so
        // loadFiltersForCategory has an id to fetch when one is fixed.
        if (searchRequest.getCategoryId() <= 0) {
            searchRequest.setCategoryId(fixedTopCategoryId);
        }

        // Before the first createDynamicFilters the filter list is null and this call does
        // nothing; loadFiltersForCategory reads the values in again once the fetched fields exist.
        filtersForm.loadValuesFromRequest(searchRequestData);
        loadFiltersForCategory();
    }

    protected void showFilterFields(boolean instantly) {
        final List<? extends BaseFormField> visible = getEnabledFilters();
        view.showFilters(visible, instantly);
    }

    /**
     * Limits the base presenter's field operations to the enabled subset chosen by the subclass.
     */
    @Override
    protected Stream<BaseFormField> getFieldsStream() {
        return Stream.of(getEnabledFilters());
    }

    // region IFormFieldPickerDelegate
    @Override
    public void openFieldValuePicker(BaseFormField providerField) {
        if (isFinishing()) {
            return;
        }

        // Selection fields first load their possible values through openSelectionPicker; other
        // fields open the picker straight away.
        if (providerField instanceof BaseSelectionField) {
            openSelectionPicker((BaseSelectionField) providerField);
            return;
        }

        if (isFinishing()){
            return;
        }
        view.openFieldValuePicker(providerField);
    }

    /**
     * A dependent field (parentId > 0) whose parent has no value is not opened. Instead, the user
     * is told to pick that parent, by its title if the parent field exists in the form, or with a
     * generic message otherwise.
     */
    @SuppressWarnings("unchecked")
    private void openSelectionPicker(BaseSelectionField<?> providerField) {
        final IFieldParams attr = providerField.getAttribute();
        final int parentId = attr.getParentId();
        if (parentId > 0) {
            final IFieldValue parentAttrValue = filtersForm.findParentFieldValue(parentId);
            if (parentAttrValue == null) {
                if (isFinishing()) {
                    return;
                }
                filtersForm.findFieldWithAttributeId(parentId)
                        .executeIfPresent(field -> view.showInstantMessage(
                                1000,
                                R.string.choose_parent_attr_first,
                                field.getAttribute().getTitle()))
                        .executeIfAbsent(() -> view
                                .showInstantMessage(1000, R.string.fill_parent_attrs_first));
                return;
            }
        }

        // Drops any cached values so the callback below works from a fresh result.
        providerField.setPossibleValues(null);
        providerField.withPossibleValues(response -> {
            if (isFinishing()) {
                return;
            }
            if (response.isSuccess()) {
                final List<? extends IFieldValue> values = response.getResult();
                // With no values, a top-level field reports the error without a chain; a dependent
                // field also passes its parent chain from getAttributeDependencyTree.
                if (values == null || values.isEmpty()) {
                    if (parentId <= 0) {
                        view.showNoAttrValuesError(providerField.getAttribute(), null);
                    } else {
                        final List<IFieldParams> dependencyTree = filtersForm.getAttributeDependencyTree(parentId);
                        view.showNoAttrValuesError(providerField.getAttribute(), dependencyTree);
                    }
                } else {
                    // Reorders the values so options with count > 0 come first, each group keeping
                    // its order; for counts [0, 3, 0, 5] the list becomes [3, 5, 0, 0]. When every
                    // count is positive, or none is, setPossibleValues is not called again.
                    final List selected = Stream.of(response.getResult())
                            .filter(v -> v.getCount() > 0)
                            .collect(Collectors.toList());

                    if (!selected.isEmpty() && selected.size() != response.getResult().size()) {
                        // show options with count > 0 first;
                        selected.addAll(Stream.of(response.getResult())
                                .filter(v -> v.getCount() <= 0)
                                .toList());

                        providerField.setPossibleValues(selected);
                    }
                    view.openFieldValuePicker(providerField);
                }
            } else {
                view.showInstantMessage(1000, R.string.error_loading_attribute_values_tmpl, providerField.getAttribute().getTitle());
            }
        });
    }

    @Override
    public void getFieldValues(IFieldParams attr, final IBaseRequestCallback<List<? extends IFieldValue>> callback) {
        // Writes the form's current values into the snapshot before the filter params are built
        // from searchRequest.
        filtersForm.saveValuesToRequest(searchRequestData);

        model.getFilterValuesWithCounts(
                searchRequest.getCategoryId(),
                attr.getName(),
                requestConverter.toFilterParams(searchRequest),
                response -> {
                    // Once the view is gone the callback is never invoked, so callers must not
                    // wait on it.
                    if (view != null && !view.isFinishing()) {
                        callback.onResult(response);
                    }
                }
        );
    }
    // endregion

    @Override
    public void onCategoryChosen(Category category) {
        // A category change drops the filters tied to the old category, falls back to
        // fixedTopCategoryId for a null category, and rebuilds the fields for the new one.
        filtersForm.onCategoryChosen(category);

        searchRequest.clearCategoryRelatedFilters();
        searchRequest.setCategoryId(category == null ? fixedTopCategoryId : category.id);

        loadFiltersForCategory();
    }

    @Override
    public void onRegionChosen(Region region) {
        filtersForm.onRegionChosen(region);

        // The chosen region also becomes the model's default user region; a null region clears the
        // request's region to 0.
        model.setDefaultUserRegion(region);

        searchRequest.setRegionId(region != null ? region.id : 0);
    }

    // region IParentFieldValueChangedListener
    @SuppressWarnings("unchecked")
    @Override
    public void onParentFieldValueChanged(IFieldParams attr, IFieldValue value) {
        // Only direct children of attr are reset; each loses its cached values and its current
        // value, and the cleared value is written to the snapshot so a stale child choice does not
        // survive.
        final List<? extends BaseSelectionField<?>> children = filtersForm.getChildFields(attr);
        for (BaseSelectionField childField : children) {
            childField.setPossibleValues(null);
            childField.clearValue();
            searchRequestData.write(childField);
        }
    }
    // endregion

    @Override
    public void onRangeFieldPicked(IFieldParams params) {
        super.onRangeFieldPicked(params);

        // Range fields are matched by attribute name, and every match is written to the snapshot.
        Stream.of(filtersForm.getAllFields())
                .filter(f -> f.getAttribute().getName().equals(params.getName()))
                .forEach(f -> searchRequestData.write(f.getAttribute(), f));
    }

    @Override
    public void onSelectValuePicked(int attributeId, IFieldValue value) {
        super.onSelectValuePicked(attributeId, value);
        filtersForm.findFieldWithAttributeId(attributeId)
                .executeIfPresent(field -> searchRequestData.write(field.getAttribute(), field));
    }

    @Override
    public void onMultiSelectValuesPicked(IFieldParams attribute, Set<Integer> newSelection) {
        super.onMultiSelectValuesPicked(attribute, newSelection);
        filtersForm.findFieldWithAttributeId(attribute.getId())
                .executeIfPresent(field -> searchRequestData.write(field.getAttribute(), field));
    }

    /* Attr loading */

    public void loadFiltersForCategory() {
        filtersForm.createDynamicFilters(
                Collections.emptyList(),
                Collections.emptyList()
        );

        showFilterFields(false);

        if (searchRequest.getCategoryId() <= 0) {
            return; // no category selected, nothing to load
        }

        // Captured so a late response for an earlier category is dropped: if the user picks
        // category 5 and then 7 before 5's response arrives, 5's response fails the check below
        // and returns.
        final int categoryId = searchRequest.getCategoryId();

        view.showFiltersLoadingState(true);
        model.getCategoryFilters(categoryId, baseResponse -> {
            if (categoryId != searchRequest.getCategoryId()) {
                return;
            }

            if (view != null && !view.isFinishing()) {
                view.showFiltersLoadingState(false);
            }

            if (baseResponse.isSuccess() && baseResponse.getResult() != null && baseResponse.getResult().isDataValid()) {
                final List<FilterParams> params = baseResponse.getResult().getFiltersParams();

                // The price range filter is appended to the list from the response, so that list
                // must accept additions.
                if (isPriceEnabled()) {
                    final FilterParams priceParams = (FilterParams) CustomFiltersProvider.priceRangeFilterParams("price_range", true);
                    priceParams.setMin(new FilterRange("price_min", 0));
                    priceParams.setMax(new FilterRange("price_max", 0));

                    params.add(priceParams);
                }

                filtersForm.createDynamicFilters(
                        params,
                        baseResponse.getResult().getTopSelectionFilters()
                );
                // Values are read in again only after the new fields exist, because
                // createDynamicFilters replaces the field objects.
                filtersForm.loadValuesFromRequest(searchRequestData);

                if (view != null && !view.isFinishing()) {
                    showFilterFields(true);
                }

            } else {
                if (view != null && !view.isFinishing()) {
                    view.showFiltersLoadingError();
                }
            }
        });
    }

    /**
     * Price is allowed unless the fixed category, the current category or its parent is rejected
     * by isPriceAllowed. With no category selected it returns true; a current category whose
     * parentId is 110 returns false; a failed category lookup falls back to true.
     */
    private boolean isPriceEnabled() {
        if (fixedTopCategoryId > 0 && !isPriceAllowed(fixedTopCategoryId)) {
            return false;
        }

        if (searchRequest.getCategoryId() <= 0) {
            return true;
        }
        if (!isPriceAllowed(searchRequest.getCategoryId())) {
            return false;
        }

        try {
            final Category category = JijiApp.app().getCategoriesProvider()
                    .getCategory(searchRequest.getCategoryId());

            if (category != null) {
                if (!isPriceAllowed(category.id)) {
                    return false;
                }
                if (!isPriceAllowed(category.parentId)) {
                    return false;
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    public SearchRequest getSearchRequest() {
        return searchRequest;
    }

    // region ICategoryIdChangedListener
    @Override
    public void onCategoryIdChanged(int categoryId) {
        searchRequest.setCategoryId(categoryId);
        Stream.of(filtersForm.getAllFields())
                .forEach(field -> {
                    if (field instanceof ICategoryIdChangedListener) {
                        ((ICategoryIdChangedListener) field).onCategoryIdChanged(categoryId);
                    } else if (field instanceof CategoryField) {
                        ((CategoryField) field).setValue(categoryId);
                    }
                });
    }
    // endregion

    public void setSortOrder(SortOrder sortOrder) {
        searchRequest.setSort(sortOrder.getSlug());
    }

    /* Utils */

    protected abstract IForm createFiltersForm(IFormFieldFactory fieldFactory);

    /**
     * The fields shown to the user, which are also the ones getFieldsStream exposes.
     */
    protected abstract List<? extends BaseFormField> getEnabledFilters();

    // the price filter is not offered for categories 47 and 110
    private boolean isPriceAllowed(int categoryId) {
        return categoryId != 47
                && categoryId != 110;
    }
}
