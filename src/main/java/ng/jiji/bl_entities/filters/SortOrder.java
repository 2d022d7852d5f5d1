package ng.jiji.bl_entities.filters;

/**
 * A sort order of advert lists: the slug sent as the sort parameter and its title.
 */
public class SortOrder {

    private final String slug;
    private final String title;

    public SortOrder(String slug, String title) {
        this.slug = slug;
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SortOrder && (slug == null ? ((SortOrder) o).slug == null : slug.equals(((SortOrder) o).slug));
    }

    @Override
    public int hashCode() {
        return slug == null ? 0 : slug.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
