package ng.jiji.app.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.utils.interfaces.ITreeItemProvider;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * The category tree kept in DicsDB (each category as the server sent it), read into memory on
 * first use and again after {@link #invalidate()} (which the categories update calls).
 *
 * A category's JSON: id, parent_id, name, slug, count, target_price, image, selectable_parent,
 * read_only (no new adverts may be posted in it) and is_rent.
 */
@Singleton
public class CategoriesProvider implements ICategoriesProvider, ITreeItemProvider<Category> {

    private final Context appContext;

    private volatile Map<Integer, Category> byId;
    private volatile Map<Integer, List<Category>> children;
    private volatile Set<Integer> readOnlyIds;
    private volatile Set<Integer> rentIds;
    private volatile List<Category> auctions;
    private boolean loadFailed;

    @Inject
    public CategoriesProvider(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Drops the in-memory copy; the next read loads the stored tree again.
     */
    public synchronized void invalidate() {
        byId = null;
        children = null;
        readOnlyIds = null;
        rentIds = null;
        auctions = null;
    }

    /**
     * The category of a category's JSON; null when it has no id.
     */
    public static Category parseCategory(JSONObject json) {
        if (json == null || !json.has("id")) return null;
        Category c = new Category(
                json.optInt("id"),
                json.optInt("parent_id", 0),
                JSON.optString(json, "name", ""),
                JSON.optString(json, "slug", ""),
                json.optInt("count", 0),
                (float) json.optDouble("target_price", 0),
                JSON.optString(json, "image", null));
        c.setIsSelectableParent(json.optBoolean("selectable_parent", false));
        return c;
    }

    private synchronized void ensureLoaded() {
        if (byId != null && !loadFailed) return;
        List<JSONObject> all;
        List<JSONObject> auctionList;
        DicsDB db = new DicsDB(appContext);
        try {
            all = db.getCategories(false);
            auctionList = db.getCategories(true);
            loadFailed = false;
        } catch (Exception e) {
            e.printStackTrace();
            loadFailed = true;
            all = Collections.emptyList();
            auctionList = Collections.emptyList();
        } finally {
            db.close();
        }
        Map<Integer, Category> ids = new HashMap<>();
        Map<Integer, List<Category>> kids = new HashMap<>();
        Set<Integer> readOnly = new HashSet<>();
        Set<Integer> rent = new HashSet<>();
        for (JSONObject json : all) {
            Category c = parseCategory(json);
            if (c == null) continue;
            ids.put(c.id, c);
            List<Category> list = kids.get(c.parentId);
            if (list == null) kids.put(c.parentId, list = new ArrayList<>());
            list.add(c);
            if (json.optBoolean("read_only", false)) readOnly.add(c.id);
            if (json.optBoolean("is_rent", false)) rent.add(c.id);
        }
        List<Category> auctionCategories = new ArrayList<>();
        for (JSONObject json : auctionList) {
            Category c = parseCategory(json);
            if (c != null) auctionCategories.add(c);
        }
        children = kids;
        readOnlyIds = readOnly;
        rentIds = rent;
        auctions = auctionCategories;
        byId = ids;
    }

    public synchronized boolean isEmpty() {
        ensureLoaded();
        return byId.isEmpty();
    }

    /**
     * The category with the id, or null (also for id 0 or less).
     */
    @Override
    public synchronized Category getCategory(int id) {
        if (id <= 0) return null;
        ensureLoaded();
        return byId.get(id);
    }

    @Override
    public Category getCategoryNullable(int id) {
        return getCategory(id);
    }

    @Override
    public boolean isValidCategoryId(int id) {
        return getCategory(id) != null;
    }

    @Override
    public String getCategoryTitle(int id) {
        Category c = getCategory(id);
        return c == null ? null : c.name;
    }

    @Override
    public String getCategorySlug(int id) {
        Category c = getCategory(id);
        return c == null ? null : c.slug;
    }

    /**
     * The id of the category with the slug (compared ignoring case), or 0.
     */
    @Override
    public synchronized int getCategoryId(String slug) {
        if (slug == null || slug.isEmpty()) return 0;
        ensureLoaded();
        for (Category c : byId.values()) {
            if (c.slug != null && c.slug.equalsIgnoreCase(slug)) return c.id;
        }
        return 0;
    }

    /**
     * The parent's id; 0 for a top-level or unknown category.
     */
    @Override
    public int getParentCategoryId(int id) {
        Category c = getCategory(id);
        return c == null ? 0 : c.parentId;
    }

    /**
     * The id of the top-level category the category sits under (itself when top-level); the id
     * as given when the category is unknown.
     */
    @Override
    public int getTopCategoryId(int id) {
        Category c = getCategory(id);
        if (c == null) return id;
        List<Category> path = getItemPath(c);
        return path.isEmpty() ? id : path.get(0).id;
    }

    /**
     * As getTopCategoryId, but null for an unknown id.
     */
    @Override
    public Integer getTopCategoryIdNullable(int id) {
        if (getCategory(id) == null) return null;
        return getTopCategoryId(id);
    }

    /**
     * As getTopCategoryId, but null for a null or unknown id.
     */
    public Integer getTopCategoryIdNullable(Integer id) {
        return id == null ? null : getTopCategoryIdNullable(id.intValue());
    }

    /**
     * The children of the category in display order (top-level ones for 0). Without includeEmpty
     * the children with no adverts are left out, when the stored tree has counts at all (no
     * child with a positive count means the counts are unknown, and all children stay).
     */
    @Override
    public synchronized List<Category> getChildCategories(int parentId, boolean includeEmpty) {
        ensureLoaded();
        List<Category> list = children.get(Math.max(parentId, 0));
        if (list == null) return new ArrayList<>();
        List<Category> result = new ArrayList<>(list);
        if (!includeEmpty) {
            boolean hasCounts = false;
            for (Category c : result) {
                if (c.getTotalAds() > 0) {
                    hasCounts = true;
                    break;
                }
            }
            if (hasCounts) {
                List<Category> nonEmpty = new ArrayList<>();
                for (Category c : result) {
                    if (c.getTotalAds() != 0) nonEmpty.add(c);
                }
                result = nonEmpty;
            }
        }
        return result;
    }

    /**
     * All children of the category in display order (top-level ones for 0).
     */
    @Override
    public List<Category> getCategories(int parentId) {
        return getChildCategories(parentId, true);
    }

    /**
     * The categories in which no new advert may be posted.
     */
    @Override
    public synchronized Set<Integer> getReadOnlyCategoryIds() {
        ensureLoaded();
        return new HashSet<>(readOnlyIds);
    }

    /**
     * Whether the category, or one above it, is a rental one.
     */
    @Override
    public synchronized boolean isRent(int id) {
        Category c = getCategory(id);
        if (c == null) return false;
        for (Category item : getItemPath(c)) {
            if (rentIds.contains(item.id)) return true;
        }
        return false;
    }

    /**
     * The auction categories, in display order.
     */
    public synchronized List<Category> getAuctionCategories() {
        ensureLoaded();
        return new ArrayList<>(auctions);
    }

    // ---- tree ----

    @Override
    public Category getItem(int id) {
        return getCategory(id);
    }

    @Override
    public List<Category> getItems(int... ids) {
        List<Category> result = new ArrayList<>();
        if (ids == null) return result;
        for (int id : ids) {
            Category c = getCategory(id);
            if (c != null) result.add(c);
        }
        return result;
    }

    @Override
    public List<Category> getChildItems(Category parent) {
        return getChildCategories(parent == null ? 0 : parent.id, true);
    }

    @Override
    public List<Category> getItemPath(Category item) {
        List<Category> path = new ArrayList<>();
        Category c = item;
        // bounded, in case of a cycle in the stored data
        for (int depth = 0; c != null && depth < 32; depth++) {
            path.add(0, c);
            c = c.parentId > 0 && c.parentId != c.id ? getCategory(c.parentId) : null;
        }
        return path;
    }

    @Override
    public synchronized List<Category> searchItems(String text) {
        List<Category> result = new ArrayList<>();
        if (text == null) return result;
        String q = text.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return result;
        ensureLoaded();
        for (List<Category> list : children.values()) {
            for (Category c : list) {
                if (c.name != null && c.name.toLowerCase(Locale.ROOT).contains(q)) result.add(c);
            }
        }
        return result;
    }
}
