/*
 * Lists the profile data scopes, each with a slug that serves as the requested scope name and as
 * its JSON key.
 */
package ng.jiji.app.pages.user.profile;

enum ProfileScope {

	USER_INFO("short_user_info"),
	ADS_COUNTS("ads_per_status_info"),
	FOLLOWERS("followers_info"),
	FEEDBACK("feedback_info"),
	ACCOUNT("account_info"),
	VIEWS_STATS("views_stats"),
	BALANCE("balance_info"),
	MANAGERS_HELP("managers_help");

	private final String slug;

	ProfileScope(String slug) {
		this.slug = slug;
	}

	public String getSlug() {
		return slug;
	}

}
