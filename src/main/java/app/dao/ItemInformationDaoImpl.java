/*
 * Writes ItemInformation rows through one insertion adapter. Each insert runs in its own
 * transaction, and the resulting row id is returned.
 */
package app.dao;

import androidx.room.RoomDatabase;

import app.park.model.ItemInformation;

@SuppressWarnings({"CodeBlock2Expr", "deprecation", "UnusedReturnValue"})
public final class ItemInformationDaoImpl implements RecordInserter {

    public final RoomDatabase database;
    public final ItemInformationInsertAdapter insertAdapter;

    public ItemInformationDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new ItemInformationInsertAdapter(database);
    }

    @Override
    public long insertItemInformation(ItemInformation entity) {
        long _result;
        // Rejects use inside a suspending Room transaction, because this blocking call manages its
        // own transaction.
        this.database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            _result = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs after both success and failure. If an exception skipped
            // setTransactionSuccessful, the insert is rolled back.
            database.endTransaction();
        }
    }

}
