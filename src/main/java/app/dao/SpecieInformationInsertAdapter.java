/*
 * Inserts or replaces one SpecieInformation row, which pairs a specieId with an infoId;
 * ParkDao.loadInformationBySpecies joins these rows to ItemInformation.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.SpecieInformation;

public final class SpecieInformationInsertAdapter extends EntityInsertionAdapter<SpecieInformation> {
    public SpecieInformationInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SpecieInformation` (`specieId`,`infoId`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SpecieInformation entity) {
        // A null specieId is bound as SQL NULL, because bindString does not accept null.
        if (entity.specieId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.specieId);
        }
        statement.bindLong(2, entity.infoId);
    }
}
