package app.dao;

import app.park.model.WarningTime;

/**
 * Writes WarningTime rows with INSERT OR REPLACE, so a clashing row is overwritten. parkId and all
 * six timeouts are always written. Only units has a null branch.
 */
public final class WarningTimeInsertAdapter extends f2.i_2<WarningTime> {

    public WarningTimeInsertAdapter (f2.n database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `WarningTime` (`parkId`,`timeoutTimefencingTraveller`," +
                "`timeoutGeofencingTraveller`,`timeoutTripviolationTraveller`," +
                "`timeoutTimefencingParkmanager`,`timeoutGeofencingParkmanager`," +
                "`timeoutTripviolationParkmanager`,`units`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(j2.f statement, WarningTime entity) {
        statement.H(1, entity.parkId);
        statement.H(2, entity.timeoutTimefencingTraveller);
        statement.H(3, entity.timeoutGeofencingTraveller);
        statement.H(4, entity.timeoutTripviolationTraveller);
        statement.H(5, entity.timeoutTimefencingParkmanager);
        statement.H(6, entity.timeoutGeofencingParkmanager);
        statement.H(7, entity.timeoutTripviolationParkmanager);
        if (entity.units == null) {
            statement.l0(8);
        } else {
            statement.b(8, entity.units);
        }
    }
}
