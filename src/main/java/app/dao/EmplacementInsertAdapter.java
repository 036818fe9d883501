/*
 * Writes one Emplacement row through Room. createQuery supplies an INSERT OR REPLACE statement
 * with six placeholders, and bind fills them in that same column order. A row that collides with
 * an existing one on a unique key therefore replaces it instead of failing.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.Emplacement;

public final class EmplacementInsertAdapter extends EntityInsertionAdapter<Emplacement> {

    public EmplacementInsertAdapter (RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Emplacement` (`emplacementId`,`source`," +
                "`geometry`,`isDownloaded`," +
                "`parkId`,`parkIdEtp`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Emplacement entity) {
        // Nullable fields are bound as SQL NULL explicitly, because unboxing a null Long for
        // bindLong would throw.
        if (entity.emplacementId == null) { statement.bindNull(1);
        } else { statement.bindLong(1, entity.emplacementId); }
        if (entity.source == null) { statement.bindNull(2);
        } else { statement.bindString(2, entity.source); }
        if (entity.geometry == null) { statement.bindNull(3);
        } else { statement.bindString(3, entity.geometry); }
        // Stored as 1 or 0, the form that ParkDao.observeEmplacementsNotDownloaded filters on with 0.
        final int _tmp = entity.isDownloaded ? 1 : 0;
        statement.bindLong(4, _tmp);
        // parkId and parkIdEtp are bound as numbers at positions 5 and 6 with no null check.
        statement.bindLong(5, entity.parkId);
        statement.bindLong(6, entity.parkIdEtp);
    }
}
