/*
 * Room insertion adapter for Image rows. createQuery supplies the INSERT OR REPLACE statement, and
 * bind copies one Image's five fields into its placeholders in column order.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.Image;

public final class ImageInsertAdapter extends EntityInsertionAdapter {

    public ImageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO " +
                "`Image` (`imageId`,`name`,`url`,`internalPath`,`isDownloaded`) " +
                "VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item) {
        // The cast means any item that is not an Image fails here with a ClassCastException.
        Image entity = (Image) item;

        // Each nullable field binds SQL NULL when absent. Placeholder positions 1 to 5 follow the
        // column list in createQuery.
        if (entity.imageId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.imageId);
        }

        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }

        if (entity.url == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.url);
        }

        if (entity.internalPath == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.internalPath);
        }

        // The boolean is stored as 1 or 0, matching the isDownloaded = 0 filter and the != 0 read
        // in the query callables.
        statement.bindLong(5, entity.isDownloaded ? 1 : 0);
    }
}
