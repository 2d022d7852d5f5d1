package ng.jiji.datasets;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.storage.CategoryIconsCache;
import ng.jiji.app.storage.attributes.AttributesProvider;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoriesProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category facts the older listing pages look up on the spot: icons by category slug, the top
 * selection filters of the category's cached filters, and whether sponsored ads are switched off
 * for it in the ads config.
 */
public final class CategoriesCache {

    /** The ads config key holding the sources per category slug ({slug: [...]}). */
    private static final String KEY_ADS_CATEGORIES = "android_ad_categories";

    private CategoriesCache() {
    }

    /** The icon of each top-level category that has one, by category id. */
    public static SparseIntArray getTopCategoryIcons() {
        SparseIntArray icons = iconsOf(0);
        return icons != null ? icons : new SparseIntArray();
    }

    public static boolean isCategoryWithIcons(int categoryId) {
        return iconsOf(categoryId) != null;
    }

    /** The icons of the subcategories, by category id; null when none of them has one. */
    public static SparseIntArray getIconsForCategory(int categoryId) {
        return iconsOf(categoryId);
    }

    private static SparseIntArray iconsOf(int parentId) {
        List<Category> children = JijiApp.app().getCategoriesProvider().getCategories(parentId);
        if (children == null) {
            return null;
        }
        SparseIntArray icons = new SparseIntArray();
        for (Category c : children) {
            int icon = c.slug == null || c.slug.isEmpty() ? R.drawable.jiji : CategoryIconsCache.premiumIconForKey(c.slug);
            if (icon != R.drawable.jiji) {
                icons.put(c.id, icon);
            }
        }
        return icons.size() > 0 ? icons : null;
    }

    /**
     * A category has its own page (a listing with its top selection header) when its filters
     * hold top selection filters.
     */
    public static boolean hasOwnCategoryPage(int categoryId) {
        return categoryId > 0 && !getTopSelectionFilters(categoryId).isEmpty();
    }

    /**
     * The top selection filters of the category as its filters were last cached (a new list the
     * caller may change). When the filters are not cached, they are fetched for the next call and
     * the list is empty.
     */
    public static List<TopSelectionFilter> getTopSelectionFilters(int categoryId) {
        final List<TopSelectionFilter> filters = new ArrayList<>();
        final boolean[] answered = {false};
        new AttributesProvider(JijiApp.app()).getCategoryFilters(categoryId, response -> {
            if (!answered[0] && response.isSuccess() && response.getResult() != null) {
                filters.addAll(response.getResult().getTopSelectionFilters());
            }
        });
        answered[0] = true;
        return filters;
    }

    /** Whether the ads config lists the category with no ad sources. */
    public static boolean isSponsoredAdsDisabled(String categorySlug) {
        if (categorySlug == null) {
            return false;
        }
        try {
            String config = JijiApp.app().getConfigProvider().getPrefs().getString(KEY_ADS_CATEGORIES, null);
            if (config == null) {
                return false;
            }
            JSONArray sources = new JSONObject(config).optJSONArray(categorySlug);
            return sources != null && sources.length() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the category belongs to the CVs of job seekers. */
    public static boolean isCV(int categoryId) {
        ICategoriesProvider categories = JijiApp.app().getCategoriesProvider();
        String slug = categories.getCategorySlug(categories.getTopCategoryId(categoryId));
        return "seeking-work-cvs".equals(slug) || "jobseekers".equals(slug);
    }
}
