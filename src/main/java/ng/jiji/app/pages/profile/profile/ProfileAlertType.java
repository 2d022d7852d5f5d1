/*
 * Maps alert slugs to alert types, each carrying an opaque ARGB color constant.
 */
package ng.jiji.app.pages.profile.profile;

enum ProfileAlertType {
    WARNING("warning", 0xFFFF9F10),
    DANGER("danger", 0xFFEB5757),
    SUCCESS("success", 0xFF3DB83A)
    ;

    /**
     * Matching is exact and case-sensitive; null or an unknown slug returns defaultValue, e.g.
     * fromSlug("Danger", WARNING) gives WARNING.
     */
    public static ProfileAlertType fromSlug(String slug, ProfileAlertType defaultValue) {
        if (slug == null) {
            return defaultValue;
        } else if (slug.equals(WARNING.slug)) {
            return WARNING;
        } else if (slug.equals(DANGER.slug)) {
            return DANGER;
        } else if (slug.equals(SUCCESS.slug)) {
            return SUCCESS;
        } else {
            return defaultValue;
        }
    }

    private final String slug;
    private final int color;

    ProfileAlertType(String slug, int color) {
        this.slug = slug;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getSlug() {
        return slug;
    }
}
