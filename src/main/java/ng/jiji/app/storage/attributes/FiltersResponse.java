/*
 * Holds the parsed result of a category filters response together with the JSON root it came from.
 * That root is readable only inside the package through getRawData. The only constructor sets
 * isDataValid to true, so no instance reports invalid data. The lists are stored as given and
 * returned by reference.
 */
package ng.jiji.app.storage.attributes;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltersResponse {

    private final JSONObject rawData;
    private final List<FilterParams> filtersParams;
    private final List<TopSelectionFilter> topSelectionFilters;
    private final boolean isDataValid;

    FiltersResponse(JSONObject rawData, List<FilterParams> filtersParams, List<TopSelectionFilter> topSelectionFilters) {

        this.rawData = rawData;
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

    /**
     * Reads a category filters response: "filters" (in their order) and "top_selection"; a top
     * selection is multi-select when the filter of its slug is.
     */
    public static class Parser implements IObjectParser<FiltersResponse> {

        @Override
        public FiltersResponse parse(String responseBody, List<HttpHeader> headers) throws Exception {
            // A malformed body makes the JSONObject constructor throw, and that exception reaches
            // the caller; headers are ignored.
            return parse(new JSONObject(responseBody));
        }

        public FiltersResponse parse(JSONObject root) {
            List<FilterParams> filters = new ArrayList<>();
            // A missing or non-array "filters" node yields an empty list, and entries that are not
            // objects are skipped.
            JSONArray filtersNode = root.optJSONArray("filters");
            if (filtersNode != null) {
                FilterParams.Converter converter = new FilterParams.Converter();
                for (int i = 0; i < filtersNode.length(); i++) {
                    JSONObject node = filtersNode.optJSONObject(i);
                    if (node != null) filters.add(converter.parse(node));
                }
            }
            List<TopSelectionFilter> topSelection = new ArrayList<>();
            JSONArray topNodes = root.optJSONArray("top_selection");
            if (topNodes != null) {
                for (int i = 0; i < topNodes.length(); i++) {
                    JSONObject node = topNodes.optJSONObject(i);
                    if (node == null) continue;
                    // Filters are parsed first so that each top selection can be matched against
                    // them here.
                    TopSelectionFilter top = new TopSelectionFilter(node);
                    String slug = top.getFilterSlug();
                    if (slug != null) {
                        // The first filter whose name equals the slug decides. Example: slug
                        // "brand" with a filter named "brand" of input type "multiselect" sets
                        // multi-select true, and any other input type sets false. With no match or
                        // no slug, setMultiSelect is not called.
                        for (FilterParams f : filters) {
                            if (slug.equals(f.getName())) {
                                top.setMultiSelect("multiselect".equals(f.getInputType()));
                                break;
                            }
                        }
                    }
                    topSelection.add(top);
                }
            }
            // The root is kept whole, not only the parsed parts.
            return new FiltersResponse(root, filters, topSelection);
        }
    }
}
