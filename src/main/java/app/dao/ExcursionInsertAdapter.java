/*
 * Binds one Excursion to an INSERT OR REPLACE statement on the Excursion table. A row that clashes
 * with an existing key or unique column is replaced instead of raising an error.
 * TravelDao.insertExcursion runs this adapter inside its own transaction and returns the new row
 * id.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.Excursion;

public final class ExcursionInsertAdapter extends EntityInsertionAdapter {
    public ExcursionInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Excursion` (`excursionId`,`name`,`locality`,`region`,`latitude`,`longitude`,`imageId`,`excursionInfoId`,`excursionStepId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        // The cast throws ClassCastException for any other type. Boxed fields that are null become
        // SQL NULL. Each bind index must match the column's position in createQuery; for example,
        // imageId is the seventh column and is bound at 7.
        final Excursion entity = (Excursion)value;
        if (entity.excursionId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, entity.excursionId.longValue());
        }

        if (entity.name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.name);
        }

        stmt.bindLong(3, (long)entity.locality);
        if (entity.region == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, entity.region);
        }

        stmt.bindDouble(5, entity.latitude);
        stmt.bindDouble(6, entity.longitude);
        if (entity.imageId == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, entity.imageId.longValue());
        }

        stmt.bindLong(8, entity.excursionInfoId);
        stmt.bindLong(9, entity.excursionStepId);
    }
}
