/*
 * Creates a SQLite database with tables for listing impressions, events and screen views, and
 * empties any one of them on request. Each clear method deletes all rows of one table through the
 * writable database, which the helper opens on first use.
 */
package ng.jiji.analytics.events.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The local store of the analytics data that waits to be sent: listing impressions, tracked
 * events and screen views. Signing out clears all three.
 */
class ImpressionsDB(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file does not exist yet; in the impressions table only
        // listing_key and advert_id are required, and both timestamps are stored as plain
        // integers.
        db.execSQL(
            "CREATE TABLE $TABLE_IMPRESSIONS (_id INTEGER PRIMARY KEY AUTOINCREMENT, listing_key TEXT NOT NULL, " +
                "listing TEXT, advert_id INTEGER NOT NULL, list_position INTEGER, list_page INTEGER, " +
                "is_top INTEGER, is_click INTEGER, event_params TEXT, start_ts INTEGER, end_ts INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE $TABLE_EVENTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, " +
                "params TEXT, ts INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE $TABLE_SCREEN_VIEWS (_id INTEGER PRIMARY KEY AUTOINCREMENT, screen TEXT NOT NULL, " +
                "params TEXT, ts INTEGER)"
        )
    }

    /**
     * Any version change drops all three tables and rebuilds them empty, so rows still waiting to
     * be sent are lost rather than migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_IMPRESSIONS")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_EVENTS")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SCREEN_VIEWS")
        onCreate(db)
    }

    fun clearImpressions() {
        // A null where clause deletes every row, while AUTOINCREMENT ids go on counting from where
        // they were.
        writableDatabase.delete(TABLE_IMPRESSIONS, null, null)
    }

    fun deleteAllEvents() {
        writableDatabase.delete(TABLE_EVENTS, null, null)
    }

    fun deleteScreenViews() {
        writableDatabase.delete(TABLE_SCREEN_VIEWS, null, null)
    }

    companion object {
        private const val NAME = "impressions.db"
        private const val VERSION = 1
        const val TABLE_IMPRESSIONS = "impressions"
        const val TABLE_EVENTS = "events"
        const val TABLE_SCREEN_VIEWS = "screen_views"
    }
}
