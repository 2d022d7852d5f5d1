/*
 * Lists the alert severities. Each has the slug used in alert JSON and a packed ARGB color that
 * the alerts view uses for the alert dot and title.
 */
package ng.jiji.app.pages.user.profile;

enum ProfileAlertType {

	WARNING("warning", 0xFFFF9F10),
	DANGER("danger", 0xFFEB5757),
	SUCCESS("success", 0xFF3DB83A);

	private final String slug;
	private final int color;

	ProfileAlertType(String slug, int color) {
		this.slug = slug;
		this.color = color;
	}

	public String getSlug() {
		return slug;
	}

	public int getColor() {
		return color;
	}

	/**
	 * Matches the slug exactly, case included. Null or any other value returns byDefault.
	 */
	public static ProfileAlertType fromSlug(String slug, ProfileAlertType byDefault) {
		if (slug == null) {
			return byDefault;
		}
		if (slug.equals(WARNING.slug)) {
			return WARNING;
		}
		if (slug.equals(DANGER.slug)) {
			return DANGER;
		}
		if (slug.equals(SUCCESS.slug)) {
			return SUCCESS;
		}
		return byDefault;
	}
}
