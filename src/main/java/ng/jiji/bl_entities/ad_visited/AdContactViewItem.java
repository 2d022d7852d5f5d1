/*
 * An ad plus the id, name and avatar URL of the user who viewed its contacts; only code in this
 * package can create or fill it.
 */
package ng.jiji.bl_entities.ad_visited;

import ng.jiji.bl_entities.ad.AdItem;

public class AdContactViewItem extends AdItem {

	String cvUserAvatarUrl;
	int cvUserId;
	String cvUserName;

	AdContactViewItem() {}

	public String getCvUserAvatarUrl() {
		return cvUserAvatarUrl;
	}

	public int getCvUserId() {
		return cvUserId;
	}

	public String getCvUserName() {
		return cvUserName;
	}
}
