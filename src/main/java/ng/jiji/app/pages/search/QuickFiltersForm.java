/*
 * Extends the base filters form for the quick filters bar. It narrows the category's dynamic
 * filters to header filters and those named by top selection items. It adds three extras the
 * parent does not know about: externally set fixed filters, the inherited sort order field and an
 * optional time period field. These extras are appended to the field list and written to and read
 * from search request snapshots after the parent's own fields. A category choice goes to a fixed
 * RentalTypeField when there is one, and to the parent otherwise.
 */
package ng.jiji.app.pages.search;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.app.common.entities.search.SearchTimePeriod;
import ng.jiji.app.fields.CustomFiltersProvider;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.fields.TimePeriodField;
import ng.jiji.app.pages.pickers.filters.base.BaseFiltersForm;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.ITopSelectionViewModel;
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.RentalTypeField;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;

public class QuickFiltersForm extends BaseFiltersForm {

    /**
     * Starts as an empty list, so getTopSelectionFilters returns a list before any category
     * filters are created; setTopSelectionFilters can still store null.
     */
    private List<? extends TopSelectionFilter> topSelectionFilters = Collections.emptyList();

    /**
     * Null means there are no fixed filters. When set, they are part of the field list, the
     * dynamic filter stream and snapshot save and load, and a RentalTypeField among them takes
     * over category choices.
     */
    private List<? extends BaseFormField> fixedFilters;

    /**
     * Set only by createTimePeriodField and cleared by removeTimePeriodField; while set, it is
     * appended to the field list and saved and loaded with the request.
     */
    private BaseFormField timePeriodField;

    QuickFiltersForm(IFormFieldFactory fieldFactory) {
        super(fieldFactory);
    }


    @Override
    protected void createDynamicFilters(List<? extends IFieldParams> dynamicFiltersParams, List<? extends TopSelectionFilter> categoryTopSelection) {
        // Collects the filter names that top selection "other" items point to. Example: a
        // FilterParams named price with isForHeader false is kept only if some
        // OtherSelectionFilterViewModel names price, while params that are not FilterParams always
        // pass.
        Set<String> topSelectionOtherFields = new HashSet<>();
        if (categoryTopSelection != null) {
            for (TopSelectionFilter filter : categoryTopSelection) {
                for (ITopSelectionViewModel model : filter.getItems()) {
                    if (model instanceof OtherSelectionFilterViewModel) {
                        OtherSelectionFilterViewModel otherSel = (OtherSelectionFilterViewModel) model;
                        topSelectionOtherFields.add(otherSel.getFilterName());
                    }
                }
            }
        }
        // keep only header filters and those referenced by top selection items
        super.createDynamicFilters(Stream.of(dynamicFiltersParams)
                .filter(fieldParams -> !(fieldParams instanceof FilterParams)
                        || ((FilterParams) fieldParams).isForHeader()
                        || topSelectionOtherFields.contains(fieldParams.getName()))
                .toList(),
                categoryTopSelection);
        // Stored after the parent call, with a null category list turned into the empty list.
        if (categoryTopSelection == null) {
            topSelectionFilters = Collections.emptyList();
        } else {
            topSelectionFilters = categoryTopSelection;
        }
    }

    public void setFixedFilters(List<? extends BaseFormField> fixedFilters) {
        this.fixedFilters = fixedFilters;
    }

    @Override
    public List<BaseFormField> getAllFields() {
        // Extras are appended to the list returned by the parent in a fixed order: fixed filters,
        // then the sort order field, then the time period field.
        List<BaseFormField> allFilters = super.getAllFields();
        if (fixedFilters != null) {
            allFilters.addAll(fixedFilters);
        }
        if (sortOrderField != null) {
            allFilters.add(sortOrderField);
        }
        if (timePeriodField != null) {
            allFilters.add(timePeriodField);
        }
        return allFilters;
    }

    @Override
    public Stream<BaseFormField> getAllDynamicFilters() {
        // Fixed filters come first, ahead of the parent's dynamic filters; the sort order and time
        // period fields are not in this stream.
        if (fixedFilters != null) {
            return Stream.concat(
                    Stream.of(fixedFilters),
                    super.getAllDynamicFilters());
        } else {
            return super.getAllDynamicFilters();
        }
    }


    @Override
    public void onCategoryChosen(Category category) {
        // With a fixed RentalTypeField, the choice only sets its value and the parent handling is
        // skipped. For example, category id 29 sets the value to 29 and a null category sets 0.
        if (this.fixedFilters != null) {
            RentalTypeField typeField = Stream.of(fixedFilters)
                    .filter(f -> f instanceof RentalTypeField)
                    .map(f -> (RentalTypeField) f)
                    .findFirst().orElse(null);
            if (typeField != null) {
                typeField.setValue(category == null ? 0 : category.id);
                return;
            }
        }
        super.onCategoryChosen(category);
    }

    public List<? extends BaseFormField> getFixedFilters() {
        return fixedFilters;
    }

    @Override
    public void saveValuesToRequest(SearchRequestSnapshotStream snapshot) {
        // Writes the parent values first, then fixed filters, sort order and time period.
        // loadValuesFromRequest reads in this same order, so the two sequences must change
        // together.
        super.saveValuesToRequest(snapshot);

        if (fixedFilters != null) {
            snapshot.writeList(fixedFilters);
        }

        if (sortOrderField != null) {
            snapshot.write(sortOrderField);
        }
        if (timePeriodField != null) {
            snapshot.write(timePeriodField);
        }
    }

    @Override
    public void loadValuesFromRequest(SearchRequestSnapshotStream snapshot) {
        // Each extra that is null at load time is skipped, just as a null extra is skipped when
        // saving.
        super.loadValuesFromRequest(snapshot);

        if (fixedFilters != null) {
            snapshot.readList(fixedFilters);
        }

        if (sortOrderField != null) {
            snapshot.read(sortOrderField);
        }
        if (timePeriodField != null) {
            snapshot.read(timePeriodField);
        }
    }

    /**
     * Builds params from the sort params' period parameter name and keeps the new field, so later
     * field lists and snapshots include it. A later call replaces the stored field.
     */
    public TimePeriodField createTimePeriodField(
            AdsListingSortParams sortParams,
            List<SearchTimePeriod> timePeriods,
            OnItemSelectedListener<SearchTimePeriod> listener
    ) {
        final IFieldParams periodFilterParams = CustomFiltersProvider.timePeriodFilterParams(
                sortParams.getPeriodParamName());
        TimePeriodField field = new TimePeriodField(
                periodFilterParams,
                timePeriods,
                listener,
                fieldFactory.getFieldPickerDelegate()
        );
        timePeriodField = field;
        return field;
    }

    /**
     * Detaches the view before dropping the field; does nothing when no time period field is set.
     */
    public void removeTimePeriodField() {
        if (timePeriodField != null) {
            timePeriodField.detachView();
            timePeriodField = null;
        }
    }

    public List<? extends TopSelectionFilter> getTopSelectionFilters() {
        return topSelectionFilters;
    }

    /**
     * Unlike createDynamicFilters, this setter stores the list as given, including null.
     */
    public void setTopSelectionFilters(List<? extends TopSelectionFilter> topSelectionFilters) {
        this.topSelectionFilters = topSelectionFilters;
    }

}
