package ng.jiji.app.storage.dbs;

import android.content.Context;

import ng.jiji.db.BaseDBOperable;

/**
 * ChatsDB with its operations serialized and the database closed after each; a failing
 * operation is logged, not thrown (a read then gives null).
 */
public class ChatsDBOperable extends BaseDBOperable<ChatsDB> {

    public ChatsDBOperable(Context context) {
        super(new ChatsDB(context.getApplicationContext()));
    }

    public void write(WritableOperation<ChatsDB> operation) {
        try {
            performWriteOperation(operation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T read(ReadableOperation<ChatsDB, T> operation) {
        try {
            return performReadOperation(operation);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
