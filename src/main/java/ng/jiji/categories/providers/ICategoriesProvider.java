package ng.jiji.categories.providers;

import java.util.List;
import java.util.Set;

import ng.jiji.categories.entities.Category;
import ng.jiji.utils.interfaces.ITreeItemProvider;

/**
 * The category tree of the app, as stored on the device.
 */
public interface ICategoriesProvider extends ICategoryProvider, ITreeItemProvider<Category> {

    /** The category, or null when the id is unknown. */
    @Override
    Category getCategory(int id);

    /** As getCategory, for the callers that check for null. */
    Category getCategoryNullable(int id);

    /** The children of a category (0 gives the top level), in their display order. */
    List<Category> getCategories(int parentId);

    /**
     * The children of a category.
     *
     * @param includeEmpty keep the categories without adverts
     */
    List<Category> getChildCategories(int parentId, boolean includeEmpty);

    /** The id of the category with this slug, 0 when there is none. */
    int getCategoryId(String slug);

    String getCategorySlug(int id);

    String getCategoryTitle(int id);

    /** The parent's id, 0 for a top-level or unknown category. */
    int getParentCategoryId(int id);

    /** The top-level category the category belongs to (itself when it is top level). */
    int getTopCategoryId(int id);

    /** As getTopCategoryId, null for an unknown category. */
    Integer getTopCategoryIdNullable(int id);

    boolean isValidCategoryId(int id);

    /** Whether the category is a rental one (its adverts take offers per period). */
    boolean isRent(int id);

    /** The categories where adverts can't be posted (only browsed). */
    Set<Integer> getReadOnlyCategoryIds();
}
