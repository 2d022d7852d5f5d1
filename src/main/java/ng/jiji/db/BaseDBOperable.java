/*
 * Runs caller-supplied read and write operations against one held database, each under a lock
 * shared by every instance whose database has the same name. The database is closed after each
 * operation. Reads return the operation's result, and both kinds rethrow its exceptions.
 */
package ng.jiji.db;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDBOperable<DatabaseT extends BaseDB> {

    private final DatabaseT database;

    public BaseDBOperable(final DatabaseT database) {
        this.database = database;
    }

    // one lock object per database name, shared by all instances
    private static final Map<String, Object> locks = new HashMap<>();
    /**
     * Creates the lock for a database name on first request. Being static synchronized, it keeps
     * the shared map consistent across threads, and calls with the same name return the same
     * object.
     */
    private static synchronized Object getLock(final BaseDB db) {
        Object lock = locks.get(db.getDatabaseName());
        if(lock == null) {
            locks.put(db.getDatabaseName(), lock = new Object());
        }
        return lock;
    }

    /**
     * Holds the per-name lock through both the operation and the close, so no other operation on a
     * same-named database runs in between. The database is closed even when the operation throws.
     */
    public void performWriteOperation(final WritableOperation<DatabaseT> operation) throws Exception {
        DatabaseT db = getDB();
        synchronized(getLock(db)) {
            try {
                operation.performOperation(db);
            }
            finally {
                db.close();
            }
        }
    }

    public <Data> Data performReadOperation(final ReadableOperation<DatabaseT, Data> operation) throws Exception {
        DatabaseT db = getDB();
        Data result;
        synchronized(getLock(db)) {
            try {
                result = operation.performOperation(db);
            }
            catch(Exception e) {
                throw e;
            }
            finally {
                db.close();
            }
        }
        return result;
    }

    public interface WritableOperation<Database extends BaseDB> {
        void performOperation(Database db) throws Exception;
    }

    public interface ReadableOperation<Database extends BaseDB, Data> {
        Data performOperation(Database db) throws Exception;
    }

    private DatabaseT getDB() {
        return database;
    }
}
