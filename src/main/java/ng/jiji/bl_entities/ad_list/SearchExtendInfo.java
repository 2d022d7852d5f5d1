/*
 * A list entry offering to widen a search: its title, the URL to load, how many more ads it
 * brings, and whether the user must confirm first.
 */
package ng.jiji.bl_entities.ad_list;

import ng.jiji.bl_entities.list_item.IListItem;

public class SearchExtendInfo implements IListItem {

	private final String title;
	private final int extendAds;
	private final String extendUrl;
	private boolean confirmNeededToExtend;

	public SearchExtendInfo(String title, String extendUrl, int extendAds,
							boolean confirmNeededToExtend) {
		this.title = title;
		this.extendAds = extendAds;
		this.extendUrl = extendUrl;
		this.confirmNeededToExtend = confirmNeededToExtend;
	}

	public int getExtendAdsCount() {
		return extendAds;
	}

	public String getExtendUrl() {
		return extendUrl;
	}

	public String getTitle() {
		return title;
	}

	public boolean isConfirmNeededToExtend() {
		return confirmNeededToExtend;
	}

	/**
	 * Confirmation is one-way: no method sets the flag back to true for this object.
	 */
	public void setExtendConfirmed() {
		this.confirmNeededToExtend = false;
	}
}
