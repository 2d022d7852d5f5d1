/*
 * Turns a search-filter response body into a holder of the result count, the filter definitions,
 * the top-selection shortcuts and the sort options. Parser reads the JSON root in that order.
 * Filters must be parsed before the top-selection entries, because each entry looks up the filter
 * whose name equals its slug and copies whether that filter's input type is multiselect. The
 * filter and top-selection lists are empty rather than null when absent. The sort-order list stays
 * null unless the sort object has a non-empty types array.
 */
package ng.jiji.app.pages.search_filters;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterDynamicData {
	
	private final int totalFound;
	private final List<FilterParams> filtersData;
	private final List<TopSelectionFilter> topSelectionFilters;
	private final List<SortOrder> sortOrders;
	
	private FilterDynamicData(int totalFound, List<FilterParams> filtersData,
	                          List<TopSelectionFilter> topSelectionFilters, List<SortOrder> sortOrders) {
		this.totalFound = totalFound;
		this.filtersData = filtersData;
		this.topSelectionFilters = topSelectionFilters;
		this.sortOrders = sortOrders;
	}
	
	public List<FilterParams> getFiltersData() {
		return filtersData;
	}

	public List<SortOrder> getSortOrders() {
		return sortOrders;
	}

	public List<TopSelectionFilter> getTopSelectionFilters() {
		return topSelectionFilters;
	}

	public int getTotalFound() {
		return totalFound;
	}

	public static class Parser implements IObjectParser<FilterDynamicData> {
		@Override
		public FilterDynamicData parse(String responseBody, List<HttpHeader> headers) throws Exception {
			JSONObject root = new JSONObject(responseBody);

			// A missing or non-numeric found value gives 0.
			int totalFound = root.optInt("found", 0);

			List<FilterParams> filtersData = new ArrayList<>();
			JSONArray filters_node = root.optJSONArray("filters");
			if (filters_node != null) {
				final FilterParams.Converter converter = new FilterParams.Converter();

				for (int i = 0; i < filters_node.length(); i++) {
					filtersData.add(converter.parse(filters_node.optJSONObject(i)));
				}
			}

			List<TopSelectionFilter> topSelectionFilters = new ArrayList<>();
			JSONArray top_selection_nodes = root.optJSONArray("top_selection");
			if (top_selection_nodes != null) {
				for (int i = 0; i < top_selection_nodes.length(); i++) {
					JSONObject node =  top_selection_nodes.optJSONObject(i);
					if (node != null) {
						TopSelectionFilter topSelectionFilter = new TopSelectionFilter(node);
						// Only the first filter with a matching name counts. If nothing matches,
						// or no filters were parsed, the entry keeps whatever multi-select flag
						// the TopSelectionFilter constructor set.
						if (topSelectionFilter.getFilterSlug() != null && !filtersData.isEmpty()) {
							Stream.of(filtersData)
									.filter(fi -> topSelectionFilter.getFilterSlug().equals(fi.getName()))
									.findFirst()
									.executeIfPresent(fi -> topSelectionFilter.setMultiSelect("multiselect".equals(fi.getInputType())));
						}
						topSelectionFilters.add(topSelectionFilter);
					}
				}
			}

			// Stays null when sort or its types array is missing or empty, so getSortOrders can
			// return null; elements that are not objects are skipped.
			List<SortOrder> sortTypes = null;
			JSONObject sortObj = root.optJSONObject("sort");
			if (sortObj != null) {
				JSONArray types = sortObj.optJSONArray("types");
				if (types != null && types.length() > 0) {
					sortTypes = new ArrayList<>();
					for (int i = 0; i < types.length(); i++) {
						JSONObject o = types.optJSONObject(i);
						if (o != null) {
							sortTypes.add(new SortOrder(
									JSON.optString(o, "value"),
									JSON.optString(o, "name")
							));
						}
					}
				}
			}

			return new FilterDynamicData(totalFound, filtersData, topSelectionFilters, sortTypes);
		}
	}
}
