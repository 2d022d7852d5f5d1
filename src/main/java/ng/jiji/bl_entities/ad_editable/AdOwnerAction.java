/*
 * Lists the actions an owner can take on an ad, each pairing the slug used in data with a string
 * resource for its title; parseSlug turns a slug back into a constant.
 */
package ng.jiji.bl_entities.ad_editable;

import ng.jiji.app.R;

public enum AdOwnerAction {

	CLOSE("close", R.string.ad_action_close),
	DELETE("delete", R.string.delete),
	RENEW("renew", R.string.ad_action_renew),
	EDIT("edit", R.string.ad_action_edit),
	REACTIVATE("reactivate", R.string.ad_action_reactivate),
	TOP("top", R.string.ad_action_top),
	MOVE_BOOSTER("move_booster", R.string.ad_action_move_booster),
	APPLY_BOOSTER("apply_booster", R.string.ad_action_apply_booster),
	PUBLISH("publish", R.string.ad_action_publish),
	SEE_ORIGINAL("see_original", R.string.ad_action_see_original),
	ACCEPT_BID("accept_bid", R.string.ad_action_accept_bid),
	DENY_BID("deny_bid", R.string.ad_action_deny_bid),
	SELL_WITH_AGENT("sell_with_agent", R.string.ad_action_sell_with_agent),
	POST_REGULAR("post_regular", R.string.ad_action_post_regular),
	;

	private final String slug;
	private final int title;
	private final int hashCode;

	AdOwnerAction(String slug, int title) {
		this.slug = slug;
		this.title = title;
		// The slug hash is computed once here so that parseSlug compares ints instead of strings.
		this.hashCode = slug.hashCode();
	}

	public static AdOwnerAction parseSlug(String slug) {
		// A null slug throws NullPointerException here; an unknown slug falls through the loop and
		// returns null.
		final int hash = slug.hashCode();
		for (AdOwnerAction type : values()) {
			if (type.hashCode == hash) {
				return type;
			}
		}
		return null;
	}

	public String getSlug() {
		return slug;
	}

	public int getTitle() {
		return title;
	}
}
