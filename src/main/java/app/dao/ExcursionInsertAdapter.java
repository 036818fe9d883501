package app.dao;

import app.park.model.Excursion;

/**
 * Writes Excursion rows with INSERT OR REPLACE, so a row conflicting on excursionId or another
 * unique value replaces the stored one instead of failing. Placeholders 1 to 9 follow the column
 * list in b().
 */
public final class ExcursionInsertAdapter extends f2.i_2 {
    public ExcursionInsertAdapter(final f2.n __db) {
        super(__db);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `Excursion` (`excursionId`,`name`,`locality`,`region`,`latitude`,`longitude`,`imageId`,`excursionInfoId`,`excursionStepId`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(final j2.f stmt, final Object value) {
        final Excursion entity = (Excursion)value;
        if (entity.excursionId == null) {
            stmt.l0(1);
        } else {
            stmt.H(1, entity.excursionId.longValue());
        }

        if (entity.name == null) {
            stmt.l0(2);
        } else {
            stmt.b(2, entity.name);
        }

        // locality is an int widened to long for binding; reads take it back with getInt.
        stmt.H(3, (long)entity.locality);
        if (entity.region == null) {
            stmt.l0(4);
        } else {
            stmt.b(4, entity.region);
        }

        stmt.d0(entity.latitude, 5);
        stmt.d0(entity.longitude, 6);
        if (entity.imageId == null) {
            stmt.l0(7);
        } else {
            stmt.H(7, entity.imageId.longValue());
        }

        stmt.H(8, entity.excursionInfoId);
        stmt.H(9, entity.excursionStepId);
    }
}
