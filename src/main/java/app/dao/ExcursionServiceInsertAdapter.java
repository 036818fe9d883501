/*
 * Writes one link row that pairs an excursion id with a service id into ExcursionService, using
 * INSERT OR REPLACE so a clashing row is replaced. TravelDao's excursion-service lookup joins this
 * table to Service on serviceId and groups the results by excursionId.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.ExcursionServiceEntity;

public final class ExcursionServiceInsertAdapter extends EntityInsertionAdapter {
    public ExcursionServiceInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ExcursionService` (`excursionId`,`serviceId`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        final ExcursionServiceEntity entity = (ExcursionServiceEntity)value;
        stmt.bindLong(1, entity.excursionId);
        stmt.bindLong(2, entity.serviceId);
    }
}
