/*
 * Pairs a list of ads with a found count, which can differ from the list size.
 */
package ng.jiji.bl_entities.ad_list;

import java.util.List;

import ng.jiji.bl_entities.ad.AdItem;

public class BaseAdList {

	private List<AdItem> items;
	private int found;

	public BaseAdList() { }

	public BaseAdList(List<AdItem> items) {
		this.items = items;
		// Without an explicit count, found is the list size, or 0 for a null list.
		this.found = items != null ? items.size() : 0;
	}

	public BaseAdList(List<AdItem> items, int found) {
		this.items = items;
		this.found = found;
	}

	public int getFound() {
		return found;
	}

	public List<AdItem> getItems() {
		return items;
	}

	public void setFound(int found) {
		this.found = found;
	}

	public void setItems(List<AdItem> items) {
		this.items = items;
	}
}
