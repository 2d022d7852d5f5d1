/*
 * Stores two offline dictionaries in one SQLite file: categories, keyed by id plus an auction flag
 * and kept as their raw server JSON, and regions, kept as separate columns. Each update method
 * deletes the whole table and re-inserts its list inside one transaction, writing each item's list
 * index as position, so reads ordered by position give back the list order. The count methods back
 * the update managers' isDataValid checks. A region's category ids are stored as comma-joined text
 * through joinIds and splitIds.
 */
package ng.jiji.app.storage.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.db.BaseDB;
import ng.jiji.regions.entities.Region;

import org.json.JSONObject;

/**
 * The dictionaries the app keeps offline: the category tree (each category's server JSON, plus
 * the auction categories) and the region tree. Each update replaces a whole list in one
 * transaction; values always go in as bound parameters.
 */
public class DicsDB extends BaseDB {

    static final String DB_NAME = "dics.db";
    /**
     * Raising this runs onUpgrade, which drops both tables, so both dictionaries stay empty until
     * the next update stores them again.
     */
    private static final int DB_VER = 1;

    static final String T_CATEGORIES = "categories";
    static final String T_REGIONS = "regions";

    public DicsDB() {
        this(AppPreferences.getInstance().getContext());
    }

    public DicsDB(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is (id, is_auction), so the same id can be stored once as a regular category and
        // once as an auction category without one replacing the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_CATEGORIES + " ("
                + "id INTEGER NOT NULL, "
                + "is_auction INTEGER NOT NULL, "
                + "parent_id INTEGER NOT NULL, "
                + "position INTEGER NOT NULL, "
                + "data TEXT NOT NULL, "
                + "PRIMARY KEY (id, is_auction))");
        // Name, slug and category_ids may be null; every other region column is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_REGIONS + " ("
                + "id INTEGER PRIMARY KEY, "
                + "parent_id INTEGER NOT NULL, "
                + "position INTEGER NOT NULL, "
                + "name TEXT, "
                + "slug TEXT, "
                + "level INTEGER NOT NULL, "
                + "selectable_parent INTEGER NOT NULL, "
                + "popular INTEGER NOT NULL, "
                + "category_ids TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards both tables instead of migrating them, so no stored row
        // survives an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + T_CATEGORIES);
        db.execSQL("DROP TABLE IF EXISTS " + T_REGIONS);
        onCreate(db);
    }

    // ---- categories ----

    /**
     * Replaces both category lists; the order of each list is kept. An object without "id" is
     * skipped.
     */
    public void updateCategories(List<JSONObject> categories, List<JSONObject> auctions) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts share one transaction: an exception before
        // setTransactionSuccessful rolls everything back and the previous rows stay in place.
        db.beginTransaction();
        try {
            // Both kinds of category are wiped here, so a null auctions list leaves no auction
            // rows stored.
            db.delete(T_CATEGORIES, null, null);
            insertCategories(db, categories, false);
            insertCategories(db, auctions, true);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insertCategories(SQLiteDatabase db, List<JSONObject> list, boolean auction) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            JSONObject c = list.get(i);
            if (c == null || !c.has("id")) continue;
            ContentValues v = new ContentValues();
            // optInt gives 0 for an id that is not a number, and a missing parent_id is stored as
            // 0.
            v.put("id", c.optInt("id"));
            v.put("is_auction", auction ? 1 : 0);
            v.put("parent_id", c.optInt("parent_id", 0));
            // Position is the index in the incoming list, skipped entries included, so positions
            // can have gaps: [A, null, B] stores A at 0 and B at 2, and ordering still holds.
            v.put("position", i);
            v.put("data", c.toString());
            // With CONFLICT_REPLACE, a repeated id within one list keeps the later object together
            // with its later position.
            db.insertWithOnConflict(T_CATEGORIES, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The stored categories (auction ones when auctions is true) in their stored order; a row
     * whose JSON does not parse is skipped.
     */
    public List<JSONObject> getCategories(boolean auctions) {
        List<JSONObject> result = new ArrayList<>();
        // The flag is bound as "1" or "0" to match the integers written by insertCategories; rows
        // come back sorted by position.
        try (Cursor c = getReadableDatabase().query(T_CATEGORIES, new String[]{"data"}, "is_auction = ?",
                new String[]{auctions ? "1" : "0"}, null, null, "position")) {
            while (c.moveToNext()) {
                // A row that fails to parse is logged and skipped, so one corrupt entry does not
                // empty the whole list.
                try {
                    result.add(new JSONObject(c.getString(0)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public int countCategories() {
        // Only regular categories are counted, so a store holding only auction categories still
        // counts as 0.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + T_CATEGORIES + " WHERE is_auction = 0", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    // ---- regions ----

    /**
     * Replaces the region list; the order is kept.
     */
    public void updateRegions(List<Region> regions) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(T_REGIONS, null, null);
            // A null list leaves the region table empty after the delete; a null entry is skipped
            // but still uses up its index as position.
            if (regions != null) {
                for (int i = 0; i < regions.size(); i++) {
                    Region r = regions.get(i);
                    if (r == null) continue;
                    ContentValues v = new ContentValues();
                    v.put("id", r.id);
                    v.put("parent_id", r.parentId);
                    v.put("position", i);
                    v.put("name", r.name);
                    v.put("slug", r.slug);
                    v.put("level", r.level);
                    // Booleans are stored as 1 or 0, and getRegions turns any non-zero value back
                    // into true.
                    v.put("selectable_parent", r.isSelectableParent() ? 1 : 0);
                    v.put("popular", r.isPopular() ? 1 : 0);
                    // Category ids become text such as "3,7,12", or null for a null or empty
                    // array.
                    v.put("category_ids", joinIds(r.categoryIds));
                    db.insertWithOnConflict(T_REGIONS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<Region> getRegions() {
        List<Region> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_REGIONS,
                new String[]{"id", "parent_id", "name", "slug", "level", "selectable_parent", "popular", "category_ids"},
                null, null, null, null, "position")) {
            while (c.moveToNext()) {
                // Column indexes follow the projection above: 0 id, 1 parent_id, 2 name, 3 slug, 4
                // level, 5 selectable_parent, 6 popular, 7 category_ids. Level is not a
                // constructor argument, so it is set afterwards.
                Region r = new Region(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3),
                        c.getInt(5) != 0, c.getInt(6) != 0, splitIds(c.getString(7)));
                r.level = c.getInt(4);
                result.add(r);
            }
        }
        return result;
    }

    public int countRegions() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + T_REGIONS, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * The inverse of splitIds, except that an empty array is stored as null: {3, 7} gives "3,7"
     * and {} gives null.
     */
    static String joinIds(int[] ids) {
        if (ids == null || ids.length == 0) return null;
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }

    static int[] splitIds(String s) {
        if (s == null || s.isEmpty()) return null;
        // Each part is trimmed, so "3, 7" gives {3, 7}. A part that is not an integer makes
        // parseInt throw NumberFormatException, which propagates out of getRegions.
        String[] parts = s.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i].trim());
        }
        return ids;
    }
}
