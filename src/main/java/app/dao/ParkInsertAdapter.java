/*
 * Binds a Park to an INSERT OR REPLACE on the Park table, filling the seven placeholders in the
 * column order the query lists.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.Park;

public final class ParkInsertAdapter extends EntityInsertionAdapter<Park> {

    public ParkInsertAdapter (RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Park` (`parkIdEpp`,`parkIdEtp`,`isRestricted`,`name`,`parkLimits`,`restrictedArea`,`accommodationArea`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Park entity) {
        statement.bindLong(1, entity.parkIdEpp);
        statement.bindLong(2, entity.parkIdEtp);
        // isRestricted is stored as 1 or 0, because SQLite has no boolean type.
        final int _tmp = entity.isRestricted ? 1 : 0;
        statement.bindLong(3, _tmp);
        // name is the only field checked for null; the four fields after it are bound directly as
        // numbers.
        if (entity.name == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.name);
        }
        statement.bindLong(5, entity.parkLimits);
        statement.bindLong(6, entity.restrictedArea);
        statement.bindLong(7, entity.accommodationArea);
    }
}
