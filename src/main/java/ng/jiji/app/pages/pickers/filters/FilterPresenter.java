/*
 * Drives the filter picker screen: it restores the search request and an optional fixed top
 * category from saved state or the launching intent, builds the list of filter fields to show, and
 * writes edited field values back into the request. The request lives as a JSON string in bundles
 * and intents under the keys in Param. setInitialData must run before present or any save, apply
 * or clear call, because it creates searchRequest and searchRequestData and passes the fixed
 * category to the form. Applying hands the updated request to the view, while clearing resets it
 * and redraws the fields.
 */
package ng.jiji.app.pages.pickers.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.pages.pickers.filters.base.BaseFilterPresenter;
import ng.jiji.app.pages.pickers.filters.model.FiltersModel;
import ng.jiji.app.pages.pickers.filters.model.IFiltersModel;
import ng.jiji.app.pages.pickers.filters.view.IFilterView;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IFormFieldFactory;

import org.json.JSONObject;

public class FilterPresenter extends BaseFilterPresenter<IFilterView, IFiltersModel, FiltersForm> {

    FilterPresenter(IFilterView view, Context context) {
        super(view, new FiltersModel(context));
    }

    @Override
    protected FiltersForm createFiltersForm(IFormFieldFactory fieldsFactory) {
        return new FiltersForm(fieldsFactory);
    }

    /**
     * Saved state takes priority over the intent, so a recreated screen keeps in-progress edits
     * rather than the values it was launched with. If the saved JSON fails to parse, the exception
     * is caught and the intent is not tried.
     */
    public void setInitialData(Intent i, Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null && savedInstanceState.containsKey(Param.SEARCH_REQUEST)) {
                searchRequest = requestConverter.fromJSON(new JSONObject(savedInstanceState.getString(Param.SEARCH_REQUEST)));
            } else if (i != null && i.hasExtra(Param.SEARCH_REQUEST)) {
                searchRequest = requestConverter.fromJSON(new JSONObject(i.getStringExtra(Param.SEARCH_REQUEST)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whether nothing was found or parsing threw, a still-null request is replaced by one
        // built from an empty JSON object, so later calls can rely on a non-null request.
        if (searchRequest == null) {
            searchRequest = requestConverter.fromJSON(new JSONObject());
        }
        searchRequestData = new SearchRequestSnapshotStream(searchRequest);

        // A value of 0 means no fixed category; getIntExtra also falls back to 0 when the extra
        // holds no int.
        if (savedInstanceState != null && savedInstanceState.containsKey(Param.FIXED_TOP_CATEGORY)) {
            fixedTopCategoryId = savedInstanceState.getInt(Param.FIXED_TOP_CATEGORY);
        } else if (i != null && i.hasExtra(Param.FIXED_TOP_CATEGORY)) {
            fixedTopCategoryId = i.getIntExtra(Param.FIXED_TOP_CATEGORY, 0);
        } else {
            fixedTopCategoryId = 0;
        }
        filtersForm.setFixedParentCategoryId(fixedTopCategoryId);
    }

    public void saveToState(Bundle outState) {
        // Copies the current field values into the request first, so the saved JSON includes edits
        // that were never applied.
        filtersForm.saveValuesToRequest(new SearchRequestSnapshotStream(searchRequest));
        outState.putString(Param.SEARCH_REQUEST, requestConverter.toJSON(searchRequest, false).toString());
        // Only positive ids are stored, matching the 0 default used by setInitialData when the key
        // is absent.
        if (fixedTopCategoryId > 0) {
            outState.putInt(Param.FIXED_TOP_CATEGORY, fixedTopCategoryId);
        }
    }

    @Override
    public void present() {
        super.present();
        Crashlytics.log("filters page");
        // The tracking call is wrapped so that a failure while building the query params cannot
        // break showing the page.
        try {
            JijiApp.app().getGlobalScreenViewsTracker().trackScreenView("Filters",
                    requestConverter.toQueryParams(searchRequest, sortParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<? extends BaseFormField> getEnabledFilters() {
        List<BaseFormField> filters = new ArrayList<>();
        if (isCategoryChangeAllowed()) {
            filters.add(filtersForm.getCategoryField());
        }
        if (isRegionChangeAllowed()) {
            filters.add(filtersForm.getRegionField());
        }
        if (filtersForm.getFilterFields() != null) {
            filters.addAll(filtersForm.getFilterFields());
        }
        filters.add(filtersForm.getSortOrderField());
        return filters;
    }



    private boolean isCategoryChangeAllowed() {
        return fixedTopCategoryId != 29;
    }

    private boolean isRegionChangeAllowed() {
        return true;
    }

    /**
     * The form values are written into searchRequest before the view receives it, so the view gets
     * the edited request and not the one loaded at start.
     */
    void applyFilters() {
        filtersForm.saveValuesToRequest(new SearchRequestSnapshotStream(searchRequest));
        view.applySearchFilters(searchRequest);
    }


    /**
     * The form is reloaded from the cleared request so every field shows the reset values before
     * the fields are redrawn.
     */
    void clearFilters() {
        searchRequest.clearFilters();
        filtersForm.loadValuesFromRequest(searchRequestData);
        showFilterFields(false);
    }


    /**
     * These keys are shared by the launch intent, the result intent and the saved-state bundle, so
     * all three use the same format.
     */
    static class Param {
        static final String SEARCH_REQUEST = "search_request";
        static final String FIXED_TOP_CATEGORY = "fixed_top_category";
    }
}
