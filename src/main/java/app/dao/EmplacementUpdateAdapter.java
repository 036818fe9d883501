/*
 * Holds one reusable UPDATE statement. It stores a geometry on every Emplacement row with the
 * given source and sets isDownloaded to 1 on those rows.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EmplacementUpdateAdapter extends SharedSQLiteStatement {
    public EmplacementUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Emplacement SET geometry = ?, isDownloaded = 1 WHERE source = ?";
    }
}
