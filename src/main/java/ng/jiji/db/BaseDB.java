package ng.jiji.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A SQLite database of the app, used through BaseDBOperable (which serializes the operations per
 * database name and closes the database after each).
 */
public abstract class BaseDB extends SQLiteOpenHelper {

    public BaseDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
