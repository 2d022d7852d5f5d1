/*
 * Three mime types with their standard text, read through getSlug: JPEG gives "image/jpeg".
 */
package ng.jiji.utils.files;

public enum MimeType {
    PDF("application/pdf"),
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String slug;

    MimeType(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}
