/*
 * Parses a top-selection block from JSON into a display style and a list of items, then settles
 * the filter slug. Items of type "manual_select" become OtherSelectionFilterViewModel, items of
 * type "filters" become TopSelectionItemViewModel, and items of any other type are dropped. The
 * slug comes from "filter_name" when that key is present. Multi-select is not read from JSON: it
 * starts false, and only setMultiSelect changes it.
 */
package ng.jiji.bl_entities.filters;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopSelectionFilter {

	private final String filterSlug;
	private final Style style;
	private final List<ITopSelectionValue> items;
	private boolean isMultiSelect;

	public enum Style {UNKNOWN, ROW, GRID}

	public TopSelectionFilter(JSONObject root) {
		String jsonStyle = root.optString("style");
		// Any style other than "row" or "grid" maps to UNKNOWN, including a missing key, for which
		// optString gives "".
		switch (jsonStyle) {

			case "row":
				style = Style.ROW;
				break;

			case "grid":
				style = Style.GRID;
				break;

			default:
				style = Style.UNKNOWN;
				break;
		}


		items = new ArrayList<>();
		JSONArray itemsArray = root.optJSONArray("items");

		for (int i = 0; i < itemsArray.length(); i++) {
			JSONObject itemJson = itemsArray.optJSONObject(i);
			String type = itemJson.optString("type");
			switch (type) {
				case "manual_select":
					items.add(new OtherSelectionFilterViewModel(itemJson));
					break;
				case "filters":
					items.add(new TopSelectionItemViewModel(itemJson));
					break;
			}
		}

		// without an explicit filter name, the first key of the first non-empty item filters is used
		String responseSlug = JSON.optString(root, "filter_name");
		filterSlug = responseSlug != null
				? responseSlug
				: Stream.of(items)
					.filter(i -> i.getFilters() != null && i.getFilters().length() > 0)
					.map(i -> i.getFilters().keys().next())
					.findFirst().orElse(null);
	}

	public String getFilterSlug() {
		return filterSlug;
	}

	public List<ITopSelectionValue> getItems() {
		return items;
	}

	public Style getStyle() {
		return style;
	}

	public boolean isMultiSelect() {
		return isMultiSelect;
	}

	public void setMultiSelect(boolean multiSelect) {
		isMultiSelect = multiSelect;
	}

}
