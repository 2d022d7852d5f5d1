/*
 * Refreshes the stored region tree from the server through the shared BaseDBUpdateManager flow.
 * Download fetches the response; store turns its "regions" array into Region objects, replaces
 * DicsDB's region table and then calls invalidate on the app's RegionsProvider. A true result from
 * store lets the base task record the time under TIME_KEY. If no region can be parsed, store
 * returns false and nothing changes.
 */
package ng.jiji.app.storage.managers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the region tree in DicsDB fresh from GET /regions.
 */
public class RegionsDBUpdateManager extends BaseDBUpdateManager {

    /**
     * AppPreferences key holding the last successful update time; when it is absent, isDataExpired
     * returns true.
     */
    static final String TIME_KEY = "regions_last_update_time";

    public RegionsDBUpdateManager() {
        this(AppPreferences.getInstance().getContext());
    }

    public RegionsDBUpdateManager(Context context) {
        super(context, TIME_KEY);
    }

    @Override
    public boolean isDataValid() {
        // A new DicsDB is opened for each check and closed in finally; any database error counts
        // as no valid data.
        DicsDB db = new DicsDB(appContext);
        try {
            return db.countRegions() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
        }
    }

    @Override
    protected JSONObject download() {
        NetworkResponse<JSONObject> response = JijiApp.app().getApi().regions();
        // A failed response gives null, so the base task skips store and keeps the old update
        // time.
        return response.isSuccess() ? response.getResult() : null;
    }

    /**
     * A region of the server's JSON; null when it has no id.
     */
    static Region parseRegion(JSONObject json) {
        // An object with no "id" gives null, which store drops.
        if (json == null || !json.has("id")) return null;
        int[] categoryIds = null;
        JSONArray ids = json.optJSONArray("category_ids");
        if (ids != null) {
            // Entries that are not numbers become 0 through optInt: [4, "x"] gives {4, 0}.
            categoryIds = new int[ids.length()];
            for (int i = 0; i < ids.length(); i++) categoryIds[i] = ids.optInt(i);
        }
        // A missing name or slug becomes an empty string, and missing flags become false; level
        // defaults to 0 and is set separately because it is not a constructor argument.
        Region r = new Region(json.optInt("id"), json.optInt("parent_id", 0),
                JSON.optString(json, "name", ""), JSON.optString(json, "slug", ""),
                json.optBoolean("selectable_parent", false), json.optBoolean("popular", false), categoryIds);
        r.level = json.optInt("level", 0);
        return r;
    }

    @Override
    protected boolean store(JSONObject data) {
        List<Region> regions = new ArrayList<>();
        // Reuses the categories helper, so entries in the array that are not objects are skipped
        // before parsing.
        for (JSONObject json : CategoriesDBUpdateManager.objects(data.optJSONArray("regions"))) {
            Region r = parseRegion(json);
            if (r != null) regions.add(r);
        }
        // an empty list keeps what is stored (a broken response must not wipe the tree)
        if (regions.isEmpty()) return false;
        DicsDB db = new DicsDB(appContext);
        try {
            // The whole region table is replaced in one transaction, keeping the server's order as
            // position.
            db.updateRegions(regions);
        } finally {
            db.close();
        }
        try {
            // Invalidation errors are only logged; the regions are already stored, so the update
            // still counts as done.
            Object provider = JijiApp.app().getRegionsProvider();
            if (provider instanceof RegionsProvider) ((RegionsProvider) provider).invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
