package app.dao;

import app.park.model.ExcursionServiceEntity;

/**
 * Links one excursion to one service. A conflicting existing link is replaced rather than raising
 * an error.
 */
public final class ExcursionServiceInsertAdapter extends f2.i_2 {
    public ExcursionServiceInsertAdapter(final f2.n __db) {
        super(__db);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `ExcursionService` (`excursionId`,`serviceId`) VALUES (?,?)";
    }

    @Override
    public final void d(final j2.f stmt, final Object value) {
        final ExcursionServiceEntity entity = (ExcursionServiceEntity)value;
        stmt.H(1, entity.excursionId);
        stmt.H(2, entity.serviceId);
    }
}
