package ng.jiji.app.storage.dbs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.db.BaseDB;

/**
 * The user's local records that belong to no other database: the adverts whose contacts the
 * user opened (with when). Cleared on logout; values always go in as bound parameters.
 */
public class DBHelper extends BaseDB {

    static final String DB_NAME = "jiji.db";
    private static final int DB_VER = 1;

    static final String T_CONTACT_VIEWS = "contact_views";

    public DBHelper() {
        this(AppPreferences.getInstance().getContext());
    }

    public DBHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T_CONTACT_VIEWS + " ("
                + "advert_id INTEGER PRIMARY KEY, "
                + "viewed_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + T_CONTACT_VIEWS);
        onCreate(db);
    }

    /**
     * Records (or refreshes the time of) a contact view of the advert.
     */
    public void adContactViewed(long advertId) {
        ContentValues v = new ContentValues();
        v.put("advert_id", advertId);
        v.put("viewed_at", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(T_CONTACT_VIEWS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isAdContactViewed(long advertId) {
        try (Cursor c = getReadableDatabase().query(T_CONTACT_VIEWS, new String[]{"advert_id"}, "advert_id = ?",
                new String[]{String.valueOf(advertId)}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /**
     * Deletes every record.
     */
    public void clear() {
        getWritableDatabase().delete(T_CONTACT_VIEWS, null, null);
    }
}
