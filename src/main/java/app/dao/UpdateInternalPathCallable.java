/*
 * Performs the Image path update for ImageDaoImpl.updateImagePath as a callable that
 * CoroutinesRoom runs. It borrows the DAO's shared update statement, binds the new path and the
 * name, executes the update in a transaction, and hands the statement back whether the update
 * succeeds or fails.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateInternalPathCallable implements Callable<Unit> {

    public final ImageDaoImpl dao;
    public final String internalPath;
    public final String name;

    public UpdateInternalPathCallable(ImageDaoImpl dao, String internalPath, String name) {
        this.dao = dao;
        this.internalPath = internalPath;
        this.name = name;
    }

    @SuppressWarnings("CodeBlock2Expr")
    @Override
    public Unit call() throws Exception {
// Get SqliteStatement
        SupportSQLiteStatement _stmt = dao.__updateAdapterOfImage.acquire();
// Bind variables
        if (internalPath == null) {
            // Position 1 is the SET internalPath value and position 2 the WHERE name value,
            // matching the UPDATE text in ImageUpdateAdapter.
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, internalPath);
        }
        if (name == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, name);
        }
// Execute
        dao.__db.beginTransaction();
        try {
            // The count of changed rows is not used, so a name that matches no row still completes
            // normally.
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
// Release SqliteStatement
            dao.__updateAdapterOfImage.release(_stmt);
        }
    }
}
