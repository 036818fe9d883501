/*
 * Stores one WarningTime row through INSERT OR REPLACE. It binds parkId, six timeout numbers
 * (timefencing, geofencing and trip violation, each for traveller and for park manager) and a
 * units string, in the column order the query lists.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.park.model.WarningTime;

public final class WarningTimeInsertAdapter extends EntityInsertionAdapter<WarningTime> {

    public WarningTimeInsertAdapter (RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `WarningTime` (`parkId`,`timeoutTimefencingTraveller`," +
                "`timeoutGeofencingTraveller`,`timeoutTripviolationTraveller`," +
                "`timeoutTimefencingParkmanager`,`timeoutGeofencingParkmanager`," +
                "`timeoutTripviolationParkmanager`,`units`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, WarningTime entity) {
        // The seven numeric fields go to positions 1 to 7 with no null check; only units, at
        // position 8, may be bound as NULL.
        statement.bindLong(1, entity.parkId);
        statement.bindLong(2, entity.timeoutTimefencingTraveller);
        statement.bindLong(3, entity.timeoutGeofencingTraveller);
        statement.bindLong(4, entity.timeoutTripviolationTraveller);
        statement.bindLong(5, entity.timeoutTimefencingParkmanager);
        statement.bindLong(6, entity.timeoutGeofencingParkmanager);
        statement.bindLong(7, entity.timeoutTripviolationParkmanager);
        if (entity.units == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.units);
        }
    }
}
