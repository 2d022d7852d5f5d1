/*
 * Holds one top-selection item of type "manual_select", read from its JSON title, filter name and
 * image URL. getFilters returns null, so TopSelectionFilter never takes its slug from this item.
 * The icon is fixed at 0, so hasIcon is false, and the count is fixed at -1. The badge is the only
 * field that changes after construction, through setBadge.
 */
package ng.jiji.bl_entities.filters;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class OtherSelectionFilterViewModel implements ITopSelectionValue {

	private final String title;
	private final String imageUrl;
	private final int icon;
	private String badge;
	private final String filterName;

	OtherSelectionFilterViewModel(JSONObject json) {
		title = json.optString("title");
		filterName = json.optString("filter_name");
		imageUrl = JSON.optString(json, "image_url");
		icon = 0;
	}

	@Override
	public JSONObject getFilters() {
		return null;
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
	public boolean hasImageUrl() {
		return imageUrl != null && !imageUrl.isEmpty();
	}

	@Override
	public String getBadge() {
		return badge;
	}

	@Override
	public int getIcon() {
		return icon;
	}

	@Override
	public boolean hasIcon() {
		return icon != 0;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setBadge(String text) {
		this.badge = text;
	}

	@Override
	public int getCount() {
		return -1;
	}
}
