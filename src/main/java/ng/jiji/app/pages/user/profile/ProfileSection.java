/*
 * Profile page sections; each ordinal also serves as a list view type.
 */
package ng.jiji.app.pages.user.profile;

enum ProfileSection {

	ADVERTS,
	PREMIUM,
	MANAGERS_HELP,
	STATISTICS,
	FEEDBACK,
	FOLLOWERS,
	NOTIFICATIONS,
	SETTINGS

}
