package app.dao;

import app.park.model.Park;

/**
 * Writes Park rows with INSERT OR REPLACE. The bind indexes follow the column list in b().
 */
public final class ParkInsertAdapter extends f2.i_2<Park> {

    public ParkInsertAdapter (f2.n database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `Park` (`parkIdEpp`,`parkIdEtp`,`isRestricted`,`name`,`parkLimits`,`restrictedArea`,`accommodationArea`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(j2.f statement, Park entity) {
        statement.H(1, entity.parkIdEpp);
        statement.H(2, entity.parkIdEtp);
        // isRestricted is stored as 1 or 0.
        final int _tmp = entity.isRestricted ? 1 : 0;
        statement.H(3, _tmp);
        if (entity.name == null) {
            statement.l0(4);
        } else {
            statement.b(4, entity.name);
        }
        statement.H(5, entity.parkLimits);
        statement.H(6, entity.restrictedArea);
        statement.H(7, entity.accommodationArea);
    }
}
