/*
 * Writes one link row that pairs a service id with an ItemInformation id into ServiceInformation,
 * using INSERT OR REPLACE. TravelDao's information lookup joins this table to ItemInformation on
 * infoId = itemId and routes each result back by serviceId.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.ServiceInformation;

public final class ServiceInformationInsertAdapter extends EntityInsertionAdapter {
    public ServiceInformationInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `ServiceInformation` (`serviceId`,`infoId`) VALUES (?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        final ServiceInformation entity = (ServiceInformation)value;
        stmt.bindLong(1, entity.serviceId);
        stmt.bindLong(2, entity.infoId);
    }
}
