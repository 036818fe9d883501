/*
 * Shared UPDATE statement that stores a new internalPath and marks as downloaded every Image row
 * whose name matches. UpdateInternalPathCallable acquires, binds and releases it.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ImageUpdateAdapter extends SharedSQLiteStatement {

    public ImageUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE Image SET internalPath = ?, isDownloaded = 1 WHERE name = ?";
    }

}
