/*
 * Refreshes the stored categories from the server through the shared BaseDBUpdateManager flow.
 * Download fetches the response; store writes its "categories" and "auctions" arrays into DicsDB
 * and then calls invalidate on the app's CategoriesProvider. A true result from store lets the
 * base task record the update time under TIME_KEY. The objects helper is also used by
 * RegionsDBUpdateManager to pull JSON objects out of an array.
 */
package ng.jiji.app.storage.managers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.categories.entities.Category;
import ng.jiji.networking.base.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the category tree (and the auction categories) in DicsDB fresh from GET /categories.
 */
public class CategoriesDBUpdateManager extends BaseDBUpdateManager {

    /**
     * AppPreferences key holding the last successful update time; when it is absent, the base
     * class reads 0 and isDataExpired returns true.
     */
    static final String TIME_KEY = "categories_last_update_time";

    public CategoriesDBUpdateManager() {
        this(AppPreferences.getInstance().getContext());
    }

    public CategoriesDBUpdateManager(Context context) {
        super(context, TIME_KEY);
    }

    @Override
    public boolean isDataValid() {
        // A new DicsDB is opened for each check and closed in finally; any database error counts
        // as no valid data.
        DicsDB db = new DicsDB(appContext);
        try {
            return db.countCategories() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.close();
        }
    }

    @Override
    protected JSONObject download() {
        NetworkResponse<JSONObject> response = JijiApp.app().getApi().categories();
        // A failed response gives null, so the base task skips store and leaves the update time
        // unchanged.
        return response.isSuccess() ? response.getResult() : null;
    }

    /**
     * The two lists of a categories response, as categories.
     */
    static CategoriesResponse parse(JSONObject data) {
        // A missing array gives an empty list, not null.
        return new CategoriesResponse(parseList(data.optJSONArray("categories")),
                parseList(data.optJSONArray("auctions")));
    }

    private static List<Category> parseList(JSONArray array) {
        List<Category> list = new ArrayList<>();
        for (JSONObject json : objects(array)) {
            // Objects the provider cannot parse come back null and are dropped.
            Category c = CategoriesProvider.parseCategory(json);
            if (c != null) list.add(c);
        }
        return list;
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not objects, such as numbers or nulls, are skipped, so [{...}, 5]
            // yields one object.
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(o);
        }
        return list;
    }

    @Override
    protected boolean store(JSONObject data) {
        List<JSONObject> categories = objects(data.optJSONArray("categories"));
        // an empty list keeps what is stored (a broken response must not wipe the tree)
        if (categories.isEmpty()) return false;
        DicsDB db = new DicsDB(appContext);
        try {
            // An absent or empty "auctions" array still clears the stored auction rows, because
            // updateCategories deletes both kinds first.
            db.updateCategories(categories, objects(data.optJSONArray("auctions")));
        } finally {
            db.close();
        }
        try {
            // Invalidation errors are only logged: the rows are already stored, so store still
            // returns true and the update time is recorded.
            Object provider = JijiApp.app().getCategoriesProvider();
            if (provider instanceof CategoriesProvider) ((CategoriesProvider) provider).invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
