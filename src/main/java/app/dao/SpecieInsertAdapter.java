/*
 * Inserts or replaces one Specie row, binding its six fields in the order the query lists them.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.Specie;

public final class SpecieInsertAdapter extends EntityInsertionAdapter<Specie> {

    public SpecieInsertAdapter (RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Specie` (`specieId`,`name`,`specieType`,`imageId`,`emplacementId`,`parkId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Specie entity) {
        // specieId, name and imageId may be null and are then bound as SQL NULL. getSpecieWithIcon
        // later uses a stored imageId to look up the icon.
        if (entity.specieId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.specieId);
        }
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        // specieType, emplacementId and parkId are bound directly as numbers, so these three
        // columns are never NULL in this statement.
        statement.bindLong(3, entity.specieType);
        if (entity.imageId == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, entity.imageId);
        }
        statement.bindLong(5, entity.emplacementId);
        statement.bindLong(6, entity.parkId);
    }
}
