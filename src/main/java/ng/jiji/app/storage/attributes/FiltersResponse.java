package ng.jiji.app.storage.attributes;

import java.util.List;

import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.TopSelectionFilter;

import org.json.JSONObject;

/**
 * Holds parsed filter parameters, top-selection filters and the JSON they came from.
 */
public class FiltersResponse {

    private final JSONObject rawData;
    private final List<FilterParams> filtersParams;
    private final List<TopSelectionFilter> topSelectionFilters;
    /**
     * This is set only in the constructor, to true, so isDataValid() always returns true.
     */
    private final boolean isDataValid;

    FiltersResponse(JSONObject rawData, List<FilterParams> filtersParams, List<TopSelectionFilter> topSelectionFilters) {

        this.rawData = rawData;
        // The lists are stored as passed, not copied.
        this.filtersParams = filtersParams;
        this.topSelectionFilters = topSelectionFilters;
        isDataValid = true;
    }

    public List<FilterParams> getFiltersParams() {
        return filtersParams;
    }

    JSONObject getRawData() {
        return rawData;
    }

    public List<TopSelectionFilter> getTopSelectionFilters() {
        return topSelectionFilters;
    }

    public boolean isDataValid() {
        return isDataValid;
    }
}
