package ng.jiji.app.storage.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.db.BaseDB;

import org.json.JSONObject;

/**
 * The favourite adverts: one row per advert id holding the advert's JSON and when it was added.
 * Values always go in as bound parameters.
 */
public class FavoritesDB extends BaseDB {

    static final String DB_NAME = "favorites.db";
    private static final int DB_VER = 1;

    static final String TABLE = "favorites";
    static final String COL_ID = "advert_id";
    static final String COL_DATA = "data";
    static final String COL_ADDED = "added_at";

    public FavoritesDB(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + COL_ID + " INTEGER PRIMARY KEY, "
                + COL_DATA + " TEXT NOT NULL, "
                + COL_ADDED + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public Set<Long> getFavoriteAdvertIds() {
        Set<Long> ids = new HashSet<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{COL_ID}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    /**
     * Adds or replaces the advert (keyed by its "id"; an advert without one is stored as 0).
     */
    public void add(JSONObject advert) {
        insert(getWritableDatabase(), advert, System.currentTimeMillis());
    }

    /**
     * Adds all in one transaction; the list's first advert counts as the most recent.
     */
    public void addAll(List<JSONObject> adverts) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            long now = System.currentTimeMillis();
            for (int i = 0; i < adverts.size(); i++) {
                insert(db, adverts.get(i), now - i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insert(SQLiteDatabase db, JSONObject advert, long addedAt) {
        ContentValues values = new ContentValues();
        values.put(COL_ID, advert.optLong("id", 0));
        values.put(COL_DATA, advert.toString());
        values.put(COL_ADDED, addedAt);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void remove(long advertId) {
        getWritableDatabase().delete(TABLE, COL_ID + " = ?", new String[]{String.valueOf(advertId)});
    }

    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * The stored adverts, most recently added first; a row whose JSON does not parse is skipped.
     */
    public List<JSONObject> getAll() {
        List<JSONObject> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{COL_DATA}, null, null, null, null,
                COL_ADDED + " DESC")) {
            while (c.moveToNext()) {
                try {
                    result.add(new JSONObject(c.getString(0)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
