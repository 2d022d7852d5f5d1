/*
 * One top-selection item that carries a filters object, a title, an image URL, and a count that is
 * -1 when absent. Badge and icon are fixed empty values. hash is computed once from the filters
 * converted to a map, and equals and hashCode use only hash, so items with different titles but
 * equal filters are equal, and all items without filters share 0.
 */
package ng.jiji.bl_entities.filters;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class TopSelectionItemViewModel implements ITopSelectionValue {

	private final String title;
	private final org.json.JSONObject filters;
	private final String imageUrl;
	private final int count;

	final int hash;

	TopSelectionItemViewModel(JSONObject json) {

		title = JSON.optString(json, "title");
		filters = json.optJSONObject("filters");
		imageUrl = JSON.optString(json, "image_url");
		count = json.optInt("count", -1);
		hash = filters != null ? JSON.jsonToMap(filters).hashCode() : 0;
	}


	@Override
	public JSONObject getFilters() {
		return filters;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public String getBadge() {
		return null;
	}

	@Override
	public int getIcon() {
		return 0;
	}

	@Override
	public boolean hasIcon() {
		return false;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean hasImageUrl() {
		return imageUrl != null && !imageUrl.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TopSelectionItemViewModel that = (TopSelectionItemViewModel) o;
		return hash == that.hash;
	}

	@Override
	public int hashCode() {
		return hash;
	}
}
