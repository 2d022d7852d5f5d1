package ng.jiji.app.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.interfaces.ITreeItemProvider;

/**
 * The region tree kept in DicsDB, read into memory on first use and again after
 * {@link #invalidate()} (which the regions update calls). The user's default region is the one
 * stored in Prefs.
 */
@Singleton
public class RegionsProvider implements IRegionsProvider, ITreeItemProvider<Region> {

    private final Context appContext;

    private volatile Map<Integer, Region> byId;
    private volatile Map<Integer, List<Region>> children;

    @Inject
    public RegionsProvider(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Drops the in-memory copy; the next read loads the stored tree again.
     */
    public synchronized void invalidate() {
        byId = null;
        children = null;
    }

    private synchronized void ensureLoaded() {
        if (byId != null) return;
        List<Region> all;
        DicsDB db = new DicsDB(appContext);
        try {
            all = db.getRegions();
        } catch (Exception e) {
            e.printStackTrace();
            all = Collections.emptyList();
        } finally {
            db.close();
        }
        Map<Integer, Region> ids = new HashMap<>();
        Map<Integer, List<Region>> kids = new HashMap<>();
        for (Region r : all) {
            ids.put(r.id, r);
            List<Region> list = kids.get(r.parentId);
            if (list == null) kids.put(r.parentId, list = new ArrayList<>());
            list.add(r);
        }
        children = kids;
        byId = ids;
    }

    private synchronized Map<Integer, Region> loadedById() {
        ensureLoaded();
        return byId;
    }

    private synchronized Map<Integer, List<Region>> loadedChildren() {
        ensureLoaded();
        return children;
    }

    public boolean isEmpty() {
        return loadedById().isEmpty();
    }

    /**
     * The region with the id, or null (also for id 0 or less).
     */
    @Override
    public Region getRegion(int id) {
        if (id <= 0) return null;
        return loadedById().get(id);
    }

    /**
     * The region's name, or def when the region is unknown.
     */
    @Override
    public String getRegionTitle(int id, String def) {
        Region r = getRegion(id);
        return r != null && r.name != null ? r.name : def;
    }

    /**
     * The names from the top-level region down to this one (callers reverse it for "city,
     * state"); a list of def alone when the region is unknown.
     */
    @Override
    public List<String> getRegionPath(int id, String def) {
        Region r = getRegion(id);
        if (r == null) {
            return Collections.singletonList(def);
        }
        List<String> names = new ArrayList<>();
        for (Region item : getItemPath(r)) {
            names.add(item.name);
        }
        return names;
    }

    /**
     * The id of the region with the slug (compared ignoring case), or 0.
     */
    @Override
    public int getRegionId(String slug) {
        if (slug == null || slug.isEmpty()) return 0;
        for (Region r : loadedById().values()) {
            if (r.slug != null && r.slug.equalsIgnoreCase(slug)) return r.id;
        }
        return 0;
    }

    @Override
    public int getUserDefaultRegionId() {
        return Prefs.getRegion(appContext);
    }

    /**
     * The region the user chose as default, or null when none is chosen (or it is unknown).
     */
    @Override
    public Region getUserDefaultRegion() {
        return getRegion(getUserDefaultRegionId());
    }

    /**
     * Stores the default region (0 clears it); the region suggestion is not offered again.
     */
    @Override
    public void setUserDefaultRegionId(int regionId) {
        Prefs.setUserRegion(appContext, Math.max(regionId, 0), false);
    }

    // ---- tree ----

    @Override
    public Region getItem(int id) {
        return getRegion(id);
    }

    @Override
    public List<Region> getItems(int... ids) {
        List<Region> result = new ArrayList<>();
        if (ids == null) return result;
        for (int id : ids) {
            Region r = getRegion(id);
            if (r != null) result.add(r);
        }
        return result;
    }

    @Override
    public List<Region> getChildItems(Region parent) {
        List<Region> list = loadedChildren().get(parent == null ? 0 : parent.id);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public List<Region> getItemPath(Region item) {
        List<Region> path = new ArrayList<>();
        Region r = item;
        // bounded, in case of a cycle in the stored data
        for (int depth = 0; r != null && depth < 32; depth++) {
            path.add(0, r);
            r = r.parentId > 0 && r.parentId != r.id ? getRegion(r.parentId) : null;
        }
        return path;
    }

    @Override
    public List<Region> searchItems(String text) {
        List<Region> result = new ArrayList<>();
        if (text == null) return result;
        String q = text.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return result;
        for (List<Region> list : loadedChildren().values()) {
            for (Region r : list) {
                if (r.name != null && r.name.toLowerCase(Locale.ROOT).contains(q)) result.add(r);
            }
        }
        return result;
    }
}
